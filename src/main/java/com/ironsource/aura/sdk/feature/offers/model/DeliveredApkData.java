/*
 * Record of one delivered APK. Its fields are set once in the constructor and only read back by
 * getters, since there are no setters, and equals compares every field.
 */
package com.ironsource.aura.sdk.feature.offers.model;

import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus;

import java.util.Map;
import java.util.Objects;

public class DeliveredApkData {
    private String                   packageName;
    private String                   catalog;
    private String                   name;
    private long                     size;
    private boolean                  preselected;
    private int                      versionCode;
    private boolean                  monetized;
    private boolean                  silent;
    private Map<String, String>      reportProperties;

    private ApkDeliveryStatus status;

    /**
     * The report properties map is kept as the same reference the caller passes. Later changes to
     * that map show through getReportProperties and also affect equals.
     */
    public DeliveredApkData(String packageName, String catalog, String name, long size, boolean preselected, int versionCode, boolean monetized, boolean silent, Map<String, String> reportProperties, ApkDeliveryStatus status) {
        this.packageName = packageName;
        this.catalog = catalog;
        this.name = name;
        this.size = size;
        this.preselected = preselected;
        this.versionCode = versionCode;
        this.monetized = monetized;
        this.silent = silent;
        this.reportProperties = reportProperties;
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeliveredApkData that = (DeliveredApkData) o;

        // The primitive fields are compared first. The nullable strings and the map come after,
        // where two nulls count as equal and a null against a value does not.
        if (size != that.size) return false;
        if (preselected != that.preselected) return false;
        if (versionCode != that.versionCode) return false;
        if (monetized != that.monetized) return false;
        if (silent != that.silent) return false;
        if (packageName != null ? !packageName.equals(that.packageName) : that.packageName != null)
            return false;
        if (catalog != null ? !catalog.equals(that.catalog) : that.catalog != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (reportProperties != null ? !reportProperties.equals(that.reportProperties) : that.reportProperties != null)
            return false;
        // status is compared with ==, so two instances match only when they hold the same status
        // object or both hold null.
        return status == that.status;
    }

    // region API

    public String getCatalog() {
        return catalog;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Map<String, String> getReportProperties() {
        return reportProperties;
    }

    public long getSize() {
        return size;
    }

    public ApkDeliveryStatus getStatus() {
        return status;
    }

    /**
     * versionCode is stored as an int and widened to long here, so a stored 42 comes back as 42L.
     */
    public long getVersionCode() {
        return versionCode;
    }

    public boolean isMonetized() {
        return monetized;
    }

    public boolean isPreselected() {
        return preselected;
    }

    public boolean isSilent() {
        return silent;
    }

    // endregion

    @Override
    public int hashCode() {
        // The hash mixes values that equals also checks, with silent and status left out. Objects
        // that are equal under equals therefore always get the same hash.
        return Objects.hash(packageName, catalog, name, size, preselected, versionCode, monetized, reportProperties, size);
    }
}
