/*
 * Holds string constants shared across the app: preference key names, field names and the service
 * endpoint URLs. Every URL_* field passes its default address through server(), so one system
 * property can move all endpoints to another host while each keeps its path.
 */
package co.id.Fenvibex;

public class Constant {
    // Shared Pref file name

    public static final String myPref = "myPref";
    public static final String keyStatus = "status";
    public static final String keyLogin = "login";
    public static final String keyEmail = "email";

    /**
     * Static fields are set once, when the class is initialized, so app.server must be set before
     * Constant is first used; later changes to the property do not alter these URLs.
     */
    public static String URL_RESTORE = server("https://api.example/api_services/register_apps/");
    public static String URL_REDEEM = server("https://api.example/api_services/redeem_code_new/");
    public static String URL_LOGIN = server("https://api.example/api_services/login_apps");
    public static String URL_REGISTER = server("https://api.example/api_services/user_register");
    public static String URL_RESTORE_NEW = server("https://api.example/api_services/restore_apps");
    public static String URL_FORGOT_PASSOWORD = server("https://api.example/api_services/forgot_password");
    public static String URL_CHECK_COIN = server("https://api.example/api_services/getUserCoin");
    public static String URL_BUY_APP_WITH_COIN = server("https://api.example/api_services/beliAppsMobileByCoin");

    public static String CUST_EMAIL = "custEmail";
    public static String CUST_USERNAME = "username";
    public static String CUST_PASSWORD = "custPassword";
    public static String FIRST_NAME = "first_name";
    public static String LAST_NAME = "last_name";
    public static String APPS_ID = "appsID";
    public static String DEVICE_ID = "devicesId";
    public static String DATE = "dateAccess";
    public static String KEY_API = "keyApi";
    public static String CODE_REDEEM = "codeRedeem";
    public static String ITEM_BUY = "itemBuy";
    public static String PAYMENT_TYPE = "paymentType";
    public static String USER_ID = "userId";
    public static String NO_TELP = "noTelp";
    public static String COUNTRY = "idCountry";

    /** The app.server setting (e.g. http://127.0.0.1:8765), when given, takes the host's place; the path stays. */
    public static String server(String url) {
        String server = System.getProperty("app.server");
        // A missing or empty property returns the default address unchanged.
        if (server == null || server.isEmpty()) return url;
        return server.replaceAll("/+$", "") + url.replaceFirst("^[a-z]+:[/\\\\]+[^/\\\\]*", "");
    }
}
