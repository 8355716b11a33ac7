/*
 * Keys written into report parameter maps. HitBuilders stores category, action, label and value
 * under these names and checks external property names against reserved lists built from them.
 */
package com.ironsource.aura.analytics;

public interface DataSchemeConstants$EventColumns {
    String PRODUCT = "product";
    String PRODUCT_VERSION_NAME = "product_version_name";
    String PRODUCT_VERSION_CODE = "product_version_code";
    String AB_TEST_ID = "ab_test_id";
    String AB_TEST_GROUP_ID = "ab_test_group_id";
    String AB_TEST_USER_ID = "ab_test_user_id";

    /**
     * The value is "product_user_id", distinct from USER_ID's "user_id". Both are in the reserved
     * user property list.
     */
    String UNIQUE_USER_ID = "product_user_id";

    String CLIENT_TIMESTAMP = "client_timestamp";
    String EVENT_ID = "event_id";
    String ACTION = "event_action";
    String LABEL = "event_label";
    String VALUE = "event_value";
    String CATEGORY = "event_category";
    String CARRIER_PRODUCT = "carrier_product";
    String CARRIER_PRODUCT_VERSION_NAME = "carrier_version_name";
    String CARRIER_PRODUCT_VERSION_CODE = "carrier_version_code";

    String SESSION_ID = "session_id";
    String UNIQUE_DEVICE_ID = "product_device_id";
    String USER_ID = "user_id";
    String AURA_ID = "auid";
    String LOCALE = "locale";
    String UTC_OFFSET = "client_utc_offset";
    String SCREEN_NAME = "screen_name";
    String EVENT_COUNTER = "event_counter";

    String OS = "operating_system";
    String OS_VERSION = "operating_system_version";
    String OS_API_LEVEL = "operating_system_api_level";
    String RESOLUTION = "resolution";
    String DEVICE_MANUFACTURER = "device_manufacturer";
    String DEVICE_MODEL = "device_model";
    String CPU = "cpu";
    String RAM = "ram";
    String STORAGE = "storage";
    String AVAILABLE_STORAGE = "available_storage";
    /**
     * HitBuilders.appendDimension picks one of these three prefixes by table name and appends the
     * index, so index 11 on an EventBuilder becomes "event_custom_dimension11".
     */
    String USER_CUSTOM_DIMENSION_PREFIX = "user_custom_dimension";
    String SESSION_CUSTOM_DIMENSION_PREFIX = "session_custom_dimension";
    String EVENT_CUSTOM_DIMENSION_PREFIX = "event_custom_dimension";
}
