/*
 * Holds the app's shared string and integer constants: Y/N flags, intent and request keys, role
 * names, text placeholders, a date pattern, an image-load tag, status strings, HTTP status codes
 * and message types.
 */
package in.calnebex.pramilawedsranjith.helper;

public class Constants {

    /**
     * Single-letter yes and no flag values, compared as strings rather than booleans.
     */
    public static final String _Y = "Y";
    public static final String _N = "N";

    //General constants
    public static final String _LINK_TEXT = "[LINK]";
    public static final String _ADMIN_INVITE_MESSAGE = "inviteMessage";
    public static final String _PLACEHOLDER_ALBUM = "{album}";
    public static final String _FIRST_NAME = "firstName";
    public static final String _LAST_NAME = "lastName";
    public static final String _ROLE = "role";
    public static final String _PHONE_NUMBER = "phoneNumber";
    public static final String _CALLING_ACTIVITY = "callingActivity";
    public static final String _SHAADI = "shaadi";
    public static final String _BLANK = "";
    /**
     * _USERID and _NO_VALUE share the same value, so a check against either one also matches the
     * other.
     */
    public static final String _USERID = "000";
    /**
     * Matches one or more ASCII digits; with String.matches the whole input must fit, so "9876"
     * passes while "98a7" and the empty string fail.
     */
    public static final String _NUMBER_REGEX = "[0-9]+";
    public static final String _SHAADI_IDENTIFIER = "shaadiIdentifier";
    public static final String _NO_VALUE = "000";
    public static final String _ROLE_ADMIN = "ADMIN";
    public static final String _ROLE_FRIEND = "FRIEND";
    public static final String _ROLE_GUEST = "GUEST";
    /**
     * SimpleDateFormat pattern giving a two-digit day and abbreviated month, for example 05 Mar,
     * with no year.
     */
    public static final String _PICK_UP_DATE_FORMAT = "dd MMM";


    //HTTP constants
    public static final String _TOKEN = "token";

    //Image loading tags
    public static final String _TAG_GALLERY = "GALLERY";


    //Status values
    public static final String _STATUS_SUCCESS = "SUCCESS";
    public static final String _STATUS_FAILURE = "FAILURE";

    //Intent Keys and values
    public static final String _INTENT_KEY_IMAGE_LIST = "images";
    public static final String _INTENT_KEY_POSITION = "position";
    public static final String _INTENT_KEY_EVENT_NAME = "eventName";

    //Html Text constants
    public static final String _NEWLINE = "\n";
    public static final String _NEWLINE_PLACEHOLDER = "<newline>";

    //Response Error Codes
    public static final int _ERROR_CODE_SUCCESSFUL = 200;
    public static final int _ERROR_CODE_BAD_REQUEST = 400;
    /**
     * RestAPIClient's response interceptor compares each response code to this 401 value to send
     * the user to PrivacyYN.
     */
    public static final int _ERROR_CODE_INVALID_TOKEN = 401;
    public static final int _ERROR_CODE_NOT_FOUND = 404;
    public static final int _ERROR_CODE_SERVER_ERROR = 500;

    //Configuration constants
    public static final String _CONFIG_AMAZON_URL = "amazonUrl";

    //Message Type constants
    public static final String _MESSAGE_TYPE_WISH = "wish";
    public static final String _MESSAGE_TYPE_RSVP = "rsvp";
    public static final String _MESSAGE_TYPE_PICKUP = "pickup";
    public static final String _MESSAGE_TYPE_RAZORPAY = "razorpay";

}
