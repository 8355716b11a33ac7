/*
 * Wraps one AppData that was left out of an offer, and FilterReason gives the readable text for
 * why. Equality, hash and string form all come from the wrapped app.
 */
package com.ironsource.aura.sdk.feature.offers.model;

public class FilteredAppData {
    private AppData appData;

    public FilteredAppData(AppData appData) {
        this.appData = appData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilteredAppData that = (FilteredAppData) o;

        // appData must be non-null, since equals, hashCode and toString all call it directly.
        return appData.equals(that.appData);
    }

    // region API

    public AppData getAppData() {
        return appData;
    }

    // endregion

    @Override
    public int hashCode() {
        return appData.hashCode() * 31;
    }

    @Override
    public String toString() {
        return appData.getPackageName();
    }

    /**
     * Each constant carries a lowercase phrase that getReason returns for use in text output.
     */
    public enum FilterReason {
        INVALID_APP_DATA("invalid app data"),
        FILTERED_BY_OFFER_FILTER("filtered by offer filter"),
        MAX_APPS_TO_DISPLAY_LIMIT_EXCEEDED("max apps to display limit exceeded");

        private String reason;

        FilterReason(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }
    }
}
