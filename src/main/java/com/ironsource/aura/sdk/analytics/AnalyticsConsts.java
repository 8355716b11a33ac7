/*
 * Holds the fixed vocabulary for analytics reports: category names, action labels, reason texts,
 * custom-dimension slot numbers, and the property-name strings that map onto those slots. The only
 * logic is the initializer of REPORT_PROPERTIES_MAPPING, which runs once when the class is
 * initialized and pairs each property name with its numeric slot. Callers read the String and int
 * fields directly. Because these are compile-time constants, their values are inlined into calling
 * classes, so a changed value only reaches a caller once that caller is recompiled too.
 */
package com.ironsource.aura.sdk.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells PMD to skip its MethodReturnsInternalArray rule for this class; the annotation has no
 * effect on compiled behavior.
 */
@SuppressWarnings("PMD.MethodReturnsInternalArray")
public class AnalyticsConsts {

    /**
     * Every String below is the literal text that gets recorded for an event, so renaming a
     * constant is harmless, but editing its value changes the data downstream reports see.
     */
    public static final String SDK =                                                            "Aura SDK";

    /**
     * Category values are lower-case free text with spaces kept, for example "mba product funnel";
     * matching on them must use the exact characters.
     */
    public static final String CATEGORY_TECHNICAL =                                             "technical";
    public static final String CATEGORY_CONVERSIONS =                                           "conversions";
    public static final String CATEGORY_MBA =                                                   "mba product funnel";
    public static final String CATEGORY_REMOTE_CLIENT_DELIVERY =                                "remote client delivery funnel";
    public static final String CATEGORY_APE_REQUESTS =                                          "ape requests";
    public static final String CATEGORY_APPS_UPDATE =                                           "apps update";
    public static final String CATEGORY_SELF_UPDATE =                                           "self update";
    public static final String CATEGORY_ERRORS =                                                "errors";
    public static final String CATEGORY_DEV =                                                   "dev reports";
    public static final String CATEGORY_USER =                                                  "user";

    /**
     * Conversion actions mostly follow a "subject - outcome" shape with a space, hyphen and space
     * between the parts, as in "download - fail", and new labels that belong to a step should keep
     * that shape so they group with the rest.
     */
    public static final String ACTION_CONVERSION_IMPRESSION =                                   "impression";
    public static final String ACTION_CONVERSION_SELECTED =                                     "selected";
    public static final String ACTION_CONVERSION_UNSELECTED =                                   "unselected";
    public static final String ACTION_CONVERSION_DOWNLOAD_TRIGGERED =                           "download - triggered";
    public static final String ACTION_CONVERSION_DOWNLOAD_CANCELED =                            "download - canceled";
    /**
     * Kept as its own label, separate from plain "download - canceled", so the two outcomes stay
     * distinguishable in reports.
     */
    public static final String ACTION_CONVERSION_DOWNLOAD_CANCELED_AND_RE_ENQUEUED =            "download - canceled and re-enqueued";
    public static final String ACTION_CONVERSION_DOWNLOAD_FAIL =                                "download - fail";
    public static final String ACTION_CONVERSION_DOWNLOAD_ABORTED=                              "download - aborted";
    public static final String ACTION_CONVERSION_DOWNLOAD_SUCCESS =                             "download - success";
    public static final String ACTION_CONVERSION_COPY_TO_INTERNAL_FILES_DIR_FAIL =              "copy to internal files dir - fail";
    public static final String ACTION_CONVERSION_COPY_TO_INTERNAL_FILES_DIR_SUCCESS =           "copy to internal files dir - success";
    public static final String ACTION_CONVERSION_INSTALL_START =                                "install - start";
    public static final String ACTION_CONVERSION_INSTALL_FAIL =                                 "install - fail";
    public static final String ACTION_CONVERSION_INSTALL_SUCCESS =                              "install - success";
    public static final String ACTION_CONVERSION_INTENT_FIRED_AFTER_LAUNCHED_SUCCESS =          "intent fired after launch - success";
    public static final String ACTION_CONVERSION_INTENT_FIRED_AFTER_LAUNCHED_FAIL =             "intent fired after launch - fail";
    public static final String ACTION_CONVERSION_LAUNCH =                                       "launch";
    public static final String ACTION_CONVERSION_LAUNCHED_APP_AFTER_INSTALL =                   "launched app after install";
    public static final String ACTION_CONVERSION_UNINSTALL =                                    "uninstall";
    public static final String ACTION_CONVERSION_REFERRER_BROADCAST =                           "referrer - broadcast";
    public static final String ACTION_CONVERSION_REFERRER_NOT_FOUND =                           "referrer - not found";
    public static final String ACTION_CONVERSION_APK_OFFER_REDLIVERED =                         "offer redelivered";
    public static final String ACTION_CONVERSION_APK_OFFER_UPDATE =                             "offer update";
	public static final String ACTION_CONVERSION_DROPPED_INVALID_OFFER =                        "dropped invalid offer";
	public static final String ACTION_CONVERSION_APP_DROPPED_FROM_APPS_REQUEST = 			    "app dropped from apps request";
    public static final String ACTION_CONVERSION_TRACKING_URL_REQUEST_FAIL =                    "tracking url resolving - fail";
    public static final String ACTION_CONVERSION_ENTERED_DOWNLOAD_QUEUE =                       "entered download queue";
    public static final String ACTION_CONVERSION_SHORTCUT_ATTEMPT =                             "home screen shortcut drop attempt";

