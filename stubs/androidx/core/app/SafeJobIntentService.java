// Stand-in for SafeJobIntentService, a helper class (not part of androidx, not served by a registry) that
// the SDK's services extend: a JobIntentService that survives the SecurityException JobScheduler may throw
// while dequeueing the next work item (it then ends the job instead of crashing). It must live in
// androidx.core.app to override JobIntentService's package-private dequeueWork().
package androidx.core.app;

public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
