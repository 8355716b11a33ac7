/*
 * Intent extra key that carries the package name to the dismissal receiver.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

internal const val EXTRA_PACKAGE_NAME = "InstallSuccessNotification.EXTRA_PACKAGE_NAME"