    /**
     * The constant names say ATTRIBUTION, but the values all begin with "click url resolving", so
     * reports must be searched by the value text rather than by the constant name.
     */
    public static final String ACTION_CONVERSION_ATTRIBUTION_STARTED =                          "click url resolving - start";
    public static final String ACTION_CONVERSION_ATTRIBUTION_SUCCESS =                          "click url resolving - success";
    public static final String ACTION_CONVERSION_CLICK_URL_RESOLVING_ATTEMPT_FAIL =             "click url resolving - attempt fail";
    public static final String ACTION_CONVERSION_ATTRIBUTION_FAIL =                             "click url resolving - fail";
    public static final String ACTION_CONVERSION_ATTRIBUTION_URL_REDIRECTED =                   "click url resolving - redirected";
    /**
     * These labels embed Android WebViewClient callback names after the "webview-" prefix, so each
     * event names the callback it describes, such as onPageStarted.
     */
    public static final String ACTION_CONVERSION_CLICK_URL_RESOLVING_WEBVIEW_SHOULD_OVERRIDE = "click url resolving - webview-shouldOverrideUrlLoading";
    public static final String ACTION_CONVERSION_CLICK_URL_RESOLVING_WEBVIEW_PAGE_STARTED =    "click url resolving - webview-onPageStarted";
    public static final String ACTION_CONVERSION_CLICK_URL_RESOLVING_WEBVIEW_PAGE_FINISHED =   "click url resolving - webview-onPageFinished";
    /**
     * Shares its whole text with the onPageFinished label plus the word "premature". A prefix
     * match on "click url resolving - webview-onPageFinished" therefore catches both labels, and
     * only an exact match separates them.
     */
    public static final String ACTION_CONVERSION_CLICK_URL_RESOLVING_WEBVIEW_PAGE_FINISHED_PREMATURE =   "click url resolving - webview-onPageFinished premature";
    public static final String ACTION_CONVERSION_CLICK_URL_RESOLVING_WEBVIEW_ERROR =            "click url resolving - webview-onReceivedError";
    public static final String ACTION_CONVERSION_CLICK_URL_RESOLVING_WEBVIEW_RETRY =            "click url resolving - webview-retry";
    public static final String ACTION_CONVERSION_ATTRIBUTION_STRATEGY_RESOLVED =                "click url resolving - resolving type request success";
    /**
     * Uses the "impression url resolving" prefix, so it does not fall under a search for the click
     * url resolving labels above.
     */
    public static final String ACTION_CONVERSION_IMPRESSION_URL_RESOLVING_FAIL =                "impression url resolving - fail";

