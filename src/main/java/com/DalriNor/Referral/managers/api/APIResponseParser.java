/*
 * Turns the raw JSON text in a RequestData's responseData into the app's model objects, with each
 * public static method handling one response shape. Most methods parse the text again themselves
 * and then share a few private helpers: getResponseDataJSONArray and getResponseDataJSONObject
 * unwrap the first element of the responseData array, and small converters read each model's
 * fields by key. Several parsers write into the model passed along as the request's senderData and
 * return that same instance, so the caller must set senderData to the right model type before the
 * call. validateResponse and getErrorModel read the success flag and the error array that sit
 * beside responseData.
 */
package com.DalriNor.Referral.managers.api;

import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.BaseManager;
import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.models.BaseModel;
import com.DalriNor.Referral.models.ErrorModel;
import com.DalriNor.Referral.models.FranchiseeModel;
import com.DalriNor.Referral.models.LeadModel;
import com.DalriNor.Referral.models.ProductModel;
import com.DalriNor.Referral.models.SalesRepModel;
import com.DalriNor.Referral.utility.AppUtility;
import com.ralsavik.cmlibrary.RequestData;
import com.ralsavik.utility.Utility;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields of its own; every parser is static and works only from the RequestData it is
 * given.
 */
public class APIResponseParser extends BaseManager {

    /**
     * Expects the root to hold a responseData array whose first object contains a login object and
     * a company detail object. The login fields are copied into the AffiliateModel the caller sent
     * as senderData, so that object is changed in place and returned. The variable
     * responseJSONObject is narrowed step by step, so the login object must be read before the
     * variable is replaced by the company detail object. The franchisee built from that detail
     * becomes affiliateModel.franchiseeModel.
     */
    public static AffiliateModel getAffiliateDataFromLoginResponse(RequestData requestData) {
        JSONObject responseJSONObject = Utility.getJSONObjectFromString(requestData.responseData.toString());
        responseJSONObject = Utility.getJSONObjectFromJSONArrayAtIndex(Utility.getJSONArrayFromJSONObjectAtKey(responseJSONObject,
                AppConstant.CommonAPIKeys.RESPONSE_DATA.getKey()), 0);
        AffiliateModel affiliateModel = (AffiliateModel) requestData.senderData;
        JSONObject loginObject = Utility.getJSONObjectFromJSONObjectAtKey(responseJSONObject, "login");
        affiliateModel = fillAffiliateModelFromJSONObject(affiliateModel, loginObject);
        responseJSONObject = Utility.getJSONObjectFromJSONObjectAtKey(responseJSONObject, AppConstant.LoginAPIKeys.COMPANY_DETAIL.getKey());
        FranchiseeModel franchiseeModel = getFranchiseeModelFromJsonObject(responseJSONObject);
        affiliateModel.franchiseeModel = franchiseeModel;
        return affiliateModel;
    }

