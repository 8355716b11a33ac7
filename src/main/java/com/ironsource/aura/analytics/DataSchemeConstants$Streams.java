/*
 * Internal table names tag each builder's report with its destination table and choose the
 * custom-dimension prefix.
 */
package com.ironsource.aura.analytics;

public interface DataSchemeConstants$Streams {
    String INTERNAL_TABLE_USER = "internal_table_user";
    String INTERNAL_TABLE_SESSION = "internal_table_session";
    String INTERNAL_TABLE_EVENT = "internal_table_event";
    String PRODUCTION_STREAM_NAME = "is.innovation_client_reporting_raw_production";
    String DEBUG_STREAM_NAME = "is.innovation_client_reporting_raw_dev";
}
