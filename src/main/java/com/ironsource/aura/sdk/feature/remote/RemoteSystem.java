package com.ironsource.aura.sdk.feature.remote;

import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryMethod;
import com.ironsource.aura.sdk.feature.delivery.DeliveryErrorListener;
import com.ironsource.aura.sdk.feature.offers.OfferRequest;
import com.ironsource.aura.sdk.feature.offers.OnLoadOfferListener;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.feature.remote.models.RemoteClientConfiguration;
import com.ironsource.aura.sdk.feature.remote.reporter.RemoteClientDeliveryReporter;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;

import java.util.Arrays;
import java.util.List;

/**
 * The remote system: installs packages through the remote provider's service ({@link RemoteInstallClient}), and
 * delivers the token's remote clients: each client's app is loaded by its uuid and delivered with the client's
 * delivery settings.
 */
public class RemoteSystem implements RemoteSystemApi {

    private final SdkContext sdkContext;
    private final String providerPackageName;
    private final RemoteClientConfiguration[] remoteClients;
    private final RemoteClientDeliveryReporter reporter;
    private final RemoteInstallClient installClient;

    public RemoteSystem(SdkContext sdkContext, String providerPackageName, RemoteClientConfiguration[] remoteClients,
                        RemoteClientDeliveryReporter reporter) {
        this.sdkContext = sdkContext;
        this.providerPackageName = providerPackageName;
        this.remoteClients = remoteClients != null ? remoteClients : new RemoteClientConfiguration[0];
        this.reporter = reporter;
        this.installClient = new RemoteInstallClient(sdkContext, providerPackageName);
    }

    /**
     * Installs the apk through the remote system service, with the primary key unless the package belongs to a
     * remote client that is delivered with the backup key.
     */
    public void installPackage(Uri apkUri, String packageName, String installerPackageName, boolean enableRollback,
                               boolean replaceExisting, OnRequestCompleteListener<String> listener) {
        RemoteClientConfiguration client = clientOf(packageName);
        installClient.installPackage(apkUri, packageName, null, client == null || client.getUsePrimaryKey(), false, listener);
    }

    public void cancelInstallation() {
        installClient.cancel();
    }

    @Override
    public List<RemoteClientConfiguration> getRemoteClients() {
        return Arrays.asList(remoteClients);
    }

    @Nullable
    @Override
    public RemoteClientConfiguration getRemoteClientConfiguration() {
        return remoteClients.length > 0 ? remoteClients[0] : null;
    }

    @Override
    public void deliverRemoteClient(@Nullable final OnRequestCompleteListener<String> listener) {
        reporter.onDeliveryMethodInit();
        if (remoteClients.length == 0) {
            abort("no remote clients", null, listener);
            return;
        }
        if (!isProviderInstalled()) {
            abort("remote system not installed", providerPackageName, listener);
            return;
        }
        for (final RemoteClientConfiguration client : remoteClients) {
            OfferRequest request = new OfferRequest.Builder(new String[]{client.getAppUUID()}).build();
            sdkContext.getOffers().getApps(request, new OnLoadOfferListener<List<AppData>>() {
                @Override
                public void onOfferLoaded(AuraResponse<List<AppData>> response, boolean fromCache) {
                    for (AppData appData : response.getData()) {
                        deliver(client, appData, listener);
                    }
                }

                @Override
                public void onOfferLoadFailed(Exception exception) {
                    fail("remote client app load failed", exception, listener);
                }
            });
        }
    }

    private void deliver(RemoteClientConfiguration client, final AppData appData,
                         @Nullable final OnRequestCompleteListener<String> listener) {
        ApkDeliveryMethod method = new ApkDeliveryMethod.Builder()
                .setSilent(client.getSilentInstallationEnabled())
                .setInstallMessages(appData.getName(), appData.getName())
                .setUsePrimaryKey(client.getUsePrimaryKey())
                .setAllowedOverMobileData(client.getDeliverOverMobileData())
                .setAllowedOverRoaming(client.getDeliverOverRoaming())
                .build();
        sdkContext.getDelivery().deliver(appData.getToken(), new DeliveryErrorListener() {
            @Override
            public void onAppLoadFailed(Exception e) {
                fail("remote client app load failed", e, listener);
            }

            @Override
            public void onDeliveryFailed(Exception e) {
                fail("remote client delivery failed", e, listener);
            }
        }, method);
        if (listener != null) {
            listener.onSuccess(appData.getPackageName());
        }
    }

    private RemoteClientConfiguration clientOf(String packageName) {
        for (RemoteClientConfiguration client : remoteClients) {
            if (packageName.equals(client.getPackageName())) {
                return client;
            }
            for (String prefix : client.getAppPackageNamePrefixSet()) {
                if (packageName.startsWith(prefix)) {
                    return client;
                }
            }
        }
        return null;
    }

    private boolean isProviderInstalled() {
        try {
            sdkContext.getContext().getPackageManager().getPackageInfo(providerPackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }

    private void abort(String reason, String message, @Nullable OnRequestCompleteListener<String> listener) {
        ALog.INSTANCE.w("Remote client delivery aborted: " + reason);
        reporter.onDeliveryAborted(reason, message);
        if (listener != null) {
            listener.onFail(reason);
        }
    }

    private void fail(String reason, Exception e, @Nullable OnRequestCompleteListener<String> listener) {
        ALog.INSTANCE.e("Remote client delivery failed: " + reason);
        reporter.onDeliveryFailed(reason, e.getMessage());
        if (listener != null) {
            listener.onFail(reason + ": " + e.getMessage());
        }
    }
}
