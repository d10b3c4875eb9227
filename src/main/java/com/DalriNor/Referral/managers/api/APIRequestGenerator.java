package com.DalriNor.Referral.managers.api;

import android.content.Context;

import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.BaseManager;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.models.FranchiseeModel;
import com.DalriNor.Referral.models.LeadModel;
import com.DalriNor.Referral.models.NotificationModel;
import com.ralsavik.cmlibrary.RequestData;
import com.ralsavik.utility.Utility;

import java.util.HashMap;

/**
 * Manager class to generate the API requests
 */
public class APIRequestGenerator extends BaseManager {


    /**
     * Basic method to generate the basic data for API request.
     *
     * @param context            Context object
     * @param onResponseSelector Response Selector
     * @param onErrorSelector    Error Selector
     * @param sender             RequestObject
     * @return RequestObject
     */
    private static RequestData getBasicRequestData(Context context, String onResponseSelector, String onErrorSelector, Object sender) {
        RequestData requestDataObj = new RequestData(context);

        // Basic defaults; the setting referral.baseUrl points the requests at another server.
        requestDataObj.baseURL = System.getProperty("referral.baseUrl", "https://203.0.113.10/api/public/webservice/");
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.requestSourceType = RequestData.RequestSourceType.REQUEST_DATA_FROM_URL;


        requestDataObj.responseDataType = RequestData.ResponseDataType.RESPONSE_TYPE_JSON;
        requestDataObj.sender = sender;

        requestDataObj.isIphoneAlert = false;
        requestDataObj.shouldShowCallFailedAlert = true;
        requestDataObj.isLoaderCancelable = false;
        requestDataObj.parseErrorResponse = false;
        requestDataObj.useVolley = true;

        requestDataObj.setOnResponseSelector(onResponseSelector);
        if (onErrorSelector != null) {
            requestDataObj.setOnErrorSelector(onErrorSelector);
        }


        return requestDataObj;
    }

    /**
     * Method to generate the request data for Login Request.
     *
     * @param notificationModel NotificationModel Object
     * @return Request Data Object.
     */

