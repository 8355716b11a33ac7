/*
 * One way to open an activity; routers ask isAvailable before calling open.
 */
package fsd.routing;

import android.app.Activity;

import com.ironsource.aura.fsd.data.FSDData;

public interface FsdStrategy {
    boolean isAvailable();

    void open(Class<? extends Activity> activity, FSDData fsdData);
}
