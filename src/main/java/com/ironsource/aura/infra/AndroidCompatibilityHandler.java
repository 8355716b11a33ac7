/*
 * Chooses a callback by the device's SDK level. Callbacks registered against minimum API levels
 * are tried from the highest level down, and run() invokes the first one not above
 * Build.VERSION.SDK_INT, or the default if none fits. addNewApiImplementation returns the handler,
 * so registration and run() chain.
 */
package com.ironsource.aura.infra;

import android.os.Build;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class AndroidCompatibilityHandler<T> {
    /**
     * Keyed by minimum API level; registering the same level twice replaces its earlier callback.
     */
    private final TreeMap<Integer, APIImplementation<T>> implementations = new TreeMap<>();
    private final APIImplementation<T> defaultImplementation;

    public interface APIImplementation<T> {
        T onApiMatch();
    }

    public AndroidCompatibilityHandler(APIImplementation<T> defaultImplementation) {
        this.defaultImplementation = defaultImplementation;
    }

    public AndroidCompatibilityHandler<T> addNewApiImplementation(int apiVersion, APIImplementation<T> implementation) {
        implementations.put(apiVersion, implementation);
        return this;
    }

    public T run() {
        // Highest API level first
        ArrayList<Map.Entry<Integer, APIImplementation<T>>> array = new ArrayList<>(implementations.descendingMap().entrySet());
        for (Map.Entry<Integer, APIImplementation<T>> entry : array) {
            int version = entry.getKey();
            // E.g. with levels 28 and 29 registered, a device at 28 skips 29 and runs 28's
            // callback; at 27 neither matches and the default runs.
            if (Build.VERSION.SDK_INT >= version) {
                return entry.getValue().onApiMatch();
            }
        }
        return defaultImplementation.onApiMatch();
    }
}
