/*
 * Binder whose constructor takes the service but keeps no reference.
 */
package eligibility;

import android.os.Binder;

import com.ironsource.aura.fsd.service.FSDService;

public final class FsdBinder extends Binder {

    public FsdBinder(FSDService service) {
    }
}
