/*
 * Base contract for delivery rows: the owning SDK context and package name, plus the column names
 * for those and for status tracking.
 */
package com.ironsource.aura.sdk.feature.delivery.database;

import com.ironsource.aura.sdk.api.SdkContext;

public interface DeliveryDbItem {
    String COLUMN_NAME_SDK_CONTEXT = "sdk_context";
    String COLUMN_NAME_STATUS = "download_status";
    String COLUMN_NAME_STATUS_LAST_MODIFIED = "download_status_last_modified";
    String COLUMN_NAME_PACKAGE_NAME = "package_name";

    SdkContext getSdkContext();
    String getPackageName();
}
