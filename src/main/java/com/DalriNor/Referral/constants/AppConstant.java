/*
 * Central constants: web service endpoint names, request and storage key names, fixed codes and
 * sizes, and a set of enums. Most enums wrap a string through a constructor and a getKey accessor.
 * Code then refers to a named constant while requests, replies and stored preferences use the
 * exact string given here. The same constant name can carry different strings in different enums,
 * so each enum must be used only with the call or store it names.
 */
package com.DalriNor.Referral.constants;

public class AppConstant
{
    /**
     * The endpoint names below carry no host, and this value ends with a slash.
     */
    public final static String BASE_URL = "https://203.0.113.10/appservice/public/webservice/";
    /**
     * Date pattern in SimpleDateFormat letter codes (day name, month, day, time, zone, year), with
     * a trailing space that is part of the pattern.
     */
    public final static String STANDARD_DATE_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy ";

    /**
     * Appended to every endpoint name below, so LOGIN_WEBSERVICE is login?ver=5.0; changing it
     * moves all calls to another version at once.
     */
    public final static String VERSION = "?ver=5.0";
    public final static String LOGIN_WEBSERVICE = "login" + VERSION;
    public final static String CREATE_ACCOUNT_WEBSERVICE = "sign-up" + VERSION;
    public final static String LOGOUT_WEBSERVICE = "logout" + VERSION;
    public final static String GET_BONUS_WEBSERVICE = "get-bonus" + VERSION;
    public final static String ADD_LEAD_WEBSERVICE = "add-lead" + VERSION;
    public final static String UPDATE_LEAD_INFO_WEBSERVICE = "update-lead-details" + VERSION;
    public final static String CHANGE_PASSWORD_WEBSERVICE = "change-password" + VERSION;
    public final static String FORGET_PASSWORD_WEBSERVICE = "forget-password" + VERSION;
    public final static String GET_LEADS_HISTORY_WEBSERVICE = "get-leads-history" + VERSION;
    public final static String GET_SALES_REP_WEBSERVICE = "get-sales-rep-for-company" + VERSION;
    public final static String GET_PRODUCTS_FOR_COMPANY = "get-products-for-company" + VERSION;
    public final static String SAVE_SETTINGS_WEBSERVICE = "update-user-info" + VERSION;
    public final static String GET_FRANCHISEE_LIST_WEBSERVICE = "get-franchisee-list" + VERSION;

    public final static String DATABASE_NAME = "lhtdatabase";
    public final static String DEVICE_TYPE = "Android";
    /**
     * GCMIntentService compares the stored session token against this value to choose between home
     * and login.
     */
    public final static String EMPTY_STRING = "";
    /**
     * The four-letter text null, not a Java null reference.
     */
    public final static String NULL_STRING = "null";

    public final static String APP_CODE = "GTR101";
    public static String APPLICATION_CODE_KEY = "appCode";
    public static String COMPANY_CODE_KEY = "companyCode";

    public final static int ROLE_ID = 3;
    public final static int TOAST_DELAY = 5000;
    public final static int FOOTER_FONT_SMALL = 16;
    public final static int FOOTER_FONT_MEDIUM = 19;

    /**
     * In milliseconds, since SplashActivity passes it to Thread.sleep.
     */
    public final static long SPLASH_SCREN_DELAY = 4000;

    public final static int PICK_CONTACT = 10;

    /**
     * Carries no key string, unlike most enums here; its constants are plain names.
     */
    public enum LeadStatus
    {
        UNVERIFIED_LEAD,
        CONVERTED_OPPORTUNITY,
        CONVERTED_CUSTOMER,
        CLOSED_OPPORTUNITY
    }

    public enum LoginAPIKeys
    {
        EMAIL("email"),
        PASSWORD("password"),
        PRODUCT_ID("productID"),
        /**
         * API keys spell the id as userID, while SharedPreferenceKeys.USERID uses userId, so
         * mixing the two enums would miss the value.
         */
        USERID("userID"),
        FIRSTNAME("firstName"),
        LASTNAME("lastName"),
        PHONE_NUMBER("phoneNumber"),
        STREET1("street1"),
        STREET2("street2"),
        STATE("state"),
        CITY("city"),
        ZIP("zip"),
        COMPANY_DETAIL("companyDetail");

