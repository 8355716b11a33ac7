/*
 * Contract for opening the activity matching an FSDData payload and exposing two activity classes.
 */
package fsd.routing;

import android.app.Activity;

import com.ironsource.aura.fsd.data.FSDData;

public interface FsdRouter {
    void openActivity(FSDData fsd);

    Class<? extends Activity> getContentWebActivity();

    Class<? extends Activity> getOptInNativeActivity();
}
