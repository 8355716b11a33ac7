package com.ironsource.aura.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.api.AuraConfiguration;
import com.android.volley.VolleyError;
import com.ironsource.aura.sdk.api.GdprManager;
import com.ironsource.aura.sdk.api.InvalidSdkTokenException;
import com.ironsource.aura.sdk.db.appinfo.AppDataToAppInfoConverter;
import com.ironsource.aura.sdk.db.appinfo.AppInfo;
import com.ironsource.aura.sdk.db.appinfo.AppInfoDBHolder;
import com.ironsource.aura.sdk.feature.incrementality.Incrementality;
import com.ironsource.aura.sdk.feature.incrementality.impression.IncrementalityImpressionReporter;
import com.ironsource.aura.sdk.feature.offers.OfferRequest;
import com.ironsource.aura.sdk.feature.offers.Offers;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.feature.offers.model.ProductFeedData;
import com.ironsource.aura.sdk.feature.promotions.api.AppsPromotionRequest;
import com.ironsource.aura.sdk.feature.promotions.api.AppsPromotionResult;
import com.ironsource.aura.sdk.feature.promotions.api.EligiblePromotions;
import com.ironsource.aura.sdk.feature.promotions.api.InstallBlackListedPackage;
import com.ironsource.aura.sdk.feature.promotions.api.LaunchWhiteListedPackage;
import com.ironsource.aura.sdk.feature.promotions.data.AppsPromotion;
import com.ironsource.aura.sdk.feature.settings.model.BooleanSetting;
import com.ironsource.aura.sdk.feature.settings.model.IntegerSetting;
import com.ironsource.aura.sdk.feature.settings.model.StringSetting;
import com.ironsource.aura.sdk.feature.updates.AvailableUpdate;
import com.ironsource.aura.sdk.feature.updates.DeliveryProvider;
import com.ironsource.aura.sdk.feature.updates.Updates;
import com.ironsource.aura.sdk.feature.updates.UpdatesRequest;
import com.ironsource.aura.sdk.feature.updates.UpdatesResponse;
import com.ironsource.aura.sdk.network.AuraServerAPI;
import com.ironsource.aura.sdk.network.AuraResponse;
import com.ironsource.aura.sdk.api.sdk_token.SdkTokenData;
import com.ironsource.aura.sdk.feature.installer.PackageInstallerFactory;
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApiImpl;
import com.ironsource.aura.sdk.feature.selfupdate.apis.SelfUpdateStatus;
import com.ironsource.aura.sdk.feature.selfupdate.di.AppSelfUpdateModule;
import com.ironsource.aura.sdk.utils.Utils;
import com.ironsource.aura.sdk.utils.daily_task.ConfigRefreshDailyTask;
import com.ironsource.aura.sdk.utils.daily_task.DailyAppTasksJobService;
import com.ironsource.aura.sdk.utils.daily_task.DailyTaskBackgroundExecutor;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** One test per SDK job, each started from its own class against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest extends SdkServerTest {

    @Test
    public void startWithoutTokenRefusesAtTheTokenCheck() {
        try {
            Aura.newInstance(new AuraConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
            fail("started without a token");
        } catch (InvalidSdkTokenException expected) {
            assertTrue(expected.getMessage().startsWith("Invalid token"));
        }
        assertNull(Aura.getInstance());
    }

    @Test
    public void settingsLoadFromTheServerAsTypedValues() throws Exception {
        SdkTestContext.offMain(() -> { sdk.settings.loadSync(); return null; });

        assertTrue(sdk.settings.isLoaded());
        assertEquals("B", sdk.settings.get(new StringSetting("abtg", "")));
        assertEquals(3, (int) sdk.settings.get(new IntegerSetting("selfUpdateMaxRetries", 0)));
        assertTrue(sdk.settings.get(new BooleanSetting("reportTechnicalEnabled", false)));
        StubServer.Request request = server.received().get(0);
        assertEquals("/config", request.path);
        assertEquals("ape-token", request.query.get("tk"));
        assertEquals("news", new JSONObject(request.query.get("cd")).getString("pr"));
    }

    @Test
    public void clientDescriptorDescribesDeviceAndProduct() throws Exception {
        SdkTestContext.offMain(() -> { sdk.clientDescriptor.buildSync(); return null; });
        JSONObject cd = new JSONObject(sdk.clientDescriptor.toJsonString());

        assertEquals("news", cd.getString("pr"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), cd.getString("cid"));
        assertTrue(cd.has("osv"));
    }

    @Test
    public void productFeedKeepsAtMostMaxAppsToDisplay() throws Exception {
        Offers offers = new Offers(sdk, sdk.urls, new HashMap<String, String>());
        AuraResponse<ProductFeedData> feed = SdkTestContext.offMain(() -> offers.getProductFeedSync(
                new OfferRequest.Builder("home").build()));

        List<AppData> apps = feed.getData().getFeeds().get(0).getApps();
        assertEquals(3, apps.size());
    }

    @Test
    public void appsLoadedByIdAreKeptInTheAppInfoDatabase() throws Exception {
        Offers offers = new Offers(sdk, sdk.urls, new HashMap<String, String>());
        AppInfo info = SdkTestContext.offMain(() -> {
            AppData app = offers.getAppsSync(new OfferRequest.Builder(new String[]{"102"}).build()).getData().get(0);
            AppInfoDBHolder.INSTANCE.getDB(sdk.context).appInfoDao().insert(new AppDataToAppInfoConverter().fromAppData(app));
            return AppInfoDBHolder.INSTANCE.getDB(sdk.context).appInfoDao().findByPackageName("com.example.weather");
        });

        assertEquals("Weather Now", info.getName());
        assertEquals("Productivity", info.getCategoryName());
    }

    @Test
    public void incrementalityMarksTheTestAppsOfAFeed() throws Exception {
        Offers offers = new Offers(sdk, sdk.urls, new HashMap<String, String>());
        new Incrementality(sdk, new IncrementalityImpressionReporter(sdk), sdk.clientDescriptor, offers).setSupported(true);
        List<AppData> apps = SdkTestContext.offMain(() -> offers.getProductFeedSync(
                new OfferRequest.Builder("games").build())).getData().getFeeds().get(0).getApps();

        assertTrue(new JSONObject(server.received().get(0).query.get("cd")).getBoolean("inc"));
        assertEquals("test", apps.get(0).getReportProperties().get("HIT_INC_ROLE"));
    }

    @Test
    public void promotionsListInstallLaunchAndPublisher() throws Exception {
        AppsPromotion promotions = new AppsPromotion(sdk, sdk.clientDescriptor, new HashMap<String, String>(), sdk.urls, "ape-token");
        AppsPromotionResult result = SdkTestContext.offMain(() -> promotions.getAppPromotionListSync(new AppsPromotionRequest(10,
                Arrays.asList(EligiblePromotions.values()),
                Collections.singletonList(new LaunchWhiteListedPackage("com.example.notes", "dp", 1L, "c1")),
                Collections.singletonList(new InstallBlackListedPackage("com.example.notes")))));

        AppsPromotionResult.Success success = (AppsPromotionResult.Success) result;
        assertEquals(1, success.getPrioritizedPromotions().getMLaunchPromotionData().size());
        assertEquals(1, success.getPrioritizedPromotions().getMPublisherPromotionData().size());
        assertFalse(success.getPrioritizedPromotions().getMInstallPromotionData().isEmpty());
    }

    @Test
    public void updatesAreFoundForOlderInstalledVersions() throws Exception {
        Updates updates = new Updates(sdk.context, sdk.clientDescriptor, new HashMap<String, String>(), "ape-token", sdk.urls);
        UpdatesResponse response = SdkTestContext.offMain(() -> updates.getAvailableUpdatesSync(
                new UpdatesRequest.Builder().addPackage("com.example.notes", 1).addPackage("com.unknown", 1).build()));

        List<AvailableUpdate> available = ((UpdatesResponse.UpdatesAvailable) response).getAvailableUpdates();
        assertEquals(1, available.size());
        assertEquals("com.example.notes", available.get(0).getPackageName());
        assertTrue(available.get(0).getDeliveryProvider() instanceof DeliveryProvider.Aura);
    }

    /** Sends a delete request for {@code email} to the stub's GDPR endpoint: null once sent, else the failure. */
    private Exception sendGdpr(String email) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Map<String, Object> request = new HashMap<>();
        request.put("request_type", GdprManager.RequestType.DELETE_USER_DATA);
        request.put("email", email);
        request.put("identifiers", Collections.singletonMap("gaid", "g-1"));
        final Exception[] result = {new Exception("no answer")};
        SdkTestContext.offMain(() -> {
            AuraServerAPI.sendGdprDetails(sdk.context, server.baseUrl() + "gdpr", request, new GdprManager.RequestListener() {
                @Override public void onFailure(Exception e) { result[0] = e; done.countDown(); }
                @Override public void onSuccess() { result[0] = null; done.countDown(); }
            });
            return done.await(10, TimeUnit.SECONDS);
        });
        return result[0];
    }

    @Test
    public void gdprRequestIsPostedWithTheEmail() throws Exception {
        assertEquals(null, sendGdpr("reader@example.com"));
        JSONObject body = new JSONObject(server.received().get(0).body);
        assertEquals("reader@example.com", body.getString("email"));
        assertEquals("delete", body.getString("request_type"));
    }

    @Test
    public void gdprRequestTheServerRefusesFailsWithItsStatus() throws Exception {
        assertEquals(400, ((VolleyError) sendGdpr("no address")).networkResponse.statusCode);
    }

    @Test
    public void selfUpdateFirstRunChecksTheServerVersion() throws Exception {
        SdkTokenData tokenData = Utils.getSharedGson().fromJson("{\"self_update_enabled\":true}", SdkTokenData.class);
        AppSelfUpdateApiImpl status = new AppSelfUpdateApiImpl(sdk.datastore);
        AppSelfUpdateModule module = new AppSelfUpdateModule(sdk.context, sdk.reportManager, tokenData,
                PackageInstallerFactory.createPackageInstaller(sdk, null), sdk.settings, status);

        SdkTestContext.offMain(() -> { module.getAppSelfUpdateSelfUpdateEventsHandler().onInitialization(); return null; });

        assertEquals("/config", server.received().get(0).path);
        assertEquals(SelfUpdateStatus.VERSION_UP_TO_DATE, status.getStatus());
        assertEquals(0, (int) SdkTestContext.offMain(() -> module.getAppVersionRepository().getLatestAppVersionData().getVersionCode()));
    }

    @Test
    public void dailyTasksRunAndTheJobIsScheduledAgain() throws Exception {
        CountDownLatch handled = new CountDownLatch(1);
        new DailyTaskBackgroundExecutor(DailyTaskBackgroundExecutor.Mode.Parallel).execute(
                Collections.singletonList(new ConfigRefreshDailyTask(sdk.settings)), new DailyTaskBackgroundExecutor.Listener() {
                    @Override public void onTaskStarted(DailyTaskBackgroundExecutor.Task task, int position) { }
                    @Override public void onTaskFinished(DailyTaskBackgroundExecutor.Task task, int position) { }
                    @Override public void onTaskFailed(DailyTaskBackgroundExecutor.Task task, int position, Throwable t) { }
                    @Override public void onAllTasksHandled() { handled.countDown(); }
                });
        SdkTestContext.offMain(() -> handled.await(10, TimeUnit.SECONDS));
        DailyAppTasksJobService.schedule(sdk.context, true);

        assertTrue(sdk.settings.isLoaded());
        JobInfo job = sdk.context.getSystemService(JobScheduler.class).getPendingJob(DailyAppTasksJobService.JOB_ID);
        assertEquals(TimeUnit.HOURS.toMillis(12), job.getMinLatencyMillis());
        assertEquals("true", job.getExtras().getString(DailyAppTasksJobService.EXTRA_SELF_UPDATE_ENABLED));
    }
}
