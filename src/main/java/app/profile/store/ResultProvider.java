/*
 * Contract for a source that hands back a ProfilerResult over an untyped value.
 */
package app.profile.store;

import com.ironsource.aura.profiler.api.ProfilerResult;

public interface ResultProvider {
    ProfilerResult<Object> getResult();
}
