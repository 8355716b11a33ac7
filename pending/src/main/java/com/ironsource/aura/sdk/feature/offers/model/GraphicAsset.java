package com.ironsource.aura.sdk.feature.offers.model;

import java.io.Serializable;
import java.util.Objects;

import u9.b_2;

public class GraphicAsset implements Serializable {
    @b_2("type") private Type type;
    @b_2("format") private String format;
    @b_2("url") private String url;
    @b_2("id") private String id;
    @b_2("color") private String color;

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
        @b_2("icon") ICON,
        @b_2("screenshot") SCREENSHOT,
        @b_2("banner") BANNER,
        @b_2("coverImg") COVER,
        @b_2("ribbon") RIBBON;
    }
}
