package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ironsource.aura.news.App;
import com.ironsource.aura.news.timber.CrashlyticsLoggingTree;
import com.ironsource.aura.sdk.api.InvalidSdkTokenException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Reflection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import app.HostTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;

import prefs.AppState;
import stubserver.StubServer;
import timber.log.Timber;

/**
 * The app's start as the host runs it: the stub server up, the Application the manifest names (Robolectric
 * creates it on first use and runs onCreate, which stops at the SDK's token check), then the launcher activity. Prints where it got and saves a picture of the
 * first screen to target/first-screen.png. The README's start command runs this test alone.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
        KoinGraphTest.forgetRefusedSdk();
    }

    @Test
    public void startsTheApplicationThenTheLauncher() throws Exception {
        StubServer server = StubServer.startAll(0);
        String[] urls = {"BASE_URL", "WEATHER_BASE_URL", "ANALYTICS_URL"};
        try {
            System.out.println("app start: stub server at " + server.baseUrl());
            // the app's servers are settings, read from the process's properties when Koin starts
            for (String url : urls) System.setProperty(url, server.baseUrl() + (url.equals("ANALYTICS_URL") ? "collector" : ""));
            Throwable refusal = null;
            try {
                RuntimeEnvironment.getApplication();
                System.out.println("app start: App created, onCreate done");
            } catch (Exception stopped) {
                // App.onCreate doesn't catch: on a device the process ends here
                for (Throwable cause = stopped; cause != null; cause = cause.getCause()) {
                    if (cause instanceof InvalidSdkTokenException) refusal = cause;
                }
                System.out.println("app start: App.onCreate stopped at " + stopped.getMessage());
            }
            Application app = RuntimeEnvironment.getApplication();
            PackageManager packageManager = app.getPackageManager();
            assertEquals(App.class.getName(), packageManager.getApplicationInfo(app.getPackageName(), 0).className);
            // the tasks before the SDK's: Koin with the program's modules, the crash log tree
            assertNotNull(GlobalContext.INSTANCE.get().getOrNull(Reflection.getOrCreateKotlinClass(AppState.class), null, null));
            assertTrue(Timber.forest().stream().anyMatch(tree -> tree instanceof CrashlyticsLoggingTree));
            System.out.println("app start: ran Koin with the program's modules and Firebase's crash log tree");
            assertNotNull("the SDK refuses without a token", refusal);
            System.out.println("app start: the SDK refused at its token check (" + refusal.getMessage() + refusal.getCause().getMessage()
                    + "); a valid aura_sdk_token goes in the manifest meta-data");

            Intent launch = packageManager.getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                System.out.println("app start: the manifest declares no launcher activity yet");
                return;
            }
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch);
            try {
                controller.setup();
                System.out.println("app start: launcher " + launcher.getName() + " resumed");
            } catch (Exception stopped) {
                // the screen as far as its onCreate got: the window and its theme's background
                System.out.println("app start: launcher " + launcher.getName() + " stopped at " + stopped);
            }

            View screen = controller.get().getWindow().getDecorView();
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File("target/first-screen.png");
            try (OutputStream out = new FileOutputStream(file)) {
                assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
            System.out.println("app start: first screen saved to " + file.getAbsolutePath());
        } finally {
            for (String url : urls) System.clearProperty(url);
            server.stop();
        }
    }
}
