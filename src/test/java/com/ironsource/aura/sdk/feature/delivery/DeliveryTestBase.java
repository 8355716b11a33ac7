package com.ironsource.aura.sdk.feature.delivery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;

import com.activeandroid.ActiveAndroid;
import com.ironsource.aura.infra.TestNetwork;
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor;
import com.ironsource.aura.sdk.feature.delivery.apk.ApkDeliveryJobService;
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.UpdateDeliveryDBItem;
import com.ironsource.aura.sdk.feature.installer.PackageInstallerApi;
import com.ironsource.aura.sdk.feature.installer.PackageInstallerFactory;
import com.ironsource.aura.sdk.feature.offers.OffersApi;
import com.ironsource.aura.sdk.feature.remote.RemoteSystem;
import com.ironsource.aura.sdk.feature.remote.RemoteSystemApi;
import com.ironsource.aura.sdk.feature.remote.reporter.RemoteClientDeliveryReporter;
import com.ironsource.aura.sdk.feature.settings.Settings;
import com.ironsource.aura.sdk.feature.settings.SettingsApi;
import com.ironsource.aura.sdk.utils.Utils;

import net.i2p.crypto.eddsa.EdDSAEngine;
import net.i2p.crypto.eddsa.EdDSAPrivateKey;
import net.i2p.crypto.eddsa.spec.EdDSANamedCurveTable;
import net.i2p.crypto.eddsa.spec.EdDSAPrivateKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

