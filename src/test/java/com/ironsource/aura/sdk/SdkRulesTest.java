package com.ironsource.aura.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.ironsource.aura.sdk.api.GdprManager;
import com.ironsource.aura.sdk.feature.installer.DefaultPackageInstaller;
import com.ironsource.aura.sdk.feature.installer.PackageInstallerFactory;
import com.ironsource.aura.sdk.feature.installer.RemotePackageInstaller;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ironsource.aura.sdk.feature.offers.OfferRequest;
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData;
import com.ironsource.aura.sdk.feature.selfupdate.model.eligibility_provider.AppSelfUpdateEligibilityProvider.EligibilityStatus;
import com.ironsource.aura.sdk.feature.selfupdate.model.eligibility_provider.DefaultAppSelfUpdateEligibilityProvider;
import com.ironsource.aura.sdk.feature.selfupdate.model.silent_permission.DefaultSilentDownloadPermissionStateResolver;
import com.ironsource.aura.sdk.feature.offers.Offers;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.feature.settings.model.BetterBooleanSetting;
import com.ironsource.aura.sdk.feature.settings.model.IntegerSetting;
import com.ironsource.aura.sdk.feature.settings.model.StringMapSetting;
import com.ironsource.aura.sdk.feature.settings.model.StringSetSetting;
import com.ironsource.aura.sdk.feature.settings.model.StringSetting;
import com.ironsource.aura.sdk.feature.updates.AvailableUpdateDto;
import com.ironsource.aura.sdk.feature.updates.ValidAvailableUpdateMapper;
import com.ironsource.aura.sdk.utils.Utils;
import com.ironsource.aura.sdk.utils.daily_task.DailyAppTasksJobService;
import com.ironsource.aura.sdk.utils.daily_task.DailyTaskBackgroundExecutor;

import android.util.Base64;

