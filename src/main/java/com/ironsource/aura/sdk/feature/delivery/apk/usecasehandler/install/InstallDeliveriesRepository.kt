/*
 * Looks up and creates APK install delivery records through QueryHelper. Before
 * createDBDeliveryItem builds a new ApkDeliveryDBItem, it stores any notification descriptors
 * carried by the delivery method. It parses two JSON descriptors with the shared Gson instance and
 * saves each non-null one to its own repository: the aggregated one keyed by batch id, and the
 * install-success one keyed by package name. A descriptor that fails to parse never stops the
 * record from being created.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.install

import com.google.gson.JsonSyntaxException
import com.ironsource.aura.infra.Utils
import com.ironsource.aura.sdk.api.SdkContext
import com.ironsource.aura.sdk.feature.delivery.AggregatedNotificationsDescriptorRepository
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryMethod
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryNotificationDescriptor
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepository
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationDescriptor
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessWithButtonsNotificationsDescriptorRepository
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryMethodData
import com.ironsource.aura.sdk.feature.delivery.model.Token

class InstallDeliveriesRepository : DeliveriesRepository {

    override fun findDBDeliveryItem(packageName: String): AuraDeliveryDBItem? =
            QueryHelper.getItemByPackageName(ApkDeliveryDBItem::class.java, packageName)

    override val inProgressItem: AuraDeliveryDBItem? get() =
            QueryHelper.getApkDeliveryInProgress()

    override fun createDBDeliveryItem(sdkContext: SdkContext, dataProvider: DeliveriesRepository.DataProvider): AuraDeliveryDBItem {
        // The cast throws ClassCastException for any other DataProvider, so callers must pass an
        // InstallDataProvider; after it, Kotlin smart-casts dataProvider for the reads below.
        dataProvider as InstallDataProvider
        val token = dataProvider.token
        val deliveryMethod = dataProvider.deliveryMethod
        // Report properties come from the token's download-and-install method entry, not from the
        // deliveryMethod passed in the provider.
        val reportProperties = token.getDeliveryMethodByType(DeliveryMethodData.Type.DOWNLOAD_AND_INSTALL_APK).properties
        try {
            val descriptor: DeliveryNotificationDescriptor.AggregatedNoCancel? =
                    Utils.getSharedGson().fromJson(deliveryMethod.deliveryNotificationDescriptorJson,
                    DeliveryNotificationDescriptor.AggregatedNoCancel::class.java)

            // Gson returns null for empty JSON input, so nothing is saved in that case.
            if (descriptor != null) {
                AggregatedNotificationsDescriptorRepository(sdkContext.context)
                        .saveDescriptor(descriptor.batchId, descriptor)
            }
        } catch (t: JsonSyntaxException) {
            // a malformed descriptor is ignored
        }

        // The install-success descriptor is parsed only when its JSON is not the literal "{}", so
        // an empty object never reaches the parser or the repository.
        if (deliveryMethod.installSuccessNotificationDescriptorJson != "{}") {
            try {
                val descriptor: InstallSuccessNotificationDescriptor.WithButtons? = Utils.getSharedGson()
                        .fromJson(deliveryMethod.installSuccessNotificationDescriptorJson,
                                InstallSuccessNotificationDescriptor.WithButtons::class.java)

                if (descriptor != null) {
                    InstallSuccessWithButtonsNotificationsDescriptorRepository(sdkContext.context)
                            .saveDescriptor(token.packageName, descriptor)
                }
            } catch (t: JsonSyntaxException) {
                // a malformed descriptor is ignored
            }
        }

        return ApkDeliveryDBItem(sdkContext, token, reportProperties, deliveryMethod)
    }

    data class InstallDataProvider(
            val token: Token,
            val deliveryMethod: ApkDeliveryMethod) : DeliveriesRepository.DataProvider
}