    /**
     * Request failures end in "failed", while the conversion labels above end in "fail". The two
     * spellings are distinct values and are not interchangeable in queries.
     */
    public static final String ACTION_APE_REQUEST_SETTINGS_LOAD_FAIL =                          "config download - failed";
    public static final String ACTION_APE_REQUEST_BEST_CAMPAIGNS_LOAD_FAIL =                    "best campaigns download - failed";
    public static final String ACTION_APE_REQUEST_APPS_LOAD_FAIL =                              "apps download - failed";
    public static final String ACTION_APE_REQUEST_PRODUCT_FEED_LOAD_FAIL=                       "product feed download - failed";

    /**
     * Tab-indented like several lines below; the whitespace inside the source does not affect the
     * string value.
     */
    public static final String ACTION_BACKGROUND_PREPARATION_AFTER_SELF_UPDATE = 				"background - preparation - start after self update";

    /**
     * Error actions are short phrases without the "subject - outcome" separator, except the config
     * one, which joins its cause after " - ".
     */
    public static final String ACTION_ERROR_FAILED_INSTALL =                                    "failed install";
    public static final String ACTION_ERROR_FAILED_DOWNLOAD =                                   "failed download";
    public static final String ACTION_ERROR_CHECKING_APP_LAUNCHED =                             "failed to check app launch";
    public static final String ACTION_ERROR_FAILED_CREATE_SHORTCUT =                            "failed to create app shortcut";
    public static final String ACTION_ERROR_INVALID_OFFER_DATA =                                "invalid offer data";
    public static final String ACTION_ERROR_OFFER_URL_RESOLVING =                               "offer url resolving error";
    public static final String ACTION_ERROR_REPORTING_CONVERSION =                              "conversion reporting error";
    /**
     * Names both the failure and the missing cache in one label, so it is not the same text as a
     * plain config download failure.
     */
    public static final String ACTION_ERROR_CONFIG_FAILED_NO_CACHE =                            "config refresh failure - no cached settings";
	public static final String ACTION_ERROR_INVALID_FEED_DATA = 							    "invalid feed data";

    /**
     * Slot numbers for custom dimensions attached to a report. The int value, not the constant
     * name, selects the slot. The numbering is not contiguous, since there is no 12 or 16, and
     * declaration order does not follow numeric order.
     */
    public static final int CUSTOM_DIMENSION_INDEX_HIT_FLOW = 1;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_EXTERNAL_CAMPAIGN_ID = 1;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_PACKAGE_NAME = 2;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_VERSION_CODE = 3;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_FEATURE_NAME = 4;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_INSTALL_TYPE = 5;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_CATALOG = 6;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_PRESELECTED = 7;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_CONNECTION_TYPE = 8;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_SIGNATURE = 9;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_NUMBER = 10;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_URL = 11;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_DECISION_ID = 13;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_APE_REQUEST_UUID = 14;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_REASON = 15;
    public static final int CUSTOM_DIMENSION_USER_GAID = 13;
    public static final int CUSTOM_DIMENSION_USER_LIMITED_AD_TRACKING_ENABLED = 17;
    public static final int CUSTOM_DIMENSION_INDEX_USER_STANDBY_BUCKET = 30;

    /**
     * Declared out of numeric order, with 24 before 23. Each field is independent, so reordering
     * declarations changes nothing.
     */
    public static final int CUSTOM_DIMENSION_INDEX_HIT_UPDATED_APPS_VERSIONS = 19;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_NUMBER_OF_APPS_UPDATING = 10;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_AVAILABLE_STORAGE = 21;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_UPDATED_APPS_VERSION_CHANGE_COUNTER = 24;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_EVENT_TYPE = 23;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_SIZE_OF_DOWNLOADED_FILE = 25;

