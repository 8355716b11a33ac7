/*
 * Short JSON key names for every value the client descriptor stores: OS, product, device hardware,
 * SIM and network, locale, advertising ID, customer and brand, split install, user IDs, timestamps
 * and installer flags. The interface holds only constants. ClientDescriptor uses them as keys in
 * its params object and lists many of them in its reserved set, so callers cannot overwrite those
 * through putParam.
 */
package com.ironsource.aura.sdk.feature.cd;

public interface ClientDescriptionParams {
    String OS = "os";
    String OS_VERSION = "osv";
    String OS_VERSION_CODE = "osvc";
    String OS_FINGERPRINT = "osfp";

    String PRODUCT_VERSION_NAME = "prvn";
    String PRODUCT_VERSION_CODE = "prvc";
    String INCREMENTALITY_TEST_SUPPORTED = "inc";

    String DEVICE = "d";
    String DEVICE_MODEL = "dmo";
    String DEVICE_MANUFACTURER = "dma";
    String DEVICE_PRODUCT = "dp";
    String DEVICE_BRAND = "db";
    String DEVICE_RAM = "dr";
    String DEVICE_TOTAL_STORAGE = "dts";
    String DEVICE_AVAILABLE_STORAGE = "das";
    String DEVICE_CPU = "dc";
    String DEVICE_CPU_SUPPORTED_ABIS = "dcsa";
    String DEVICE_PIXEL_DENSITY = "dpd";
    String SIM_MMC_MNC = "smm";
    String SIM_OPERATOR = "so";
    String NETWORK_TYPE = "nt";
    String NETWORK_MCC_MNC = "nmm";
    String NETWORK_OPERATOR = "no";

    String LOCALE = "l";
    String LOCALES_LIST = "ll";

    String GAID = "gaid";
    String LIMITED_TRACKING_ENABLED = "late";
    String PACKAGE_NAME = "cid";
    String CLIENT_VERSION_CODE = "cvc";
    String CLIENT_VERSION_NAME = "cv";

    String CUSTOMER_ID = "cuid";
    String PRODUCT = "pr";
    String APP_UUID = "auuid";
    String AURA_CUSTOMER = "ac";
    String AURA_ENVIRONMENT = "ae";
    String AURA_BRAND = "ab";

    //split install
    String SPLIT_INSTALL_SUPPORTED = "sis";
    /**
     * buildParams writes false under this key, and putParam refuses it because it is in the
     * reserved set.
     */
    String RETURN_TOKEN = "rt";

    String API_VERSION = "apiv";
    String USER_ID = "uid";
    String PRODUCT_USER_ID = "puid";

    String CLIENT_TIMESTAMP = "clt";
    String CLIENT_TIMESTAMP_OFFSET = "clto";

    String REMOTE_INSTALLER_BRAND_NAME = "ribn";
    String ADJUST_SYSTEM_INSTALLER_ATTRIBUTION_SUPPORTED = "ajsias";
}
