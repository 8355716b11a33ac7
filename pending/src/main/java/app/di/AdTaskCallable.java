/*
 * Runs one of three jobs chosen by taskId, so a single Callable class can be handed to an executor
 * for different ad signal sources. Task 0 builds a version string signal from a remote version
 * provider, but only when a flag is on and the request names a known ad format. Task 1 turns a
 * JSON array held in a flag into a Bundle signal. Any other id runs the input as a Task and
 * returns null. Each branch casts input to the type it expects, so the caller must pair each id
 * with the matching input.
 */
package app.di;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import logging.Strings;
import app.runtime.ServiceRegistry;

import com.google.android.gms.internal.ads.zzdnt;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;

public final class AdTaskCallable implements Callable {
    /**
     * Selects the branch in call(). Only 0 and 1 have their own branches; every other value,
     * negative ones included, falls through to the Task branch.
     */
    public final int taskId;
    public final Object input;

    public AdTaskCallable(Object input, int taskId) {
        this.taskId = taskId;
        this.input = input;
    }

    @Override
    public final Object call() throws zzdnt {
        int taskId = this.taskId;
        Object result = null;
        switch (taskId) {
            case 0:
                {
                    AdFormatSignalSource request = (AdFormatSignalSource) this.input;
                    Objects.requireNonNull(request);
                    Flag<Boolean> enabledFlag = Flags.formatVersionEnabled;
                    // A disabled flag skips everything and yields a StringSignal with a null
                    // value, not null itself.
                    if (AdsGlobals.instance.flagValues.get(enabledFlag).booleanValue()) {
                        Set<String> types = request.adFormats;
                        // The ternary yields 1 on any match. A request for at least one of
                        // rewarded, interstitial, native or banner goes on; a request for, say,
                        // only an unlisted format gets a StringSignal(null).
                        if ((!types.contains("rewarded") && !types.contains("interstitial") && !types.contains("native")
                                && !types.contains("banner") ? 0 : 1) != 0) {
                            VersionProvider service = ServiceRegistry.instance.versionProvider;
                            Context context = request.context;
                            Objects.requireNonNull(service);
                            // The flag is read again after the provider is fetched. If it is now
                            // off, result stays null and a StringSignal(null) is still returned.
                            if (AdsGlobals.instance.flagValues.get(enabledFlag).booleanValue()) {
                                try {
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    service.initialize(context);
                                    // A version of "7" becomes "a.7". Only an empty version string
                                    // leads to the plain "a." branch.
                                    String version = String.valueOf(service.remote.getVersion());
                                    if (version.length() != 0) {
                                        result = "a.".concat(version);
                                    } else {
                                        result = new String("a.");
                                    }
                                } catch (RemoteException | NullPointerException e) {
                                    Strings.logWarning("#007 Could not call remote method.", e);
                                }
                            }
                            return new StringSignal(result, 1);
                        }
                    }
                    return new StringSignal(null, 1);
                }
            case 1:
                {
                    ExtraBundleSignalSource request = (ExtraBundleSignalSource) this.input;
                    Objects.requireNonNull(request);
                    Flag<String> configJson = Flags.extraBundleJson;
                    String json = AdsGlobals.instance.flagValues.get(configJson);
                    // An unset or empty flag skips parsing and returns null, not an empty Bundle
                    // signal.
                    if (!TextUtils.isEmpty(json)) {
                        JSONArray array;
                        try {
                            array = new JSONArray(json);
                        } catch (JSONException e) {
                            Strings.logError("JSON parsing error", e);
                            // Malformed JSON is logged and null is returned, so callers of this
                            // branch must accept a null result.
                            return result;
                        }
                        Bundle bundle = ExtraBundleSignalSource.toBundle(request.context, array);
                        result = new BundleSignal(bundle, 1);
                    }
                    return result;
                }
            default:
                ((Task) this.input).run();
                return null;
        }
    }
}