    /**
     * Values here run from 29 to 67. Only the slots referenced by REPORT_PROPERTIES_MAPPING can be
     * looked up by name; the rest are reachable only through their constant.
     */
    public static final int CUSTOM_DIMENSION_INDEX_HIT_CUSTOM_INSTALL_NOTIFICATION_ACTION = 29;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_CUSTOM_INSTALL_NOTIFICATION_INFO = 30;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_LAUNCH_TRIGGER = 33;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_LAYOUT_TYPE = 31;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_DYNAMIC_PARAMETER_ID = 33;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_INSTALLATION_TYPE = 35;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_CONCATENATED_DROPPED_APPS = 47;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_REPORT_APP_IMPRESSION_FIRST_ATTEMPT_SUCCESS = 40;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_CLICK_RESOLVING_STATE = 40;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_NAME_OF_DOWNLOADED_FILE = 41;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_UPDATED_APPS = 47;
    public static final int CUSTOM_DIMENSION_INDEX_NETWORK_STATE = 49;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_CAMPAIGN_SEGMENT_ID = 58;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_INCREMENTALITY_TEST_ROLE = 63;
    public static final int CUSTOM_DIMENSION_INDEX_HIT_SYSTEM_INSTALLER_ATTRIBUTION_STRATEGY = 67;

    /**
     * Update-flow action labels are plain phrases; the first one carries its own product prefix
     * inside the text.
     */
    public static final String ACTION_UPDATES_ENTERED_QUEUE =                                   "aura apps updates entered download queue";
    public static final String ACTION_UPDATES_ENTERED_DOWNLOAD_MANAGER_AS_VISIBLE_DOWNLOAD =    "download triggered as visible";
    public static final String ACTION_UPDATES_DOWNLOAD_FAILED =                                 "app update download failed";
    public static final String ACTION_UPDATES_INSTALLATION_FAILED =                             "app update installation failed";
    public static final String ACTION_UPDATES_APP_LAUNCHED_FROM_NOTIFICATION =                  "app launched from notification";

    public static final String ACTION_CONVERSION_APP_DROPPED_FROM_FEED_REQUEST = 			    "app dropped from feed";
    public static final String ACTION_CONVERSION_APP_DESELECTED_ON_FEED_PROCESSING = 			"app deselected on feed processing";
    public static final String ACTION_CONVERSION_APP_UPDATE_VIA_GP_CHECK_FAILED =               "app update via gp \u2013 check for updates failed";
    public static final String ACTION_CONVERSION_APP_UPDATE_VIA_GP_CHECK_START =                "app update via gp \u2013 check for updates start";
    public static final String ACTION_CONVERSION_APP_UPDATE_VIA_GP_CHECK_SUCCESS =              "app update via gp \u2013 check for updates success";
    /**
     * Uses an ASCII hyphen-minus, unlike the three check labels above, so both dash characters are
     * needed to match the whole group.
     */
    public static final String ACTION_CONVERSION_APP_UPDATE_VIA_GP_NOTIFICATION_SHOWN =         "app update via gp - notification shown";
    public static final String ACTION_CONVERSION_APP_UPDATE_VIA_GP_NOTIFICATION_CLICKED =       "app update via gp - notification clicked";
    public static final String ACTION_CONVERSION_APP_UPDATE_VIA_GP_NOTIFICATION_DISMISSED =     "app update via gp - notification dismissed";

