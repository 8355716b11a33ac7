package com.ironsource.aura.sdk.api;

import android.content.Context;

import com.android.volley.RetryPolicy;

public class AuraConfiguration {

    private final Context context;
    private final String product;
    private final String productVersionName;
    private final int productVersionCode;
    private final boolean allowedOverMobileData;
    private final boolean allowedOverRoaming;
    private final CustomDeliveryProvider deliveryProvider;
    private final CustomPackageInstallerProvider packageInstallerProvider;
    private final SdkConnectionProvider connectionProvider;
    private final AuralyticsConfiguration auralyticsConfiguration;
    private final RetryPolicy retryPolicy;
    private final boolean profilerEnrichmentEnabled;

    private final String hostingBrand;

    public Context getContext() {
        return context;
    }

    public String getProduct() {
        return product;
    }

    public String getProductVersionName() {
        return productVersionName;
    }

    public int getProductVersionCode() {
        return productVersionCode;
    }

    public CustomDeliveryProvider getCustomDeliveryProvider() {
        return deliveryProvider;
    }

    public CustomPackageInstallerProvider getCustomPackageInstallerProvider() {
        return packageInstallerProvider;
    }

    public SdkConnectionProvider getSdkConnectionProvider() {
        return connectionProvider;
    }

    public AuralyticsConfiguration getAuralyticsConfiguration() {
        return auralyticsConfiguration;
    }

    public boolean isAllowedOverMobileData() {
        return allowedOverMobileData;
    }

    public boolean isAllowedOverRoaming() {
        return allowedOverRoaming;
    }

    public boolean isProfilerEnrichmentEnabled() {
        return profilerEnrichmentEnabled;
    }

    /**
     * Returns the brand of the host application.
     *
     * @return the hostingBrand
     */
    public String getHostingBrand() {
        return hostingBrand;
    }

    private AuraConfiguration(Builder builder) {
        this.context = builder.context;
        this.product = builder.product;
        this.productVersionName = builder.productVersionName;
        this.productVersionCode = builder.productVersionCode;
        this.allowedOverMobileData = builder.allowedOverMobileData;
        this.allowedOverRoaming = builder.allowedOverRoaming;
        this.connectionProvider = builder.connectionProvider;
        this.deliveryProvider = builder.deliveryProvider;
        this.packageInstallerProvider = builder.packageInstallerProvider;
        this.auralyticsConfiguration = builder.auralyticsConfiguration;
        this.retryPolicy = builder.retryPolicy;
        this.profilerEnrichmentEnabled = builder.profilerEnrichmentEnabled;
        this.hostingBrand = builder.hostingBrand;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Use this class to create a new {@link AuraConfiguration} object.
     * You need to supply the required information using the given setters.
     */
    public static class Builder {

        private Context context;
        private String product = Aura.PRODUCT;
        private String productVersionName = Aura.PRODUCT_VERSION_NAME;
        private int productVersionCode = Aura.PRODUCT_VERSION_CODE;
        private boolean allowedOverMobileData = true;
        private boolean allowedOverRoaming = false;
        private SdkConnectionProvider connectionProvider;
        private CustomDeliveryProvider deliveryProvider;
        private CustomPackageInstallerProvider packageInstallerProvider;
        private AuralyticsConfiguration auralyticsConfiguration;
        private RetryPolicy retryPolicy;
        private boolean profilerEnrichmentEnabled = false;
        private String hostingBrand;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sets a custom connection provider for network requests.
         *
         * @param sdkConnectionProvider the {@link SdkConnectionProvider} instance
         * @return this instance
         */
        public Builder setSdkConnectionProvider(SdkConnectionProvider sdkConnectionProvider) {
            this.connectionProvider = sdkConnectionProvider;
            return this;
        }

        /**
         * Chooses whether to use other kinds of delivery services than the built in one.
         *
         * @param delivery the {@link CustomDeliveryProvider} instance
         * @return this instance
         */
        public Builder setCustomDeliveryProvider(CustomDeliveryProvider delivery) {
            this.deliveryProvider = delivery;
            return this;
        }

        /**
         * Chooses whether to use other kinds of package installers than the built in one.
         *
         * @param packageInstaller the {@link CustomPackageInstallerProvider} instance
         * @return this instance
         */
        public Builder setCustomPackageInstallerProvider(CustomPackageInstallerProvider packageInstaller) {
            this.packageInstallerProvider = packageInstaller;
            return this;
        }

        /**
         * Sets an extended configuration for the analytics module.
         *
         * @param configuration the {@link AuralyticsConfiguration} instance
         * @return this instance
         */
        public Builder setAuralyticsConfiguration(AuralyticsConfiguration configuration) {
            this.auralyticsConfiguration = configuration;
            return this;
        }

        /**
         * Sets whether to allow downloading over a mobile connection.
         *
         * @param allowedOverMobileData true to allow downloading over mobile connection
         * @return this instance
         */
        public Builder setAllowedOverMobileData(boolean allowedOverMobileData) {
            this.allowedOverMobileData = allowedOverMobileData;
            return this;
        }

        /**
         * Sets whether to allow downloading over a Roaming connection.
         *
         * @param allowedOverRoaming true to allow downloading over a Roaming cellular connection
         * @return this instance
         */
        public Builder setAllowedOverRoaming(boolean allowedOverRoaming) {
            this.allowedOverRoaming = allowedOverRoaming;
            return this;
        }

        /**
         * Sets the internal product key and version.
         */
        private void setInternalProductDetails(String product, String productVersionName, int productVersionCode) {
            this.product = product;
            this.productVersionName = productVersionName;
            this.productVersionCode = productVersionCode;
        }

        /**
         * Sets the custom retry policy for Aura's network requests.
         *
         * @param retryPolicy the {@link RetryPolicy} instance
         */
        public void setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
        }

        /**
         * Sets whether profiler enrichment is enabled, which adds an extra query param to requests.
         */
        public Builder setProfilerEnrichmentEnabled(boolean profilerEnrichmentEnabled) {
            this.profilerEnrichmentEnabled = profilerEnrichmentEnabled;

            return this;
        }

        /**
         * Sets the name of the branded version of the host application.
         *
         * @param hostingBrand of the host application
         * @return this instance
         */
        public Builder setHostingBrand(String hostingBrand) {
            this.hostingBrand = hostingBrand;
            return this;
        }

        public AuraConfiguration build() {
            return new AuraConfiguration(this);
        }
    }
}