        /**
         * Wire name of the field, set once by the constructor and read through getKey.
         */
        private String apiKey;

        LoginAPIKeys(String apiKey)
        {
            this.apiKey = apiKey;
        }

        /**
         * Returns the stored string unchanged; each string-wrapping enum in this class repeats
         * this same field, constructor and accessor.
         */
        public String getKey()
        {
            return this.apiKey;
        }
    }

    /**
     * Keys not tied to a single call, such as the session token and the success, error and
     * responseData fields of a reply.
     */
    public enum CommonAPIKeys
    {
        ROLE_ID("roleId"),
        DEVICE_TYPE("deviceType"),
        SESSION_TOKEN("sessionToken"),
        DEVICE_TOKEN("deviceToken"),
        SUCCESS("success"),
        ERROR("error"),
        ERROR_CODE("errorCode"),
        ERROR_MSG("errorMsg"),
        MESSAGE("message"),
        RESPONSE_DATA("responseData");

        private String apiKey;

        CommonAPIKeys(String apiKey)
        {
            this.apiKey = apiKey;
        }

        public String getKey()
        {
            return this.apiKey;
        }
    }

    /**
     * Names used for stored values; several differ from the API strings of similarly named
     * constants.
     */
    public enum SharedPreferenceKeys
    {
        USERID("userId"),
        SESSION_TOKEN("sessionToken"),
        FIRSTNAME("firstName"),
        LASTNAME("lastName"),
        PHONE_NUMBER("phoneNumber"),
        EMAIL_ADDRESS("emailAddress"),
        STREET1("street1"),
        STREET2("street2"),
        STATE("state"),
        CITY("city"),
        ZIP("zip"),
        PASSWORD("password"),
        AMOUNT_PAID("amountPaid"),
        AMOUNT_TO_BE_PAID("amountToBePaid"),
        BONUS_AMOUNT("bonusAmount"),
        BONUS_MESSAGE("bonusMessage"),
        COMPANY_ID("companyId"),
        COMPANY_NAME("companyName"),
        COMPANY_LOGO("companyLogo"),
        DEVICE_ID("deviceId"),
        DEVICE_TYPE("deviceType"),
        DEVICE_TOKEN("deviceToken");

        private String apiKey;

        SharedPreferenceKeys(String apiKey)
        {
            this.apiKey = apiKey;
        }

        public String getKey()
        {
            return this.apiKey;
        }
    }

    public enum LogoutAPIKeys
    {
        SESSION_TOKEN("sessionToken"),
        USER_ID("userID");

        private String apiKey;

        LogoutAPIKeys(String apiKey)
        {
            this.apiKey = apiKey;
        }

        public String getKey()
        {
            return this.apiKey;
        }
    }

    public enum ChangePasswordAPIKeys
    {
        USER_ID("userID"),
        SESSION_TOKEN("sessionToken"),
        EMAIL("email"),
        /**
         * The constant is CURRENT_PASSWORD, but the string sent is oldPassword.
         */
        CURRENT_PASSWORD("oldPassword"),
        NEW_PASSWORD("newPassword");

        private String apiKey;

        ChangePasswordAPIKeys(String apiKey)
        {
            this.apiKey = apiKey;
        }

        public String getKey()
        {
            return this.apiKey;
        }
    }

    public enum CreateAccountAPIKeys
    {
        EMAIL("email"),
        PASSWORD("password"),
        FIRSTNAME("firstName"),
        LASTNAME("lastName"),
        PHONE_NUMBER("phoneNumber"),
        STREET1("street1"),
        STREET2("street2"),
        STATE("state"),
        CITY("city"),
        ZIP("zip"),
        FRANCHISEE_ID("franchiseeID"),
        SESSION_TOKEN("sessionToken"),
        USER_ID("userID");