    /**
     * Property-name strings serve as the keys of REPORT_PROPERTIES_MAPPING. A caller holding the
     * name "HIT_CATALOG" gets slot 6 from the map.
     */
    public static final String CUSTOM_DIMENSION_HIT_EXTERNAL_CAMPAIGN_ID =                      "HIT_EXTERNAL_CAMPAIGN_ID";
    public static final String CUSTOM_DIMENSION_HIT_CATALOG =                                    "HIT_CATALOG";
    public static final String CUSTOM_DIMENSION_HIT_PRESELECTED =                               "HIT_PRESELECTED";
    public static final String CUSTOM_DIMENSION_HIT_DECISION_ID =                               "HIT_DECISION_ID";
    /**
     * The value is "HIT_PARAMETER_ID", not the constant's own name. The map lookup must use that
     * exact text, and it resolves to slot 33.
     */
    public static final String CUSTOM_DIMENSION_HIT_DYNAMIC_PARAMETER_ID =                      "HIT_PARAMETER_ID";
    public static final String CUSTOM_DIMENSION_HIT_VERSION_CODE =                               "HIT_VERSION_CODE";
    public static final String CUSTOM_DIMENSION_HIT_INSTALLATION_TYPE =                         "HIT_INSTALLATION_TYPE";
    /**
     * Maps to slot 40 through REPORT_PROPERTIES_MAPPING; the string value is the key, and the
     * surrounding spacing in the source does not matter.
     */
    public static final String CUSTOM_DIMENSION_HIT_CLICK_RESOLVING_STATE =                   "HIT_CLICK_RESOLVING_STATE";

    /**
     * This name and the next map to slots 25 and 41, so a report can carry both the size and the
     * name of a downloaded file at once.
     */
    public static final String CUSTOM_DIMENSION_HIT_SIZE_OF_DOWNLOADED_FILE =                   "HIT_SIZE_OF_DOWNLOADED_FILE";
    public static final String CUSTOM_DIMENSION_HIT_NAME_OF_DOWNLOADED_FILE =                   "HIT_NAME_OF_DOWNLOADED_FILE";

    // Incrementality
    public static final String CUSTOM_DIMENSION_HIT_CAMPAIGN_SEGMENT_ID =                       "HIT_CAMPAIGN_SEGMENT_ID";
    /**
     * The value is the shortened "HIT_INC_ROLE" and maps to slot 63. The two role texts that could
     * fill it are declared as INCREMENTALITY_TEST_ROLE_TEST and INCREMENTALITY_TEST_ROLE_CONTROL.
     */
    public static final String CUSTOM_DIMENSION_HIT_INCREMENTALITY_ROLE =                       "HIT_INC_ROLE";
    /**
     * The last property name; it maps to slot 67, the highest slot used anywhere in this class.
     */
    public static final String CUSTOM_DIMENSION_HIT_SYSTEM_INSTALLER_ATTRIBUTION_STRATEGY =     "HIT_SYSTEM_INSTALLER_ATTRIBUTION_STRATEGY";

    /**
     * User-level action labels; the GAID label is the only one here with capitals and a " - fail"
     * suffix.
     */
    public static final String ACTION_USER_NEW =                                                "new user";
    public static final String ACTION_USER_ACTIVE =                                             "active";
    public static final String ACTION_USER_VERSION_CHANGE = 									"version change";
    public static final String ACTION_USER_GAID_LOADING_FAIL = 								"GAID load - fail";

    /**
     * Label text, kept separate from the action constants; "daily task" is the whole value.
     */
    public static final String LABEL_ACTIVE_DAILY_TASK =                                        "daily task";

    /**
     * Daily task labels share the prefix "daily tasks ", so a prefix search returns the whole job
     * and background-task group, with job and background outcomes told apart by the words after
     * it.
     */
    public static final String ACTION_DAILY_TASK_JOB_STARTED =                                  "daily tasks job started";
    public static final String ACTION_DAILY_TASK_JOB_FINISHED =                                 "daily tasks job finished";
    public static final String ACTION_DAILY_TASK_JOB_STOPPED =                                  "daily tasks job stopped";
    public static final String ACTION_DAILY_TASK_BACKGROUND_TASK_STARTED =                      "daily tasks background task started";
    public static final String ACTION_DAILY_TASK_BACKGROUND_TASK_SKIPPED =                      "daily tasks background task skipped";
    public static final String ACTION_DAILY_TASK_BACKGROUND_TASK_FINISHED =                     "daily tasks background task finished";
    public static final String ACTION_DAILY_TASK_BACKGROUND_TASK_FAILED =                       "daily tasks background task failed";

