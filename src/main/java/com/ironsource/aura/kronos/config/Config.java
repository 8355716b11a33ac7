package com.ironsource.aura.kronos.config;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * How one remote config value is read: its key (the property's name unless set), the default used
 * when the source has no valid value (a value or a resource id), the constraints a source value
 * must meet, and whether the value is read once and kept.
 */
public class Config {
    private String key;
    private Object defaultValue;
    private Integer defaultRes;
    private boolean cached = true;
    public final List<Function1<Object, Boolean>> constraints = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getDefault() {
        return defaultValue;
    }

    public void setDefault(Object value) {
        this.defaultValue = value;
    }

    public Integer getDefaultRes() {
        return defaultRes;
    }

    public void setDefaultRes(Integer resId) {
        this.defaultRes = resId;
    }

    public boolean getCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }
}