        private String apiKey;

        CreateAccountAPIKeys(String apiKey)
        {
            this.apiKey = apiKey;
        }

        public String getKey()
        {
            return this.apiKey;
        }
    }

    public enum GetBonusAPIKeys
    {
        SESSION_TOKEN("sessionToken"),
        USER_ID("userID"),
        /**
         * Named AMOUNT_TO_BE_PAID but keyed as toBePaid here, whereas
         * SharedPreferenceKeys.AMOUNT_TO_BE_PAID is amountToBePaid.
         */
        AMOUNT_TO_BE_PAID("toBePaid"),
        BONUS_MESSAGE("bonusMessage"),
        BONUS_AMOUNT("bonusAmount"),
        /**
         * Likewise, AMOUNT_PAID is the short key paid.
         */
        AMOUNT_PAID("paid");

        private String apiKey;

        GetBonusAPIKeys(String apiKey)
        {
            this.apiKey = apiKey;
        }

        public String getKey()
        {
            return this.apiKey;
        }
    }

    public enum AddLeadAPIKeys
    {
        FIRST_NAME("firstName"),
        LAST_NAME("lastName"),
        EMAIL("email"),
        PHONE_NUMBER("phoneNumber"),
        PREFERRED_CONTACT_TIME("preferredContactTime"),
        AVERAGE_ELECTRICITY_BILL("averageElectricityBill"),
        USER_ID("userID"),
        SESSION_TOKEN("sessionToken"),
        STREET1("street1"),
        STREET2("street2"),
        CITY("city"),
        STATE("state"),
        ZIP("zip"),
        NOTE_DESC("noteDesc");

        private String apiKey;

        AddLeadAPIKeys(String apiKey)
        {
            this.apiKey = apiKey;
        }

        public String getKey()
        {
            return this.apiKey;
        }
    }

    public enum GetLeadHistoryAPIKeys
    {
        LEAD_ID("leadID"),
        AFFILIATE_ID("affiliateID"),
        EMAIL("email"),
        STATUS("status"),
        FIRST_NAME("firstName"),
        LAST_NAME("lastName"),
        PHONE_NUMBER("phoneNumber"),
        PREFERRED_CONTACT_TIME("preferredContactTime"),
        AVERAGE_ELECTRICITY_BILL("averageElectricityBill"),
        STREET1("street1"),
        STREET2("street2"),
        CITY("city"),
        STATE("state"),
        ZIP("zip"),
        CONVERTED_ON("convertedOn"),
        ADDED_ON("addedOn"),
        AMOUNT("amount"),
        PRODUCT_ID("productID"),
        PRODUCT_NAME("productName");

        private String apiKey;

        GetLeadHistoryAPIKeys(String apiKey)
        {
            this.apiKey = apiKey;
        }

        public String getKey()
        {
            return this.apiKey;
        }
    }

    public enum GetFranchiseeAPIKeys
    {
        FRANCHISEE_ID("franchiseeID"),
        FRANCHISEE_NAME("franchiseeName"),
        COMPANY_CODE("companyCode"),
        NAME_IN_APP("nameInApp"),
        PHONE_NUMBER("phoneNumber"),
        EMAIL("email"),
        ADDRESS("address"),
        /**
         * The string begins with a lowercase affiliate prefix, unlike the constant name.
         */
        TERMS_AND_CONDITIONS("affiliatetermsAndConditions");

        private String apiKey;

        GetFranchiseeAPIKeys(String apiKey)
        {
            this.apiKey = apiKey;
        }

        public String getKey()
        {
            return this.apiKey;
        }
    }

    /**
     * Theme choices; AppDelegate.skinColor defaults to SOLAR_UNIVERSE, and SplashActivity hands it
     * to SettingsManager.
     */
    public static enum SKIN_COLOR
    {
        SOLAR_UNIVERSE,
        REFER_IT,
        UNISUN;
    }
}