    /* REMOTE CLIENT DELIVERY ANALYTICS */

    public static final String ACTION_REMOTE_CLIENT_APP_INFO_SCREEN_SHOWN = 					"remote client app info screen shown";
    /**
     * Remote client delivery actions. The reasons that can go with them are the
     * HIT_REASON_REMOTE_CLIENT_DELIVERY_ texts further down.
     */
    public static final String ACTION_REMOTE_CLIENT_DELIVERY_METHOD_INIT = 						"delivery method init";
    public static final String ACTION_REMOTE_CLIENT_DELIVERY_START_FAILED = 					"delivery start failed";
    public static final String ACTION_REMOTE_CLIENT_DELIVERY_START_ABORTED = 					"delivery start aborted";

    /**
     * Flow label for self-update; the text begins with "flow", unlike the category names above.
     */
    public static final String FLOW_SELF_UPDATE =                                               "flow self update";

    /**
     * Both self-update success labels hold the same text as ACTION_CONVERSION_DOWNLOAD_SUCCESS and
     * ACTION_CONVERSION_INSTALL_SUCCESS. The action string alone does not tell the two flows
     * apart.
     */
    public static final String ACTION_SELF_UPDATE_DOWNLOAD_SUCCESS =                            "download - success";
    public static final String ACTION_SELF_UPDATE_INSTALL_SUCCESS =                             "install - success";
    public static final String ACTION_ERROR_SELF_UPDATE_FAILURE =                               "self update failure";
    /**
     * Ends the self-update label group; its text names the retry limit being hit, not a plain
     * failure.
     */
    public static final String ACTION_SELF_UPDATE_MAX_RETRY_ATTEMPTS_REACHED =                  "max retry attempts reached";

    /* INSTALL SUCCESS NOTIFICATION ANALYTICS */

    public static final String ACTION_INSTALL_SUCCESS_NOTIFICATION_SHOWN =                     "install success notification shown";
    public static final String ACTION_INSTALL_SUCCESS_NOTIFICATION_CLICKED =                   "install success notification clicked";
    public static final String ACTION_INSTALL_SUCCESS_NOTIFICATION_LAUNCH_CLICKED =             "mba notification - app open clicked";
    public static final String ACTION_INSTALL_SUCCESS_NOTIFICATION_DISMISSED =                  "mba notification dismissed";
    public static final String ACTION_INSTALL_SUCCESS_NOTIFICATION_CUSTOM_ACTION_CLICKED =      "mba notification - app info clicked";
    public static final String ACTION_INSTALL_SUCCESS_NOTIFICATION_CHANNEL_DISABLED =           "mba notification - disabled by user";
    public static final String ACTION_INSTALL_SUCCESS_NOTIFICATION_ERROR =                      "mba notification - error";

