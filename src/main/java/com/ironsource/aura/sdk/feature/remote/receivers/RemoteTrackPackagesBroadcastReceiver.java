/*
 * Declares a receiver subclass that adds nothing to the behavior inherited from
 * TrackPackagesBroadcastReceiver.
 */
package com.ironsource.aura.sdk.feature.remote.receivers;

import com.ironsource.aura.sdk.feature.delivery.TrackPackagesBroadcastReceiver;

public class RemoteTrackPackagesBroadcastReceiver extends TrackPackagesBroadcastReceiver {}
