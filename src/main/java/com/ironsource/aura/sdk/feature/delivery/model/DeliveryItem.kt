/*
 * Describes one APK to deliver as a Serializable value: its package, download URL, version code
 * and size, the texts for the download, installing and install-success notifications, and its
 * signatures and checksum. secondarySignature is the only nullable field, and md5 is the only
 * field with a default.
 */
package com.ironsource.aura.sdk.feature.delivery.model

import java.io.Serializable

data class DeliveryItem(val packageName: String,
                        val deliveryUrl: String,
                        val versionCode: Int,
                        val apkSize: Long,
                        val downloadNotificationTitle: String,
                        val installingNotificationTitle: String,
                        val installingNotificationBody: String,
                        val installSuccessNotificationTitle: String,
                        val installSuccessNotificationBody: String,
                        val primarySignature: String,
                        val secondarySignature: String?,
                        val md5: String = "") : Serializable
