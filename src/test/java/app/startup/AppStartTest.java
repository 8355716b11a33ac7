package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The app's start as the host runs it: the stub server up, the Application the manifest names (Robolectric
 * creates it and runs onCreate), then the launcher activity. Prints where it got and saves a picture of the
 * first screen to target/first-screen.png. The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsTheApplicationThenTheLauncher() throws Exception {
        StubServer server = StubServer.startAll(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
            System.out.println("app start: stub server at " + server.baseUrl());
            System.out.println("app start: application " + app.getClass().getName() + " created, onCreate done");
            assertEquals(info.className == null ? Application.class.getName() : info.className, app.getClass().getName());

            PackageManager packageManager = app.getPackageManager();
            Intent launch = packageManager.getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                System.out.println("app start: the manifest declares no launcher activity yet");
                return;
            }
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("app start: launcher " + launcher.getName() + " resumed");

            View screen = activity.getWindow().getDecorView();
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
            server.stop();
        }
    }
}