    /**
     * Reason texts are free-form phrases and vary in capitalization; compare them exactly.
     */
    public static final String HIT_REASON_MISSING_DOWNLOAD_PATH =                               "missing download path";
    public static final String HIT_REASON_APK_COPY_TO_INTERNAL_DIR_FAIL =                      "downloaded APK could not be copied to internal files dir";
    public static final String HIT_REASON_CANCELED_VIA_API_CALL =                               "canceled via API call";
    /**
     * Holds the same text as HIT_REASON_DOWNLOAD_MANAGER_COMPONENT_DISABLED, so either constant
     * yields an identical recorded value.
     */
    public static final String DOWNLOAD_MANAGER_COMPONENT_DISABLED =                            "downloadManager component disabled";
    public static final String HIT_REASON_DOWNLOAD_MANAGER_COMPONENT_DISABLED =                 "downloadManager component disabled";
    public static final String HIT_REASON_CUSTOM_INSTALLER_DISABLED =                           "package installer disabled";
    public static final String HIT_REASON_SIGNATURE_VERIFICATION_FAIL =                         "signature could not be verified";
    public static final String HIT_REASON_TIMEOUT_EXPIRED =                                     "install timeout expired";
    /**
     * The remote client delivery reasons are short phrases such as "missing UUID" that describe
     * why a delivery did not proceed.
     */
    public static final String HIT_REASON_REMOTE_CLIENT_DELIVERY_MISSING_UUID = 				"missing UUID";
    public static final String HIT_REASON_REMOTE_CLIENT_DELIVERY_MISSING_PACKAGE_NAME = 		"missing package name";
    public static final String HIT_REASON_REMOTE_CLIENT_DELIVERY_IN_PROGRESS = 					"delivery in progress";
    public static final String HIT_REASON_REMOTE_CLIENT_DELIVERY_ALREADY_INSTALLED = 			"already installed";
    public static final String HIT_REASON_REMOTE_CLIENT_DELIVERY_UNINSTALLED = 					"uninstalled";
    public static final String HIT_REASON_REMOTE_CLIENT_DELIVERY_FAILED_START = 				"failed to start delivery";
    public static final String HIT_REASON_REMOTE_CLIENT_DELIVERY_FAILED_LOAD_CONFIG = 			"failed to load config";
    public static final String HIT_REASON_REMOTE_CLIENT_DELIVERY_FAILED_LOAD_APP_DATA = 		"failed to load app data";
    public static final String HIT_REASON_REMOTE_CLIENT_DELIVERY_RETRY_TPP =                    "retry tpp";
    /**
     * Begins with a capital letter, unlike the other reasons, so a case-sensitive match must keep
     * it.
     */
    public static final String HIT_REASON_REPLACING_WIFI_DELIVERY_WITH_MOBILE_DATA_DELIVERY =   "Replacing Wifi delivery with mobile data delivery";

    /**
     * The two role values, "test" and "control"; both are lower-case.
     */
    public static final String INCREMENTALITY_TEST_ROLE_TEST =                                  "test";
    public static final String INCREMENTALITY_TEST_ROLE_CONTROL =                               "control";


    /**
     * Fields in an interface are implicitly public static final. These hold message texts, and the
     * %s ones are templates for String.format.
     */
    public interface SystemInstallerAttributionErrors {
        String INVALID_RESPONSE_TYPE =
                                "invalid response code";
        String INVALID_RESPONSE_PAYLOAD =
                                "invalid response payload";
        /**
         * One %s placeholder. Formatting it with "empty body" gives "invalid response payload -
         * empty body", and a null argument renders as "null".
         */
        String INVALID_RESPONSE_PAYLOAD_WITH_REASON =
                                "invalid response payload - %s";
        /**
         * Three %s placeholders, filled in order as exception, message and HTTP code.
         * String.format with "IOException", "timeout" and 500 gives "exception: IOException,
         * message: timeout, HTTP code: 500". Passing fewer than three arguments throws
         * MissingFormatArgumentException.
         */
        String GENERAL_EXCEPTION =
                                "exception: %s, message: %s, HTTP code: %s";
    }

    /**
     * Notification-related texts. MBA and REGULAR differ only in the "mba " prefix, so a check for
     * "single app" by containment matches both.
     */
    public interface InstallSuccessNotification {
        String ELIGIBLE_FOR_MBA =                                           "eligible for mba";
        String APP_INFO_NOT_FOUND =                                         "App Info hasn't been found in DB";
        String MBA =                                                        "mba single app";
        String REGULAR =                                                    "single app";
    }

