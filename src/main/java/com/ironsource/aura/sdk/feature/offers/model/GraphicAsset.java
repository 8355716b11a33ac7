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
    public int hashCode() {
        return Objects.hash(type, format, url, id, color);
    }

    public enum Type {
        @SerializedName("icon") ICON,
        @SerializedName("screenshot") SCREENSHOT,
        @SerializedName("banner") BANNER,
        @SerializedName("coverImg") COVER,
        @SerializedName("ribbon") RIBBON;
    }
}
