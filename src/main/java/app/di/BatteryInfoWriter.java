/*
 * Writes battery state into a signals bundle, nested under "device" and then "battery", as
 * is_charging and battery_level.
 */
package app.di;

import android.os.Bundle;

import bundles.BundleUtil;

public final class BatteryInfoWriter implements BundleSignal {
    public final boolean isCharging;
    public final double batteryLevel;

    public BatteryInfoWriter(double level, boolean charging) {
        this.batteryLevel = level;
        this.isCharging = charging;
    }

    @Override
    public final void populate(Object target) {
        Bundle bundle = (Bundle) target;
        Bundle device = BundleUtil.childBundle(bundle, "device");
        // Putting the device bundle back ensures the target holds it even when it was newly made.
        bundle.putBundle("device", device);
        Bundle battery = device.getBundle("battery");
        // An existing battery bundle is reused, so its other keys survive and only the two values
        // are overwritten.
        if (battery == null) {
            battery = new Bundle();
        }

        device.putBundle("battery", battery);
        battery.putBoolean("is_charging", this.isCharging);
        battery.putDouble("battery_level", this.batteryLevel);
    }
}