import com.google.gson.JsonParser;
import com.ironsource.aura.sdk.feature.delivery.model.Token;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The rules the SDK's jobs rest on: cache times, local overrides, setting types, offer blacklists,
 * update and task edges, self-update eligibility, GDPR without a GAID, the package installer choice. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest extends SdkServerTest {

    private long configRequests() {
        return server.received().stream().filter(r -> r.path.equals("/config")).count();
    }

    @Test
    public void settingsAreRefreshedPastSoftTtlAndComeFromCacheWithinIt() throws Exception {
        sdk.settings.setTtl(TimeUnit.HOURS.toMillis(1));
        sdk.settings.setSoftTtl(0);
        SdkTestContext.offMain(() -> { sdk.settings.loadSync(); Thread.sleep(5); sdk.settings.loadSync(); return null; });
        assertEquals(2, configRequests());

        sdk.settings.setSoftTtl(TimeUnit.HOURS.toMillis(1));
        SdkTestContext.offMain(() -> { sdk.settings.loadSync(); sdk.settings.loadSync(); return null; });
        assertEquals(3, configRequests());
    }

    @Test
    public void localOverrideWinsOverTheServerValue() throws Exception {
        sdk.settings.put(new StringSetting("abtg", ""), "local");
        SdkTestContext.offMain(() -> { sdk.settings.loadSync(); return null; });

        assertEquals("local", sdk.settings.get(new StringSetting("abtg", "")));
        assertEquals("7", sdk.settings.get(new StringSetting("abtid", "")));
    }

    @Test
    public void settingTypesParseTheirValuesOrFallBackToTheDefault() {
        assertEquals(5, (int) new IntegerSetting("n", 5).parseSettingValue("five"));
        assertEquals("newsroom", new StringMapSetting("m", null).parseSettingValue("{\"brand\":\"newsroom\"}").get("brand"));
        assertTrue(new StringSetSetting("s", null).parseSettingValue("[\"a\",\"b\"]").contains("b"));
        assertNull(new StringSetSetting("s", null).parseSettingValue("{oops"));
        assertTrue(new BetterBooleanSetting("b").parseSettingValue("TRUE"));
        assertFalse(new BetterBooleanSetting("b").parseSettingValue("False"));
    }

    @Test
    public void feedSkipsBlacklistedApps() throws Exception {
        Offers offers = new Offers(sdk, sdk.urls, new HashMap<String, String>());
        List<AppData> home = SdkTestContext.offMain(() -> offers.getProductFeedSync(new OfferRequest.Builder("home")
                .setAppsBlackList(Collections.singleton("com.example.notes")).build())).getData().getFeeds().get(0).getApps();

        assertFalse(home.isEmpty());
        for (AppData app : home) {
            assertFalse(app.getPackageName().equals("com.example.notes"));
        }
    }

    @Test
    public void offerWhoseDeliveryMethodHasNoPropertiesStillTakesItsToken() {
        AppData app = AppData.fromJson(JsonParser.parseString("{\"name\":\"Notes\"}"));
        Token token = AppData.parseToken(Base64.encodeToString("{\"catalog_app_id\":\"com.example.notes\",\"delivery_methods\":[{\"type\":\"apk\"}]}"
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        AppData.applyToken(app, token);

        assertEquals("com.example.notes", app.getPackageName());
        assertEquals("Single APK", app.getReportProperties().get("HIT_INSTALLATION_TYPE"));
    }

    @Test
    public void googlePlayUpdatesNeedNoApkDetailsWhileAuraUpdatesDo() {
        ValidAvailableUpdateMapper mapper = new ValidAvailableUpdateMapper();
        AvailableUpdateDto play = Utils.getSharedGson().fromJson(
                "{\"package_name\":\"a.b\",\"version_code\":2,\"delivery_provider\":\"google_play\"}", AvailableUpdateDto.class);
        AvailableUpdateDto aura = Utils.getSharedGson().fromJson(
                "{\"package_name\":\"a.b\",\"version_code\":2,\"delivery_provider\":\"aura\"}", AvailableUpdateDto.class);

        assertEquals("a.b", mapper.map(play).getPackageName());
        assertNull(mapper.map(aura));
    }

    private static AppVersionData update(int versionCode, String url, String signature) {
        return new AppVersionData(versionCode, null, null, signature, url, 10L, null, null, 3, true, 0, true, null, new HashMap<>());
    }

    @Test
    public void selfUpdateNeedsANewerVersionUrlSignatureSilentDownloadAndTheDownloadManager() {
        DefaultAppSelfUpdateEligibilityProvider eligibility = new DefaultAppSelfUpdateEligibilityProvider(sdk.context,
                new DefaultSilentDownloadPermissionStateResolver(sdk.context));
        String url = server.baseUrl() + "sdk/apk/app.apk";

        assertEquals(EligibilityStatus.Ineligible.ApkIsUpToDate.INSTANCE, eligibility.getEligibilityStatus(update(0, url, "ab"), true));
        assertEquals(EligibilityStatus.Ineligible.DownloadUrlNotValid.INSTANCE, eligibility.getEligibilityStatus(update(99, "apk", "ab"), true));
        assertTrue(eligibility.getEligibilityStatus(update(99, url, ""), true) instanceof EligibilityStatus.Ineligible.SignatureNotFound);
        assertEquals(EligibilityStatus.Ineligible.SilentDownloadPermissionNotGranted.INSTANCE,
                eligibility.getEligibilityStatus(update(99, url, "ab"), true));

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.DOWNLOAD_WITHOUT_NOTIFICATION");
        assertEquals(EligibilityStatus.Ineligible.DownloadManagerDisabled.INSTANCE, eligibility.getEligibilityStatus(update(99, url, "ab"), true));

        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        downloads.applicationInfo.enabled = true;
        Shadows.shadowOf(sdk.context.getPackageManager()).installPackage(downloads);
        assertEquals(EligibilityStatus.Eligible.INSTANCE, eligibility.getEligibilityStatus(update(99, url, "ab"), true));
    }

    @Test
    public void emptyTaskListStillFinishesAndTheJobNeedsAnSdk() throws Exception {
        CountDownLatch handled = new CountDownLatch(1);
        new DailyTaskBackgroundExecutor(DailyTaskBackgroundExecutor.Mode.Serial).execute(Collections.emptyList(),
                new DailyTaskBackgroundExecutor.Listener() {
                    @Override public void onTaskStarted(DailyTaskBackgroundExecutor.Task task, int position) { }
                    @Override public void onTaskFinished(DailyTaskBackgroundExecutor.Task task, int position) { }
                    @Override public void onTaskFailed(DailyTaskBackgroundExecutor.Task task, int position, Throwable t) { }
                    @Override public void onAllTasksHandled() { handled.countDown(); }
                });

        assertTrue(handled.await(1, TimeUnit.SECONDS));
        assertFalse(Robolectric.setupService(DailyAppTasksJobService.class).onStartJob(null));
    }

    @Test
    public void gdprRequestFailsWithoutGaidAndFallsBackToThePlaceholderEndpoint() throws Exception {
        GdprManager gdpr = GdprManager.getInstance(sdk);
        gdpr.setGdprEndpoint("not a url");
        CountDownLatch failed = new CountDownLatch(1);
        final String[] error = new String[1];
        gdpr.sendGdprRequest(GdprManager.RequestType.GET_USER_DATA, "reader@example.com", null, new GdprManager.RequestListener() {
            @Override public void onFailure(Exception e) { error[0] = e.getMessage(); failed.countDown(); }
            @Override public void onSuccess() { failed.countDown(); }
        });
        SdkTestContext.offMain(() -> failed.await(10, TimeUnit.SECONDS));

        assertEquals("https://gdpr.endpoint.example", gdpr.getGdprEndpoint());
        assertEquals("Failed to load GAID", error[0]);
        assertTrue(server.received().isEmpty());
    }

    @Test
    public void packageInstallerIsTheSystemOneWithPermissionsElseTheRemoteProvider() {
        assertTrue(PackageInstallerFactory.createPackageInstaller(sdk, "com.remote.system") instanceof RemotePackageInstaller);
        assertTrue(PackageInstallerFactory.createPackageInstaller(sdk, null) instanceof DefaultPackageInstaller);

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INSTALL_PACKAGES, Manifest.permission.RECEIVE_BOOT_COMPLETED);
        assertTrue(PackageInstallerFactory.createPackageInstaller(sdk, "com.remote.system") instanceof DefaultPackageInstaller);
    }
}
