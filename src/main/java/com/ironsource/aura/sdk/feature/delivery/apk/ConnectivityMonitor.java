/*
 * A start and stop contract for an object that watches network changes.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

interface ConnectivityMonitor {
    void stop();
    void start();
}
