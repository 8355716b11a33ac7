/*
 * Adds the install-reporting view of a delivery row: the preselected flag, report properties and
 * catalog, with their column names.
 */
package com.ironsource.aura.sdk.feature.delivery.database;

import java.util.Map;

public interface InstallDeliveryDbItem extends DeliveryDbItem {
    String COLUMN_NAME_PRESELECTED = "preselected";
    String COLUMN_REPORT_PROPERTIES = "report_properties";
    String COLUMN_NAME_CATALOG = "catalog";

    boolean isPreselected();
    Map<String, String> getReportProperties();
    String getCatalog();
}
