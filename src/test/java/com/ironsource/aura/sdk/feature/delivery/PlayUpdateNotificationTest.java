package com.ironsource.aura.sdk.feature.delivery;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Base64;

import com.activeandroid.Model;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper;
import com.ironsource.aura.sdk.feature.delivery.update.GooglePlayAppUpdatesManager;
import com.ironsource.aura.sdk.feature.delivery.update.UpdateViaGooglePlayBroadcastReceiver;
import com.ironsource.aura.sdk.feature.offers.Offers;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** A delivered app that the offers server knows in a newer version gets a notification that opens its Play page. */
public class PlayUpdateNotificationTest extends DeliveryTestBase {

    private static final String NOTES = "com.example.notes";   // app 101 of the stub server, version 12

    @Test
    public void newerVersionOnTheServerIsOfferedThroughGooglePlay() throws Exception {
        Aura.ServerUrlContainer urls = mock(Aura.ServerUrlContainer.class);
        when(urls.getServerUrl()).thenReturn(server.baseUrl());
        ShadowSdkContext.offers = new Offers(sdkContext, urls, new HashMap<>());

        String json = new String(Base64.decode(token(NOTES, null), Base64.DEFAULT), StandardCharsets.UTF_8)
                .replace("{\"catalog_app_id\"", "{\"appUuid\":\"101\",\"catalog_app_id\"");
        delivery.deliver(Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                new ApkDeliveryMethod.Builder().setInstallMessages("Installing {0}", "{0} installed").build());
        runEnqueuedWork();
        ApkDeliveryDBItem item = QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, NOTES);
        item.setStatus(ApkDeliveryStatus.INSTALL_SUCCESS);
        ((Model) item).save();
        installPackage(NOTES, 3);

        new GooglePlayAppUpdatesManager(sdkContext).checkForUpdates();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        DeliveryFlowTest.await(() -> shadowOf(notifications).getNotification(NOTES.hashCode()) != null);

        Notification notification = shadowOf(notifications).getNotification(NOTES.hashCode());
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        new UpdateViaGooglePlayBroadcastReceiver().onReceive(app, click);
        assertEquals("market://details?id=" + NOTES, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