/**
 * Delivery tests start behind the SDK token: no Aura instance exists, so every SdkContext (also the ones read
 * back with delivery rows) answers with the SDK parts created here directly, as Aura creates them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ironsource.aura.sdk.api",
        shadows = {DeliveryTestBase.ShadowSdkContext.class, DeliveryTestBase.RecordingJobScheduler.class})
public abstract class DeliveryTestBase {

    static final String PKG = "com.example.game";

    Application app;
    StubServer server;
    SdkContext sdkContext;
    AuraDelivery delivery;
    EdDSAPrivateKey apkKey;

    @Before
    public void setUpSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.startAll(0);
        shadowOf(app).grantPermissions(Manifest.permission.INSTALL_PACKAGES, Manifest.permission.RECEIVE_BOOT_COMPLETED);
        installPackage(Utils.DOWNLOAD_MANAGER_PACKAGE, 1);
        ActiveAndroid.initialize(app);
        ActiveAndroid.execute("DELETE FROM " + ActiveAndroid.tableOf(ApkDeliveryDBItem.class));
        ActiveAndroid.execute("DELETE FROM " + ActiveAndroid.tableOf(UpdateDeliveryDBItem.class));
        RecordingJobScheduler.work.clear();

        ShadowSdkContext.context = app;
        TestNetwork.connectWifi();
        sdkContext = new SdkContext("news");
        ShadowSdkContext.reportManager = new AnalyticsReportManager(sdkContext, null);
        ShadowSdkContext.clientDescriptor = new ClientDescriptor(sdkContext, "news", "1.0", 1, "brand", "customer", "test", false);
        ShadowSdkContext.settings = new Settings(sdkContext, null, new HashMap<>());
        ShadowSdkContext.packageInstaller = PackageInstallerFactory.createPackageInstaller(sdkContext, null);
        ShadowSdkContext.remoteSystem = new RemoteSystem(sdkContext, null, null,
                new RemoteClientDeliveryReporter(ShadowSdkContext.reportManager));
        apkKey = new EdDSAPrivateKey(new EdDSAPrivateKeySpec(new byte[32],
                EdDSANamedCurveTable.getByName(EdDSANamedCurveTable.ED_25519)));
        delivery = new AuraDelivery(sdkContext, net.i2p.crypto.eddsa.Utils.bytesToHex(apkKey.getAbyte()), null);
        ShadowSdkContext.delivery = delivery;
    }

    @After
    public void tearDownSdk() {
        server.stop();
        // lets the next test's delivery start the job again
        Robolectric.buildService(ApkDeliveryJobService.class).create().destroy();
        ShadowSdkContext.context = null;
    }

    void installPackage(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        ActivityInfo main = new ActivityInfo();
        main.packageName = packageName;
        main.name = packageName + ".Main";
        main.applicationInfo = info.applicationInfo;
        info.activities = new ActivityInfo[]{main};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The offer token the stub server's app of {@code pkg} would carry, signed with the test's APK key. */
    String token(String pkg, String clickUrl) throws Exception {
        byte[] apk = ("PK apk of " + pkg).getBytes(StandardCharsets.ISO_8859_1);
        Signature signer = new EdDSAEngine();
        signer.initSign(apkKey);
        signer.update(MessageDigest.getInstance("SHA-512").digest(apk));
        String json = "{\"catalog_app_id\":\"" + pkg + "\",\"catalog_id\":4,\"appTitle\":\"Game\","
                + "\"tracking_url\":\"" + server.baseUrl() + "sdk/track?app=" + pkg + "\","
                + "\"delivery_methods\":[{\"type\":\"apk\",\"properties\":{"
                + "\"delivery_url\":\"" + server.baseUrl() + "sdk/apk/" + pkg + ".apk\","
                + (clickUrl != null ? "\"click_url\":\"" + clickUrl + "\"," : "")
                + "\"impression_url\":\"" + server.baseUrl() + "sdk/impression?app=" + pkg + "\","
                + "\"primary_signature\":\"" + net.i2p.crypto.eddsa.Utils.bytesToHex(signer.sign()) + "\","
                + "\"size\":" + apk.length + ",\"version_code\":3}}],"
                + "\"reportProperties\":{}}";
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Runs the work JobIntentService handed to the job scheduler since the last call. */
    void runEnqueuedWork() {
        for (Intent intent : new ArrayList<>(RecordingJobScheduler.work)) {
            RecordingJobScheduler.work.remove(intent);
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                androidx.core.app.JobIntentService service =
                        (androidx.core.app.JobIntentService) Robolectric.buildService(type.asSubclass(android.app.Service.class)).create().get();
                invokeOnHandleWork(service, intent);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void invokeOnHandleWork(androidx.core.app.JobIntentService service, Intent intent) throws ReflectiveOperationException {
        java.lang.reflect.Method method = service.getClass().getDeclaredMethod("onHandleWork", Intent.class);
        method.setAccessible(true);
        method.invoke(service, intent);
    }

    static void idleMain(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The job scheduler keeps the work items JobIntentService enqueues, so a test can run them. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> work = new ArrayList<>();

        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    @Implements(SdkContext.class)
    public static class ShadowSdkContext {
        static Context context;
        static SettingsApi settings;
        static AnalyticsReportManager reportManager;
        static DeliveryApi delivery;
        static PackageInstallerApi packageInstaller;
        static RemoteSystemApi remoteSystem;
        static OffersApi offers;
        static ClientDescriptor clientDescriptor;

        @Implementation
        protected Context getContext() {
            return context;
        }

        @Implementation
        protected SettingsApi getSettings() {
            return settings;
        }

        @Implementation
        protected AnalyticsReportManager getReportManager() {
            return reportManager;
        }

        @Implementation
        protected DeliveryApi getDelivery() {
            return delivery;
        }

        @Implementation
        protected PackageInstallerApi getPackageInstaller() {
            return packageInstaller;
        }

        @Implementation
        protected RemoteSystemApi getRemoteSystem() {
            return remoteSystem;
        }

        @Implementation
        protected OffersApi getOffers() {
            return offers;
        }

        @Implementation
        protected String getApeToken() {
            return "test";
        }

        @Implementation
        protected ClientDescriptor getClientDescriptor() {
            return clientDescriptor;
        }

        @Implementation
        protected boolean isAuraAvailable() {
            return context != null;
        }
    }
}
