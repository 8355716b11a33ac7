/*
 * Callback that ClientDescriptor.build calls when the descriptor is ready, with or without a GAID.
 */
package com.ironsource.aura.sdk.feature.cd;

public interface OnCreateDescriptorListener {
    void onClientDescriptorReady();
}
