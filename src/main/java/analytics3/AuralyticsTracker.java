/*
 * Reports analytics events to a Team Analytics tracker and keeps the dimensions sent with them.
 * The constructor configures the TeamAnalyticsFactory for batched sending and builds one tracker
 * bound to the given endpoint and its bulk variant. Session dimensions live in the static map of
 * AuralyticsStore. User properties persist as JSON in shared preferences reached through
 * AuralyticsStore.prefCache, which must be assigned before addUserProperty or reportEvent runs, or
 * both throw. reportEvent flattens event and session dimensions, merges them over the stored user
 * properties and the event name, and hands the result to the tracker; both map methods delegate to
 * EventMapper.
 */
package analytics3;

import android.content.Context;
import android.content.SharedPreferences;

import com.ironsource.aura.analytics.AnalyticsLogger;
import com.ironsource.aura.analytics.AnalyticsMapper;
import com.ironsource.aura.analytics.AnalyticsReporter;
import com.ironsource.aura.analytics.Dimension;
import com.ironsource.aura.analytics.Event;
import com.ironsource.aura.analytics.infra.TeamAnalyticsFactory;
import com.ironsource.aura.analytics.infra.TeamAnalyticsTracker;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import app.di.PrefHolder;

import java.lang.reflect.ParameterizedType;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import com.squareup.moshi.Types;

import prefs.PrefStore;
import app.push.PrefsUtil;

import tracking.TeamTracker;

import kotlin.jvm.internal.Intrinsics;


/**
 * Acts both as the reporter that sends events and as the mapper applied to events and dimensions.
 */
public final class AuralyticsTracker implements AnalyticsReporter, AnalyticsMapper {
    public final String appKey;
    public final String endpointUrl;
    public final AnalyticsLogger logger;
    public final EventMapper eventMapper;
    public final TeamTracker teamTracker;

    public AuralyticsTracker(Context context, String appKey, String endPointURL, AnalyticsLogger logger) {
        this.appKey = appKey;
        this.endpointUrl = endPointURL;
        // the logger argument is not used; logging stays off
        this.logger = null;

        // Initialise the Team Analytics tracker
        TeamAnalyticsFactory teamAnalyticsFactory = TeamAnalyticsFactory.getInstance(context.getApplicationContext());
        // Fails at once with a null-pointer error if no factory instance was returned.
        Intrinsics.checkNotNull(teamAnalyticsFactory);
        teamAnalyticsFactory.enableErrorReporting();

        // Bulk events submission
        teamAnalyticsFactory.setBufferSizeInReports(5);
        teamAnalyticsFactory.setFlushInterval(10 * 1000);
        teamAnalyticsFactory.setLogPrintStackTrace(false);
        teamAnalyticsFactory.setAllowedNetworkTypes(3);
        teamAnalyticsFactory.setAllowedOverRoaming(true);
        // The bulk endpoint is the given endpoint with "/bulk" appended, so an endpoint E yields
        // E/bulk; no separator is checked, so a trailing slash in E gives E//bulk.
        String bulkEndPointUrl = endPointURL + "/bulk";

        final TeamAnalyticsTracker tracker = teamAnalyticsFactory.newTracker("");
        tracker.setTeamEndPoint(endPointURL);
        tracker.setTeamBulkEndPoint(bulkEndPointUrl);

        // The app key is kept here as well as in the appKey field; reportEvent reads this copy
        // when tracking.
        this.teamTracker = new TeamTracker(tracker, appKey);
        this.eventMapper = new EventMapper();
    }

    // A few methods allowing the addition of dimensions/user properties.
    @Override
    public void addSessionDimension(String key, Dimension<?> dimension) {
        // A repeated key replaces the earlier dimension, and because the map is static the entry
        // applies to every later reportEvent from any AuralyticsTracker instance.
        AuralyticsStore.sessionDimensions.put(key, dimension);
    }