    public static RequestData getRequestDataForLoginRequest(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if (notificationModel == null) {
            Utility.LHTLogs("Request data not found for Login. ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.LOGIN_WEBSERVICE;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        //Generate post data for login.
        HashMap<String, Object> postData = getPostDataForLoginRequest(notificationModel);
        requestDataObj.postData = postData;
        return requestDataObj;
    }

    /**
     * Method to generate the postdata HashMap for login request
     *
     * @param notificationModel NotificationModel.
     * @return HashMap<String, Object> post data for request.
     */
    private static HashMap<String, Object> getPostDataForLoginRequest(NotificationModel notificationModel) {
        HashMap<String, Object> loginRequestHashMap = new HashMap<String, Object>();
        AffiliateModel affiliateModel = (AffiliateModel) notificationModel.requestObj;
        loginRequestHashMap.put(AppConstant.LoginAPIKeys.EMAIL.getKey(), affiliateModel.emailAddress);
        loginRequestHashMap.put(AppConstant.LoginAPIKeys.PASSWORD.getKey(), affiliateModel.password);
        loginRequestHashMap.put(AppConstant.CommonAPIKeys.DEVICE_TOKEN.getKey(), SharedPreferenceManager.getSharedInstance().getGCMRegisterId());
        loginRequestHashMap.put(AppConstant.CommonAPIKeys.DEVICE_TYPE.getKey(), affiliateModel.deviceType);
        loginRequestHashMap.put(AppConstant.CommonAPIKeys.ROLE_ID.getKey(), affiliateModel.roleId);
        loginRequestHashMap.put(AppConstant.APPLICATION_CODE_KEY, AppConstant.APP_CODE);

        return loginRequestHashMap;
    }



    /**
     * Method to generate the request data for CreateAccount Request.
     *
     * @param notificationModel NotificationModel Object
     * @return Request Data Object.
     */

    public static RequestData getRequestDataForCreateAccountRequest(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if (notificationModel == null) {
            Utility.LHTLogs("Request data not found for Login. ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.CREATE_ACCOUNT_WEBSERVICE;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        //Generate post data for create account.
        HashMap<String, Object> postData = getPostDataForCreateAccountRequest(notificationModel);
        requestDataObj.postData = postData;
        return requestDataObj;
    }

    /**
     * Method to generate the postdata HashMap for create account request
     *
     * @param notificationModel NotificationModel.
     * @return HashMap<String, Object> post data for request.
     */
    private static HashMap<String, Object> getPostDataForCreateAccountRequest(NotificationModel notificationModel) {
        HashMap<String, Object> createAccountRequestHashMap = new HashMap<String, Object>();
        AffiliateModel affiliateModel = (AffiliateModel) notificationModel.requestObj;
        createAccountRequestHashMap.put(AppConstant.CreateAccountAPIKeys.FIRSTNAME.getKey(), affiliateModel.firstName);
        createAccountRequestHashMap.put(AppConstant.CreateAccountAPIKeys.LASTNAME.getKey(), affiliateModel.lastName);
        createAccountRequestHashMap.put(AppConstant.CreateAccountAPIKeys.EMAIL.getKey(), affiliateModel.emailAddress);
        createAccountRequestHashMap.put(AppConstant.CreateAccountAPIKeys.PASSWORD.getKey(), affiliateModel.password);
        createAccountRequestHashMap.put(AppConstant.CreateAccountAPIKeys.PHONE_NUMBER.getKey(), affiliateModel.phoneNumber);
        createAccountRequestHashMap.put(AppConstant.CreateAccountAPIKeys.STREET1.getKey(), affiliateModel.street1);
        createAccountRequestHashMap.put(AppConstant.CreateAccountAPIKeys.STREET2.getKey(), affiliateModel.street2);
        createAccountRequestHashMap.put(AppConstant.CreateAccountAPIKeys.CITY.getKey(), affiliateModel.city);
        createAccountRequestHashMap.put(AppConstant.CreateAccountAPIKeys.STATE.getKey(), affiliateModel.state);
        createAccountRequestHashMap.put(AppConstant.CreateAccountAPIKeys.ZIP.getKey(), affiliateModel.zip);
        createAccountRequestHashMap.put("salesRepId", affiliateModel.salesRepModel.salesRepId);
        createAccountRequestHashMap.put("franchiseeID", affiliateModel.salesRepModel.franchiseeModel.franchiseeId);
        createAccountRequestHashMap.put(AppConstant.CommonAPIKeys.DEVICE_TOKEN.getKey(), affiliateModel.deviceToken);
        createAccountRequestHashMap.put(AppConstant.CommonAPIKeys.DEVICE_TYPE.getKey(), affiliateModel.deviceType);
        createAccountRequestHashMap.put(AppConstant.CommonAPIKeys.ROLE_ID.getKey(), affiliateModel.roleId);

        return createAccountRequestHashMap;
    }

    public static RequestData getRequestDataForLeadsRequest(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if (notificationModel == null) {
            Utility.LHTLogs("Request data not found for Leads request. ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.GET_LEADS_HISTORY_WEBSERVICE;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        //Generate post data for leads history.
        HashMap<String, Object> postData = getPostDataForLeadsHistoryRequest(notificationModel);
        requestDataObj.postData = postData;
        return requestDataObj;
    }

    public static RequestData getRequestDataForFranchiseeList(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if(notificationModel == null){
            Utility.LHTLogs("Request data not found for Franchisee list. ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.GET_FRANCHISEE_LIST_WEBSERVICE;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        return requestDataObj;
    }

    private static HashMap<String, Object> getPostDataForLeadsHistoryRequest(NotificationModel notificationModel) {
        HashMap<String, Object> leadHistoryRequestHashMap = new HashMap<String, Object>();
        LeadModel leadModel = (LeadModel) notificationModel.requestObj;
        leadHistoryRequestHashMap.put(AppConstant.CommonAPIKeys.SESSION_TOKEN.getKey(), leadModel.sessionToken);
        leadHistoryRequestHashMap.put(AppConstant.LoginAPIKeys.USERID.getKey(), leadModel.userId);
        leadHistoryRequestHashMap.put(AppConstant.LoginAPIKeys.PRODUCT_ID.getKey(), SharedPreferenceManager.getSharedInstance().getProductModelFromPreferences().productID);

        return leadHistoryRequestHashMap;
    }

    public static RequestData getRequestDataForForgetPasswordRequest(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if(notificationModel == null){
            Utility.LHTLogs("Request data not found for Franchisee list. ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.FORGET_PASSWORD_WEBSERVICE;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        //Generate post data for forget password.
        HashMap<String, Object> postData = getPostDataForForgetPasswordRequest(notificationModel);
        requestDataObj.postData = postData;
        return requestDataObj;
    }

    private static HashMap<String, Object> getPostDataForForgetPasswordRequest(NotificationModel notificationModel) {
        HashMap<String, Object> forgetPasswordRequestHashMap = new HashMap<String, Object>();
        AffiliateModel affiliateModel = (AffiliateModel) notificationModel.requestObj;
        forgetPasswordRequestHashMap.put(AppConstant.CreateAccountAPIKeys.EMAIL.getKey(), affiliateModel.emailAddress);

        return forgetPasswordRequestHashMap;
    }

    /**
     * Method to generate the request data for Logout Request.
     *
     * @param notificationModel NotificationModel Object
     * @return Request Data Object.
     */

    public static RequestData getRequestDataForLogoutRequest(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if (notificationModel == null) {
            Utility.LHTLogs("Request data not found for Logout. ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.LOGOUT_WEBSERVICE;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        //Generate post data for logout.
        HashMap<String, Object> postData = getPostDataForLogoutRequest(notificationModel);
        requestDataObj.postData = postData;
        return requestDataObj;
    }

    /**
     * Method to generate the postdata HashMap for logout request
     *
     * @param notificationModel NotificationModel.
     * @return HashMap<String, Object> post data for request.
     */
    private static HashMap<String, Object> getPostDataForLogoutRequest(NotificationModel notificationModel) {
        HashMap<String, Object> logoutRequestHashMap = new HashMap<String, Object>();
        AffiliateModel affiliateModel = (AffiliateModel) notificationModel.requestObj;
        logoutRequestHashMap.put(AppConstant.LogoutAPIKeys.USER_ID.getKey(), affiliateModel.userId);
        logoutRequestHashMap.put(AppConstant.LogoutAPIKeys.SESSION_TOKEN.getKey(), affiliateModel.sessionToken);

        return logoutRequestHashMap;
    }

    /**
     * Method to generate the request data for changePassword Request.
     *
     * @param notificationModel NotificationModel Object
     * @return Request Data Object.
     */

    public static RequestData getRequestDataForChangePasswordRequest(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if (notificationModel == null) {
            Utility.LHTLogs("Request data not found for Logout. ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.CHANGE_PASSWORD_WEBSERVICE;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        //Generate post data for change password.
        HashMap<String, Object> postData = getPostDataForChangePasswordRequest(notificationModel);
        requestDataObj.postData = postData;
        return requestDataObj;
    }

    /**
     * Method to generate the postdata HashMap for changePassword request
     *
     * @param notificationModel NotificationModel.
     * @return HashMap<String, Object> post data for request.
     */
    private static HashMap<String, Object> getPostDataForChangePasswordRequest(NotificationModel notificationModel) {
        HashMap<String, Object> changePasswordRequestHashMap = new HashMap<String, Object>();
        AffiliateModel affiliateModel = (AffiliateModel) notificationModel.requestObj;
        changePasswordRequestHashMap.put(AppConstant.ChangePasswordAPIKeys.USER_ID.getKey(), affiliateModel.userId);
        changePasswordRequestHashMap.put(AppConstant.ChangePasswordAPIKeys.SESSION_TOKEN.getKey(), affiliateModel.sessionToken);
        changePasswordRequestHashMap.put(AppConstant.ChangePasswordAPIKeys.EMAIL.getKey(), affiliateModel.emailAddress);
        changePasswordRequestHashMap.put(AppConstant.ChangePasswordAPIKeys.CURRENT_PASSWORD.getKey(), affiliateModel.password);
        changePasswordRequestHashMap.put(AppConstant.ChangePasswordAPIKeys.NEW_PASSWORD.getKey(), affiliateModel.newPassword);

        return changePasswordRequestHashMap;
    }

    /**
     * Method to generate the request data for Save Settings Request.
     *
     * @param notificationModel NotificationModel Object
     * @return Request Data Object.
     */

    public static RequestData getRequestDataForSaveSettingsRequest(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if (notificationModel == null) {
            Utility.LHTLogs("Request data not found for save settings. ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.SAVE_SETTINGS_WEBSERVICE;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        //Generate post data for save settings.
        HashMap<String, Object> postData = getPostDataForSaveSettingsRequest(notificationModel);
        requestDataObj.postData = postData;
        return requestDataObj;
    }

    /**
     * Method to generate the postdata HashMap for save settings request
     *
     * @param notificationModel NotificationModel.
     * @return HashMap<String, Object> post data for request.
     */
    private static HashMap<String, Object> getPostDataForSaveSettingsRequest(NotificationModel notificationModel) {
        HashMap<String, Object> saveSettingsRequestHashMap = new HashMap<String, Object>();
        AffiliateModel affiliateModel = (AffiliateModel) notificationModel.requestObj;
        saveSettingsRequestHashMap.put(AppConstant.CreateAccountAPIKeys.FIRSTNAME.getKey(), affiliateModel.firstName);
        saveSettingsRequestHashMap.put(AppConstant.CreateAccountAPIKeys.USER_ID.getKey(), affiliateModel.userId);
        saveSettingsRequestHashMap.put(AppConstant.CreateAccountAPIKeys.LASTNAME.getKey(), affiliateModel.lastName);
        saveSettingsRequestHashMap.put(AppConstant.CreateAccountAPIKeys.EMAIL.getKey(), affiliateModel.emailAddress);
        saveSettingsRequestHashMap.put(AppConstant.CreateAccountAPIKeys.PASSWORD.getKey(), affiliateModel.password);
        saveSettingsRequestHashMap.put(AppConstant.CreateAccountAPIKeys.PHONE_NUMBER.getKey(), affiliateModel.phoneNumber);
        saveSettingsRequestHashMap.put(AppConstant.CreateAccountAPIKeys.STREET1.getKey(), affiliateModel.street1);
        saveSettingsRequestHashMap.put(AppConstant.CreateAccountAPIKeys.STREET2.getKey(), affiliateModel.street2);
        saveSettingsRequestHashMap.put(AppConstant.CreateAccountAPIKeys.CITY.getKey(), affiliateModel.city);
        saveSettingsRequestHashMap.put(AppConstant.CreateAccountAPIKeys.STATE.getKey(), affiliateModel.state);
        saveSettingsRequestHashMap.put(AppConstant.CreateAccountAPIKeys.ZIP.getKey(), affiliateModel.zip);
        saveSettingsRequestHashMap.put(AppConstant.CreateAccountAPIKeys.SESSION_TOKEN.getKey(), affiliateModel.sessionToken);
        saveSettingsRequestHashMap.put(AppConstant.CommonAPIKeys.DEVICE_TOKEN.getKey(), affiliateModel.deviceToken);
        saveSettingsRequestHashMap.put(AppConstant.CommonAPIKeys.DEVICE_TYPE.getKey(), affiliateModel.deviceType);
        saveSettingsRequestHashMap.put(AppConstant.CommonAPIKeys.ROLE_ID.getKey(), affiliateModel.roleId);

        return saveSettingsRequestHashMap;
    }

    /**
     * Method to generate the request data for Add Lead Request.
     *
     * @param notificationModel NotificationModel Object
     * @return Request Data Object.
     */

    public static RequestData getRequestDataForAddLead(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if (notificationModel == null) {
            Utility.LHTLogs("Request data not found for add lead. ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.ADD_LEAD_WEBSERVICE;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        //Generate post data for add lead.
        HashMap<String, Object> postData = getPostDataForAddLeadsRequest(notificationModel);
        requestDataObj.postData = postData;
        return requestDataObj;
    }

    /**
     * Method to generate the postdata HashMap for add lead request
     *
     * @param notificationModel NotificationModel.
     * @return HashMap<String, Object> post data for request.
     */
    private static HashMap<String, Object> getPostDataForAddLeadsRequest(NotificationModel notificationModel) {
        LeadModel leadModel = (LeadModel) notificationModel.requestObj;

        HashMap<String, Object> addLeadHashMap = new HashMap<String, Object>();

        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.FIRST_NAME.getKey(), leadModel.firstName);
        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.LAST_NAME.getKey(), leadModel.lastName);
        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.PHONE_NUMBER.getKey(), leadModel.phoneNumber);
        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.EMAIL.getKey(), leadModel.emailAddress);
        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.PREFERRED_CONTACT_TIME.getKey(), leadModel.preferredTimeToBeContacted);
        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.STREET1.getKey(), leadModel.street1);
        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.STREET2.getKey(), leadModel.street2);
        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.CITY.getKey(), leadModel.city);
        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.STATE.getKey(), leadModel.state);
        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.ZIP.getKey(), leadModel.zip);
        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.NOTE_DESC.getKey(), leadModel.notes);
        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.SESSION_TOKEN.getKey(), leadModel.sessionToken);
        addLeadHashMap.put(AppConstant.AddLeadAPIKeys.USER_ID.getKey(), leadModel.userId);
        addLeadHashMap.put(AppConstant.LoginAPIKeys.PRODUCT_ID.getKey(), SharedPreferenceManager.getSharedInstance().getProductModelFromPreferences().productID);

        return addLeadHashMap;
    }

    /**
     * Method to generate the request data for get bonus data Request.
     *
     * @param notificationModel NotificationModel Object
     * @return Request Data Object.
     */

    public static RequestData getRequestDataForGetBonusDataRequest(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if (notificationModel == null) {
            Utility.LHTLogs("Request data not found for Logout. ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.GET_BONUS_WEBSERVICE;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        //Generate post data for get bonus.
        HashMap<String, Object> postData = getPostDataForGetBonusDataRequest(notificationModel);
        requestDataObj.postData = postData;
        return requestDataObj;
    }

    /**
     * Method to generate the postdata HashMap for Get bonus Request
     *
     * @param notificationModel NotificationModel.
     * @return HashMap<String, Object> post data for request.
     */
    private static HashMap<String, Object> getPostDataForGetBonusDataRequest(NotificationModel notificationModel) {
        HashMap<String, Object> getBonusRequestHashMap = new HashMap<String, Object>();
        AffiliateModel affiliateModel = (AffiliateModel) notificationModel.requestObj;
        getBonusRequestHashMap.put(AppConstant.GetBonusAPIKeys.USER_ID.getKey(), affiliateModel.userId);
        getBonusRequestHashMap.put(AppConstant.GetBonusAPIKeys.SESSION_TOKEN.getKey(), affiliateModel.sessionToken);

        return getBonusRequestHashMap;
    }

    /**
     * Method to generate the request data for Update Lead Info Request.
     *
     * @param notificationModel NotificationModel Object
     * @return Request Data Object.
     */

    public static RequestData getRequestDataForUpdateLeadInfo(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if (notificationModel == null) {
            Utility.LHTLogs("Request data not found for Update Lead Info. ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.UPDATE_LEAD_INFO_WEBSERVICE;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        //Generate post data for update lead info.
        HashMap<String, Object> postData = getPostDataForUpdateLeadDetailRequest(notificationModel);
        requestDataObj.postData = postData;
        return requestDataObj;
    }

    /**
     * Method to generate the postdata HashMap for Update Lead Info Request
     *
     * @param notificationModel NotificationModel.
     * @return HashMap<String, Object> post data for request.
     */
    private static HashMap<String, Object> getPostDataForUpdateLeadDetailRequest(NotificationModel notificationModel) {
        LeadModel leadModel = (LeadModel) notificationModel.requestObj;
        HashMap<String, Object> updateLeadInfoRequestHashMap = new HashMap<String, Object>();

        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.STREET2.getKey(), leadModel.street2);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.NOTE_DESC.getKey(), leadModel.notes);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.ZIP.getKey(), leadModel.zip);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.STREET1.getKey(), leadModel.street1);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.LAST_NAME.getKey(), leadModel.lastName);
        // The lead's own id is kept in userId; the owning affiliate is in affiliateId.
        updateLeadInfoRequestHashMap.put(AppConstant.GetLeadHistoryAPIKeys.LEAD_ID.getKey(), leadModel.userId);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.SESSION_TOKEN.getKey(), leadModel.sessionToken);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.FIRST_NAME.getKey(), leadModel.firstName);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.PHONE_NUMBER.getKey(), leadModel.phoneNumber);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.EMAIL.getKey(), leadModel.emailAddress);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.PREFERRED_CONTACT_TIME.getKey(), leadModel.preferredTimeToBeContacted);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.AVERAGE_ELECTRICITY_BILL.getKey(), leadModel.avgElectricityBill);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.CITY.getKey(), leadModel.city);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.STATE.getKey(), leadModel.state);
        updateLeadInfoRequestHashMap.put(AppConstant.AddLeadAPIKeys.USER_ID.getKey(), leadModel.affiliateId);
        updateLeadInfoRequestHashMap.put(AppConstant.LoginAPIKeys.PRODUCT_ID.getKey(), SharedPreferenceManager.getSharedInstance().getProductModelFromPreferences().productID);

        return updateLeadInfoRequestHashMap;
    }

    /**
     * Method to generate the request data for Get Sales Rep Request.
     *
     * @param notificationModel NotificationModel Object
     * @return Request Data Object.
     */

    public static RequestData getRequestDataForGetSalesRep(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if (notificationModel == null) {
            Utility.LHTLogs("Request data not found for Get Sales Rep Request ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.GET_SALES_REP_WEBSERVICE;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        //Generate post data for get sales rep.
        HashMap<String, Object> postData = getPostDataForSalesRepRequest(notificationModel);
        requestDataObj.postData = postData;
        requestDataObj.titleForNetworkError = "Alert";
        requestDataObj.messageForNetworkError = "Company code is not valid.";
        return requestDataObj;
    }

    /**
     * Method to generate the postdata HashMap for Get sales rep request
     *
     * @param notificationModel NotificationModel.
     * @return HashMap<String, Object> post data for request.
     */
    private static HashMap<String, Object> getPostDataForSalesRepRequest(NotificationModel notificationModel) {

        FranchiseeModel franchiseeModel = (FranchiseeModel) notificationModel.requestObj;
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        hashMap.put(AppConstant.COMPANY_CODE_KEY, franchiseeModel.franchiseeCode);
        hashMap.put(AppConstant.APPLICATION_CODE_KEY, franchiseeModel.appCode);

        return hashMap;
    }

    /**
     * Method to generate the request data for Get All Products Request.
     *
     * @param notificationModel NotificationModel Object
     * @return Request Data Object.
     */

    public static RequestData getRequestDataForGetAllProducts(NotificationModel notificationModel, String onResponseSelector, String onErrorSelector, Object sender) {

        // generate the basic data required for the request.
        if (notificationModel == null) {
            Utility.LHTLogs("Request data not found for Get Sales Rep Request ", true);
        }
        RequestData requestDataObj = getBasicRequestData(notificationModel.context, onResponseSelector, onErrorSelector, sender);
        requestDataObj.webServiceURL = AppConstant.GET_PRODUCTS_FOR_COMPANY;
        requestDataObj.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
        requestDataObj.senderData = notificationModel.requestObj;

        //Generate post data for get all products.
        HashMap<String, Object> postData = getPostDataForProductsRequest(notificationModel);
        requestDataObj.postData = postData;
        return requestDataObj;
    }

    /**
     * Method to generate the postdata HashMap for Get all products request
     *
     * @param notificationModel NotificationModel.
     * @return HashMap<String, Object> post data for request.
     */
    private static HashMap<String, Object> getPostDataForProductsRequest(NotificationModel notificationModel) {

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("userID", SharedPreferenceManager.getSharedInstance().getAffiliateModel().userId);
        hashMap.put("sessionToken", SharedPreferenceManager.getSharedInstance().getSessionToken());
        hashMap.put("franchiseeID", SharedPreferenceManager.getSharedInstance().getCompanyDetailsFromPreferences().franchiseeId);

        return hashMap;
    }
}
