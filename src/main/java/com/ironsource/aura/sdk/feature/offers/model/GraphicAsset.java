/*
 * Describes one image asset of an offer, filled by Gson from the type, format, url, id and color
 * keys. It is Serializable so it can travel with the offer data. Two assets are equal when all
 * five fields match.
 */
package com.ironsource.aura.sdk.feature.offers.model;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class GraphicAsset implements Serializable {
    @SerializedName("type") private Type type;
    @SerializedName("format") private String format;
    @SerializedName("url") private String url;
    @SerializedName("id") private String id;
    @SerializedName("color") private String color;

    // region API

    public String getColor() {
        return color;
    }

    public String getFormat() {
        return format;
    }

    public String getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    // endregion

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GraphicAsset that = (GraphicAsset) o;
        // type is an enum compared with ==. The string fields use Objects.equals, so null matches
        // null.
        return type == that.type &&
                Objects.equals(format, that.format) &&
                Objects.equals(url, that.url) &&
                Objects.equals(id, that.id) &&
                Objects.equals(color, that.color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, format, url, id, color);
    }

    /**
     * The JSON names are lowercase, and "coverImg" maps to COVER. With Gson's default enum
     * handling, any other unlisted string leaves type null.
     */
    public enum Type {
        @SerializedName("icon") ICON,
        @SerializedName("screenshot") SCREENSHOT,
        @SerializedName("banner") BANNER,
        @SerializedName("coverImg") COVER,
        @SerializedName("ribbon") RIBBON;
    }
}