    /**
     * Unlike the login parser, this builds a new AffiliateModel and ignores senderData. It fills
     * only the message, which is read from the same message key whether the success flag is 1 or
     * anything else.
     */
    public static AffiliateModel getAffiliateDataFromCreateAccountResponse(RequestData requestData) {
        JSONObject responseJSONObject = Utility.getJSONObjectFromString(requestData.responseData.toString());
        if (!APIResponseParser.validateResponse(requestData)) {
        }
        int success = Utility.getIntFromJSONObjectAtKey(responseJSONObject, AppConstant.CommonAPIKeys.SUCCESS.getKey());
        AffiliateModel affiliateModel = new AffiliateModel();
        if (success == 1) {
            affiliateModel.message = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.CommonAPIKeys.MESSAGE.getKey());
        } else {
            affiliateModel.message = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.CommonAPIKeys.MESSAGE.getKey());
        }
        return affiliateModel;
    }

    private static FranchiseeModel getFilledFranchiseeModel(JSONObject responseJSONObject) {
        FranchiseeModel franchiseeModel = new FranchiseeModel();
        return franchiseeModel;
    }

    /**
     * Copies the session token, the user id (read as an int) and the name, phone and address
     * strings from the given object onto the passed model, then returns that same instance. Fields
     * absent from the JSON get whatever Utility's getters return for a missing key.
     */
    private static AffiliateModel fillAffiliateModelFromJSONObject(AffiliateModel affiliateModel, JSONObject responseJSONObject) {
        affiliateModel.sessionToken = Utility.getStringFromJSONObjectAtKey(responseJSONObject,
                AppConstant.CommonAPIKeys.SESSION_TOKEN.getKey());
        affiliateModel.userId = Utility.getIntFromJSONObjectAtKey(responseJSONObject, AppConstant.LoginAPIKeys.USERID.getKey());
        affiliateModel.firstName = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.LoginAPIKeys.FIRSTNAME.getKey());
        affiliateModel.lastName = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.LoginAPIKeys.LASTNAME.getKey());
        affiliateModel.phoneNumber = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.LoginAPIKeys.PHONE_NUMBER.getKey());
        affiliateModel.street1 = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.LoginAPIKeys.STREET1.getKey());
        affiliateModel.street2 = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.LoginAPIKeys.STREET2.getKey());
        affiliateModel.state = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.LoginAPIKeys.STATE.getKey());
        affiliateModel.city = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.LoginAPIKeys.CITY.getKey());
        affiliateModel.zip = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.LoginAPIKeys.ZIP.getKey());
        return affiliateModel;
    }

    /**
     * Returns null only when the root text cannot be parsed. Otherwise it returns a list, which is
     * empty when responseData holds no entries. The root object serves just for that check, since
     * the lead entries are reached through getResponseDataJSONArray, which parses the text a
     * second time.
     */
    public static ArrayList<LeadModel> getLeadHistoryResponse(RequestData requestData) {
        ArrayList<LeadModel> leadArray;
        JSONObject rootJSONObject = Utility.getJSONObjectFromString(requestData.responseData.toString());
        if (rootJSONObject == null) {
            Utility.LHTLogs("Error in generating JSONObject for Leads History response.", true);
            leadArray = null;
        } else {
            leadArray = new ArrayList<LeadModel>();
            // get leads array
            JSONArray leadDataArray = APIResponseParser.getResponseDataJSONArray(requestData);
            for (int i = 0; i < leadDataArray.length(); i++) {
                JSONObject leadObject = Utility.getJSONObjectFromJSONArrayAtIndex(leadDataArray, i);
                LeadModel leadModel = getLeadModelFromJSONObjectForLeadHistory(leadObject);
                leadArray.add(leadModel);
            }
        }
        return leadArray;
    }

    /**
     * Maps one lead-history entry to a LeadModel. The lead id key is stored in userId, and the
     * note is read with the add-lead note key. Amounts go through getFloatFromString, the added
     * and converted timestamps go through getDateFromString, and AppUtility.getLeadStatus turns
     * the status text into a status value.
     */
    private static LeadModel getLeadModelFromJSONObjectForLeadHistory(JSONObject leadObject) {
        LeadModel leadModel = new LeadModel();

        leadModel.userId = Utility.getIntFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.LEAD_ID.getKey());
        leadModel.firstName = Utility.getStringFromJSONObjectAtKey(leadObject,
                AppConstant.GetLeadHistoryAPIKeys.FIRST_NAME.getKey());
        leadModel.lastName = Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.LAST_NAME.getKey());
        leadModel.phoneNumber = Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.PHONE_NUMBER.getKey());
        leadModel.emailAddress = Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.EMAIL.getKey());
        leadModel.amountEarned = getFloatFromString(Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.AMOUNT.getKey()));
        leadModel.referredOn = getDateFromString(Utility.getStringFromJSONObjectAtKey(leadObject,
                AppConstant.GetLeadHistoryAPIKeys.ADDED_ON.getKey()));
        leadModel.contactedOn = getDateFromString(Utility.getStringFromJSONObjectAtKey(leadObject,
                AppConstant.GetLeadHistoryAPIKeys.CONVERTED_ON.getKey()));
        leadModel.status = AppUtility.getLeadStatus(Utility.getStringFromJSONObjectAtKey(leadObject,
                AppConstant.GetLeadHistoryAPIKeys.STATUS.getKey()));
        leadModel.preferredTimeToBeContacted = Utility.getStringFromJSONObjectAtKey(leadObject,
                AppConstant.GetLeadHistoryAPIKeys.PREFERRED_CONTACT_TIME.getKey());
        leadModel.street1 = Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.STREET1.getKey());
        leadModel.street2 = Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.STREET2.getKey());
        leadModel.city = Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.CITY.getKey());
        leadModel.state = Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.STATE.getKey());
        leadModel.zip = Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.ZIP.getKey());
        leadModel.notes = Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.AddLeadAPIKeys.NOTE_DESC.getKey());
        leadModel.avgElectricityBill = getFloatFromString(Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.AVERAGE_ELECTRICITY_BILL.getKey()));
        String productID = Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.PRODUCT_ID.getKey());
        // Integer.parseInt throws NumberFormatException when the product id text is not a plain
        // integer, such as "12a". That aborts the whole list being built in
        // getLeadHistoryResponse.
        leadModel.productId = Integer.parseInt(productID);
        leadModel.productName = Utility.getStringFromJSONObjectAtKey(leadObject, AppConstant.GetLeadHistoryAPIKeys.PRODUCT_NAME.getKey());

        return leadModel;
    }

    /**
     * Treats an empty string, or the text null in any letter case, as zero, so "NULL" gives 0.0f,
     * while "125.50" parses to 125.5f. Any other non-numeric text makes Float.parseFloat throw
     * NumberFormatException. A null argument throws NullPointerException because equalsIgnoreCase
     * is called on it.
     */
    private static Float getFloatFromString(String amountString) {
        if(!amountString.equalsIgnoreCase("") && !amountString.equalsIgnoreCase("null")) {
            return Float.parseFloat(amountString);
        } else {
            return 00.00F;
        }
    }

    /**
     * Only the exact lowercase text null maps to a null Date. Every other string, including an
     * empty one, is handed to Utility.convertFormattedStringInDate with the pattern yyyy-MM-dd
     * HH:mm:ss. Callers must therefore handle both a null from this check and whatever the
     * converter returns for text that does not match the pattern.
     */
    private static Date getDateFromString(String date) {
        return !(date.equals("null")) ? Utility.convertFormattedStringInDate(date, "yyyy-MM-dd HH:mm:ss") : null;
    }

    /**
     * Returns null when validateResponse rejects the response, meaning the text did not parse or
     * the success flag is 0. Otherwise each object in the unwrapped responseData array becomes one
     * FranchiseeModel, kept in server order.
     */
    public static ArrayList<FranchiseeModel> getFranchiseeList(RequestData requestData) {
        ArrayList<FranchiseeModel> arrayList;
        if (!APIResponseParser.validateResponse(requestData)) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<FranchiseeModel>();
            // get franchisee Array
            JSONArray franchiseeDataArray = APIResponseParser.getResponseDataJSONArray(requestData);
            for (int i = 0; i < franchiseeDataArray.length(); i++) {
                JSONObject franchiseeDataObject = Utility.getJSONObjectFromJSONArrayAtIndex(franchiseeDataArray, i);
                FranchiseeModel franchiseeModel = getFranchiseeModelFromJsonObject(franchiseeDataObject);
                arrayList.add(franchiseeModel);
            }
        }
        return arrayList;
    }

    /**
     * Shared by the franchisee list and the login parser's company detail, so a key change here
     * affects both. The id and company code are read as ints and the other four fields as strings.
     */
    private static FranchiseeModel getFranchiseeModelFromJsonObject(JSONObject franchiseeDataObject) {
        FranchiseeModel franchiseeModel = new FranchiseeModel();
        franchiseeModel.franchiseeId = Utility.getIntFromJSONObjectAtKey(franchiseeDataObject, AppConstant.GetFranchiseeAPIKeys.FRANCHISEE_ID.getKey());
        franchiseeModel.franchiseeName = Utility.getStringFromJSONObjectAtKey(franchiseeDataObject, AppConstant.GetFranchiseeAPIKeys.FRANCHISEE_NAME.getKey());
        franchiseeModel.franchiseePhoneNumber = Utility.getStringFromJSONObjectAtKey(franchiseeDataObject, AppConstant.GetFranchiseeAPIKeys.PHONE_NUMBER.getKey());
        franchiseeModel.termsAndCondition = Utility.getStringFromJSONObjectAtKey(franchiseeDataObject, AppConstant.GetFranchiseeAPIKeys.TERMS_AND_CONDITIONS.getKey());
        franchiseeModel.companyCode = Utility.getIntFromJSONObjectAtKey(franchiseeDataObject, AppConstant.GetFranchiseeAPIKeys.COMPANY_CODE.getKey());
        franchiseeModel.franchiseeNameinApp = Utility.getStringFromJSONObjectAtKey(franchiseeDataObject, AppConstant.GetFranchiseeAPIKeys.NAME_IN_APP.getKey());
        return franchiseeModel;
    }

    /**
     * Forgot-password, logout, add-lead and update-lead responses all reduce to
     * getResponseMessage. Each returns a new BaseModel that carries only the server message.
     */
    public static BaseModel getForgetPasswordResponse(RequestData requestData) {
        return getResponseMessage(requestData);
    }

    public static BaseModel getLogoutResponse(RequestData requestData) {
        return getResponseMessage(requestData);
    }

    /**
     * Like getSaveSettingsResponse, this writes the server message onto the AffiliateModel sent as
     * senderData and returns that same object, so any holder of that object sees the message too.
     * senderData must be an AffiliateModel, or the cast throws ClassCastException.
     */
    public static AffiliateModel getChangePasswordResponse(RequestData requestData) {
        JSONObject responseJSONObject = Utility.getJSONObjectFromString(requestData.responseData.toString());
        AffiliateModel affiliateModel = (AffiliateModel)requestData.senderData;
        affiliateModel.message = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.CommonAPIKeys.MESSAGE.getKey());
        return affiliateModel;
    }

    public static AffiliateModel getSaveSettingsResponse(RequestData requestData) {
        JSONObject responseJSONObject = Utility.getJSONObjectFromString(requestData.responseData.toString());
        AffiliateModel affiliateModel = (AffiliateModel)requestData.senderData;
        affiliateModel.message = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.CommonAPIKeys.MESSAGE.getKey());
        return affiliateModel;
    }

    // A value of -1 from the JSON lookup means the amount is missing and is treated as zero
    public static AffiliateModel getGetBonusDataResponse(RequestData requestData) {
        // Reads the first responseData object, or the root itself when responseData is empty. The
        // bonus amount and message are then stored as raw strings on the senderData model.
        JSONObject bonusJSONObject = getResponseDataJSONObject(requestData);
        AffiliateModel affiliateModel = (AffiliateModel)requestData.senderData;
        affiliateModel.bonusAmount = Utility.getStringFromJSONObjectAtKey(bonusJSONObject, AppConstant.GetBonusAPIKeys.BONUS_AMOUNT.getKey());
        affiliateModel.bonusMessage = Utility.getStringFromJSONObjectAtKey(bonusJSONObject, AppConstant.GetBonusAPIKeys.BONUS_MESSAGE.getKey());
        // Each amount is looked up twice, once for the -1 test and once for the value, and the
        // chosen double is cast to float afterwards; for example, 250.75 from the server becomes
        // 250.75f. The two ternaries are written in opposite order but give the same mapping.
        affiliateModel.amountPaid = (float)(Utility.getDoubleFromJSONObjectAtKey(bonusJSONObject,
                AppConstant.GetBonusAPIKeys.AMOUNT_PAID.getKey()) == -1.0 ? 00.00 : Utility.getDoubleFromJSONObjectAtKey(bonusJSONObject,
                AppConstant.GetBonusAPIKeys.AMOUNT_PAID.getKey()));
        affiliateModel.amountToBePaid = (float)(Utility.getDoubleFromJSONObjectAtKey(bonusJSONObject,
                AppConstant.GetBonusAPIKeys.AMOUNT_TO_BE_PAID.getKey()) != -1.0 ? Utility.getDoubleFromJSONObjectAtKey(bonusJSONObject,
                AppConstant.GetBonusAPIKeys.AMOUNT_TO_BE_PAID.getKey()) : 00.00);
        return affiliateModel;
    }

    /**
     * Parses the text afresh and builds a new BaseModel holding only the message key. The success
     * flag is not consulted, so callers that need it must call validateResponse separately.
     */
    private static BaseModel getResponseMessage(RequestData requestData) {
        JSONObject responseJSONObject = Utility.getJSONObjectFromString(requestData.responseData.toString());
        BaseModel baseModel = new BaseModel();
        baseModel.message = Utility.getStringFromJSONObjectAtKey(responseJSONObject, AppConstant.CommonAPIKeys.MESSAGE.getKey());
        return baseModel;
    }

    /**
     * Expects responseData to be an array whose first element is itself the array of items, as in
     * responseData: [[item, item]]. When responseData is non-empty, the inner array is returned.
     * When it is empty, the empty outer array comes back, so callers loop zero times.
     */
    private static JSONArray getResponseDataJSONArray(RequestData requestData) {
        JSONObject responseJSONObject = Utility.getJSONObjectFromString(requestData.responseData.toString());
        JSONArray responseArray = Utility.getJSONArrayFromJSONObjectAtKey(responseJSONObject,
                AppConstant.CommonAPIKeys.RESPONSE_DATA.getKey());
        if (responseArray.length() > 0) {
            responseArray = Utility.getJSONArrayFromJSONArray(responseArray, 0);
        }
        return responseArray;
    }

    /**
     * Returns the first element of responseData as an object. When that array is empty, it falls
     * back to the whole root object, so later key lookups run against the root instead.
     */
    private static JSONObject getResponseDataJSONObject(RequestData requestData) {
        JSONObject responseJSONObject = Utility.getJSONObjectFromString(requestData.responseData.toString());
        JSONArray responseArray = Utility.getJSONArrayFromJSONObjectAtKey(responseJSONObject,
                AppConstant.CommonAPIKeys.RESPONSE_DATA.getKey());
        if (responseArray.length() > 0) {
            responseJSONObject = Utility.getJSONObjectFromJSONArrayAtIndex(responseArray, 0);
        }
        return responseJSONObject;
    }

    /**
     * A response counts as valid when it parses and its success value is anything other than 0, so
     * 1, 2 or -1 all pass. The log text names the login response even when other parsers call this
     * method.
     */
    public static boolean validateResponse(RequestData requestData) {
        boolean isValid = false;
        JSONObject responseJSONObject = Utility.getJSONObjectFromString(requestData.responseData.toString());
        if (responseJSONObject == null) {
            Utility.LHTLogs("Error in generating JSONObject for Login response.", true);
        } else {
            int success = Utility.getIntFromJSONObjectAtKey(responseJSONObject, AppConstant.CommonAPIKeys.SUCCESS.getKey());
            if (success != 0) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Logs the raw response, then fills an ErrorModel from the first entry of the error array: its
     * errorCode int and the first string of its errorMsg array. Unparseable text gives a fixed
     * generic message. A parsed response with an empty error array returns the model with its
     * default code and message.
     */
    public static ErrorModel getErrorModel(RequestData requestData) {
        Utility.LHTLogs(requestData.responseData.toString(), false);
        JSONObject responseJSONObject = Utility.getJSONObjectFromString(requestData.responseData.toString());
        ErrorModel errorModel = new ErrorModel();
        if (responseJSONObject == null) {
            errorModel.errorMessage = "Unable to process request.";
        } else {
            JSONArray errorArray = Utility.getJSONArrayFromJSONObjectAtKey(responseJSONObject, AppConstant.CommonAPIKeys.ERROR.getKey());
            if (errorArray.length() > 0) {
                responseJSONObject = Utility.getJSONObjectFromJSONArrayAtIndex(errorArray, 0);
                errorModel.errorCode = Utility.getIntFromJSONObjectAtKey(responseJSONObject, AppConstant.CommonAPIKeys.ERROR_CODE.getKey());
                errorArray = Utility.getJSONArrayFromJSONObjectAtKey(responseJSONObject, AppConstant.CommonAPIKeys.ERROR_MSG.getKey());
                errorModel.errorMessage = Utility.getStringFromJSONArray(errorArray, 0);
            }
        }
        return errorModel;
    }

    public static BaseModel getResponseForAddLead(RequestData requestData) {
        return getResponseMessage(requestData);
    }

    public static BaseModel getResponseForUpdateLeadInfo(RequestData requestData) {
        return getResponseMessage(requestData);
    }

    /**
     * Reads one data object holding salesRepList and companyDetail. Every rep gets its own new
     * FranchiseeModel, but each is filled from the same companyDetail, so three reps yield three
     * equal franchisee objects.
     */
    public static ArrayList<SalesRepModel> getResponseForSalesRepDetails(RequestData requestData) {

        JSONObject object = getResponseDataJSONObject(requestData);
        JSONArray salesRepArray = Utility.getJSONArrayFromJSONObjectAtKey(object, "salesRepList");
        JSONObject companyDetailJSONObject = Utility.getJSONObjectFromJSONObjectAtKey(object, "companyDetail");

        ArrayList<SalesRepModel> salesRepModels = new ArrayList<>();
        for (int i = 0; i < salesRepArray.length(); i++){

            // The variable that held the response data object is reused for each rep entry. This
            // is safe only because salesRepArray and companyDetailJSONObject were read from it
            // beforehand.
            object = Utility.getJSONObjectFromJSONArrayAtIndex(salesRepArray,i);

            SalesRepModel salesRepModel = new SalesRepModel();
            FranchiseeModel  franchiseeModel = new FranchiseeModel();

            String userId = Utility.getStringFromJSONObjectAtKey(object,"userID");
            // Long.parseLong here and Integer.parseInt below throw NumberFormatException on
            // non-numeric ids, which ends the whole parse. The company detail keys here are
            // literal strings rather than the AppConstant keys used by
            // getFranchiseeModelFromJsonObject, so a key change must be made in both places.
            salesRepModel.salesRepId = Long.parseLong(userId);
            salesRepModel.salesRepFirstName = Utility.getStringFromJSONObjectAtKey(object, "firstName");
            salesRepModel.salesRepLastName = Utility.getStringFromJSONObjectAtKey(object,"lastName");
            salesRepModel.phoneNumber = Utility.getStringFromJSONObjectAtKey(object,"phoneNumber");
            salesRepModel.emailAddress = Utility.getStringFromJSONObjectAtKey(object,"email");
            franchiseeModel.franchiseeNameinApp = Utility.getStringFromJSONObjectAtKey(companyDetailJSONObject,"nameInApp" );
            String franchiseeID = Utility.getStringFromJSONObjectAtKey(companyDetailJSONObject, "franchiseeID");
            franchiseeModel.franchiseeId = Integer.parseInt(franchiseeID);
            franchiseeModel.franchiseeName = Utility.getStringFromJSONObjectAtKey(companyDetailJSONObject,"franchiseeName");
            franchiseeModel.termsAndCondition = Utility.getStringFromJSONObjectAtKey(companyDetailJSONObject, "affiliatetermsAndConditions");
            salesRepModel.franchiseeModel = franchiseeModel;
            salesRepModels.add(salesRepModel);
        }
        return salesRepModels;
    }

    /**
     * Mirrors getLeadHistoryResponse: it returns null only for unparseable text. Otherwise it
     * returns a list built from the nested responseData array, which is empty when there are no
     * products.
     */
    public static ArrayList<ProductModel> getResponseForProducts(RequestData requestData) {

        ArrayList<ProductModel> productsArray;
        JSONObject rootJSONObject = Utility.getJSONObjectFromString(requestData.responseData.toString());
        if (rootJSONObject == null) {
            Utility.LHTLogs("Error in generating JSONObject for Products response.", true);
            productsArray = null;
        } else {
            productsArray = new ArrayList<ProductModel>();
            // get products array
            JSONArray productsDataArray = APIResponseParser.getResponseDataJSONArray(requestData);
            for (int i = 0; i < productsDataArray.length(); i++) {
                JSONObject productsObject = Utility.getJSONObjectFromJSONArrayAtIndex(productsDataArray, i);
                ProductModel productsModel = getProductModelFromJSONObject(productsObject);
                productsArray.add(productsModel);
            }
        }
        return productsArray;
    }

    /**
     * Maps productID, productName and description from literal keys. The id is parsed as a long
     * and throws NumberFormatException on non-numeric text.
     */
    private static ProductModel getProductModelFromJSONObject(JSONObject productsObject) {
        ProductModel productsModel = new ProductModel();

        String productID = Utility.getStringFromJSONObjectAtKey(productsObject, "productID");
        productsModel.productID = Long.parseLong(productID);
        productsModel.productName = Utility.getStringFromJSONObjectAtKey(productsObject,"productName");
        productsModel.productDescription = Utility.getStringFromJSONObjectAtKey(productsObject, "description");

        return productsModel;
    }
}