    /**
     * Distinct codes for self-update not starting, 1 here and 2 below, so the two cases can be
     * told apart.
     */
    public static final int SELF_UPDATE_NOT_STARTED_ON_ELIGIBILITY_CHECKED = 1;

    public static final int SELF_UPDATE_NOT_STARTED_FROM_SELF_UPDATE_SERVICE = 2;


    /**
     * Double-brace initialization creates an anonymous HashMap subclass whose instance initializer
     * runs the put calls once, at class initialization. final fixes only the reference. Keys are
     * property-name strings and values are slot numbers. A get for a name not listed returns null,
     * as HashMap does for absent keys.
     */
    public static final Map<String, Integer> REPORT_PROPERTIES_MAPPING = new HashMap<String, Integer>() {{
        // The int arguments are compile-time constants, so their values are set before this
        // initializer runs, wherever they are declared. This entry maps "HIT_CATALOG" to 6.
        put(CUSTOM_DIMENSION_HIT_CATALOG, CUSTOM_DIMENSION_INDEX_HIT_CATALOG);
        put(CUSTOM_DIMENSION_HIT_PRESELECTED, CUSTOM_DIMENSION_INDEX_HIT_PRESELECTED);
        put(CUSTOM_DIMENSION_HIT_VERSION_CODE, CUSTOM_DIMENSION_INDEX_HIT_VERSION_CODE);
        // Maps "HIT_EXTERNAL_CAMPAIGN_ID" to 1, the lowest slot in the map.
        put(CUSTOM_DIMENSION_HIT_EXTERNAL_CAMPAIGN_ID, CUSTOM_DIMENSION_INDEX_HIT_EXTERNAL_CAMPAIGN_ID);
        put(CUSTOM_DIMENSION_HIT_DECISION_ID, CUSTOM_DIMENSION_INDEX_HIT_DECISION_ID);
        // Maps "HIT_PARAMETER_ID" to 33, the value of
        // CUSTOM_DIMENSION_INDEX_HIT_DYNAMIC_PARAMETER_ID.
        put(CUSTOM_DIMENSION_HIT_DYNAMIC_PARAMETER_ID, CUSTOM_DIMENSION_INDEX_HIT_DYNAMIC_PARAMETER_ID);
        put(CUSTOM_DIMENSION_HIT_NAME_OF_DOWNLOADED_FILE, CUSTOM_DIMENSION_INDEX_HIT_NAME_OF_DOWNLOADED_FILE);
        put(CUSTOM_DIMENSION_HIT_SIZE_OF_DOWNLOADED_FILE, CUSTOM_DIMENSION_INDEX_HIT_SIZE_OF_DOWNLOADED_FILE);
        put(CUSTOM_DIMENSION_HIT_INSTALLATION_TYPE, CUSTOM_DIMENSION_INDEX_HIT_INSTALLATION_TYPE);
        // Maps "HIT_CLICK_RESOLVING_STATE" to 40.
        put(CUSTOM_DIMENSION_HIT_CLICK_RESOLVING_STATE, CUSTOM_DIMENSION_INDEX_HIT_CLICK_RESOLVING_STATE);
        put(CUSTOM_DIMENSION_HIT_CAMPAIGN_SEGMENT_ID, CUSTOM_DIMENSION_INDEX_HIT_CAMPAIGN_SEGMENT_ID);
        // Maps "HIT_INC_ROLE" to 63. With the next entry, the map ends up holding thirteen
        // distinct keys, each put once.
        put(CUSTOM_DIMENSION_HIT_INCREMENTALITY_ROLE, CUSTOM_DIMENSION_INDEX_HIT_INCREMENTALITY_TEST_ROLE);
        put(CUSTOM_DIMENSION_HIT_SYSTEM_INSTALLER_ATTRIBUTION_STRATEGY, CUSTOM_DIMENSION_INDEX_HIT_SYSTEM_INSTALLER_ATTRIBUTION_STRATEGY);
    }};

}