    /**
     * Allows to add user property to Auralytics
     * user property are sent with each event until changed
     */
    @Override
    public void addUserProperty(String key, Dimension<?> dimension) {
        // Read-modify-write: the stored properties are loaded (throwing if prefCache is unset),
        // copied into a mutable map, updated and written back as a whole.
        Map<String, Object> mMutableProperties = MapsKt.toMutableMap(AuralyticsStore.loadUserProperties());

        Object value;
        if (dimension instanceof Dimension.BooleanDimension) {
            value = ((Dimension.BooleanDimension) dimension).getValue();
        } else if (dimension instanceof Dimension.DoubleDimension) {
            value = ((Dimension.DoubleDimension) dimension).getValue();
        } else if (dimension instanceof Dimension.LongDimension) {
            value = ((Dimension.LongDimension) dimension).getValue();
        } else if (dimension instanceof Dimension.StringDimension) {
            value = ((Dimension.StringDimension) dimension).getValue();
        } else {
            // Any dimension outside these four subtypes, including null, aborts the call with this
            // exception before anything is saved.
            throw new NoWhenBranchMatchedException();
        }
        // An existing key is overwritten, so each property keeps only its latest value.
        mMutableProperties.put(key, value);
        Map<String, Object> mProperties = mMutableProperties;
        // save in shared preference
        PrefHolder prefHolder = AuralyticsStore.prefCache;
        if (prefHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("auralyticsPrefCache");
        }
        // The map is written through Moshi as Map<String, Object>; read back, JSON numbers arrive
        // as Double, which is why loadUserProperties turns whole-number doubles into Long: a
        // LongDimension of 42 is restored as 42L, and a DoubleDimension of 3.0 also returns as the
        // Long 3.
        ParameterizedType type = Types.newParameterizedType(Map.class, String.class, Object.class);
        Moshi mMoshi = (Moshi) prefHolder.moshi;
        JsonAdapter adapter = mMoshi.adapter(type);
        String jsonOfEventDto = adapter.toJson(mProperties);
        PrefsUtil.putString((SharedPreferences) ((PrefStore) prefHolder.prefStore).preferences, "user_properties", jsonOfEventDto);
    }

    @Override
    public Event map(Event event) {
        // Both map overloads pass straight through to the EventMapper created in the constructor.
        return eventMapper.map(event);
    }

    @Override
    public void reportEvent(Event event) {
        // Create Atom configuration maps
        Map<String, String> configMap =
                MapsKt.mapOf(new Pair<String, String>("event_name", event.getName()));

        // Kotlin's map plus lets the right side win, so a session dimension replaces an event
        // dimension with the same key.
        Map<String, Dimension<?>> eventDimens = MapsKt.plus(event.getDimensions(), AuralyticsStore.sessionDimensions);

        Map<String, Object> eventMap = new LinkedHashMap<>();
        for (Map.Entry<String, Dimension<?>> entry : eventDimens.entrySet()) {
            String key = entry.getKey();
            Dimension<?> value = entry.getValue();

            if (value instanceof Dimension.DoubleDimension) {
                eventMap.put(key, ((Dimension.DoubleDimension) value).getValue());
            } else if (value instanceof Dimension.LongDimension) {
                eventMap.put(key, ((Dimension.LongDimension) value).getValue());
            } else if (value instanceof Dimension.StringDimension) {
                eventMap.put(key, ((Dimension.StringDimension) value).getValue());
            } else {
                // BooleanDimension and any other type land here and are left out of the event map,
                // unlike addUserProperty where booleans are kept; with the constructor's null
                // logger nothing is logged either.
                AnalyticsLogger analyticsLogger = logger;
                if (analyticsLogger != null) {
                    analyticsLogger.log(6, "Auralytics receive other unaccepted dimen type");
                }
            }
        }
        Map<String, Object> eventDimensMap = MapsKt.toMap(eventMap);

        // Add user properties dimension
        Map<String, Object> userDimens = AuralyticsStore.loadUserProperties();

        // Later maps override earlier ones: event_name, then user properties, then event and
        // session dimensions, so a user property or dimension named event_name replaces the real
        // name. This merged map is what the tracker receives together with the app key.
        Map<String, Object> atomDimens = MapsKt.plus(MapsKt.plus(configMap, userDimens), eventDimensMap);

        if (this.logger != null) {
            this.logger.log(3,
                    "\nsending to atom:\n" +
                            "event_name = " + event.getName() + "\n" +
                            "eventMap = " + eventDimensMap +
                            " \nuserDimensionsMap = " + userDimens + '}');
        }
        ((TeamAnalyticsTracker) teamTracker.tracker).track((String) teamTracker.appKey, atomDimens, false);
    }

    @Override
    public Dimension<?> map(Dimension<?> dimension) {
        return eventMapper.map(dimension);
    }
}
