package com.ironsource.aura.sdk.feature.delivery.attribution.model;

import java.util.Map;

/**
 * Responsible for holding click URL and installation type data.
 */
public class OfferInfo {
    /**
     * The target app's package name
     */
    public String packageName;
    /**
     * The click url to resolve
     */
    public String clickUrl;
    /**
     * Catalog property of the offer
     */
    public String catalog;
    /**
     * Indicates whether the offer was preselected
     */
    public boolean preselected;
    /**
     * The install type of the offer
     */
    public String installType;
    /**
     * Report properties of the offer
     */
    public Map<String, String> reportProperties;
    /**
     * Enum used to determine which attribution strategy to use
     */
    public AttributionStrategyType attributionStrategyType;

    public OfferInfo(String packageName, String url, String installType, String catalog, boolean preselected, Map<String, String> reportProperties, AttributionStrategyType attributionStrategyType) {
        if (url == null) {
            throw new IllegalArgumentException("Click URL cannot be null");
        }
        this.packageName = packageName;
        clickUrl = url;
        this.catalog = catalog;
        this.preselected = preselected;
        this.installType = installType;
        this.reportProperties = reportProperties;
        this.attributionStrategyType = attributionStrategyType;
    }
}
