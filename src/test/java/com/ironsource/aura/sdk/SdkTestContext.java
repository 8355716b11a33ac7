package com.ironsource.aura.sdk;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.os.Looper;

import com.ironsource.aura.infra.TestNetwork;
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.api.AuralyticsConfiguration;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor;
import com.ironsource.aura.sdk.feature.delivery.DeliveryApi;
import com.ironsource.aura.sdk.feature.settings.Settings;
import com.ironsource.aura.sdk.feature.settings.SettingsApi;
import com.ironsource.aura.sdk.utils.AuraInstanceDatastore;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.SdkRoutes;
import stubserver.StubServer;

/**
 * The SDK's parts joined as Aura joins them, without Aura (which refuses without a valid token): each part is created
 * directly, and the server url that the token would give points at a stub server of its own.
 */
public class SdkTestContext extends SdkContext {

    public final StubServer server = new StubServer(0);

    public final Context context = RuntimeEnvironment.getApplication();
    public final Aura.ServerUrlContainer urls = mock(Aura.ServerUrlContainer.class);
    public final AnalyticsReportManager reportManager;
    public final ClientDescriptor clientDescriptor;
    public final Settings settings;
    public final AuraInstanceDatastore datastore;

    public SdkTestContext() throws IOException {
        super("news");
        SdkRoutes.install(server);
        when(urls.getServerUrl()).thenReturn(server.start().baseUrl());
        TestNetwork.connectWifi();
        datastore = new AuraInstanceDatastore(this, "AuraSdkSharedPref");
        reportManager = new AnalyticsReportManager(this, new AuralyticsConfiguration.Builder().build());
        clientDescriptor = new ClientDescriptor(this, "news", "1.3.2", 10302000, "brand", "customer", "env", false);
        settings = new Settings(this, urls, new HashMap<String, String>());
    }

    @Override public Context getContext() { return context; }
    @Override public String getApeToken() { return "ape-token"; }
    @Override public ClientDescriptor getClientDescriptor() { return clientDescriptor; }
    @Override public AnalyticsReportManager getReportManager() { return reportManager; }
    @Override public SettingsApi getSettings() { return settings; }
    @Override public AuraInstanceDatastore getAuraDatastore() { return datastore; }
    @Override public boolean isAuraAvailable() { return true; }
    @Override public DeliveryApi getDelivery() { return null; }

    /** Runs a blocking SDK call off the main thread while the main looper delivers Volley's responses. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        long deadline = System.currentTimeMillis() + 20000;
        while (!task.isDone() && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }
}
