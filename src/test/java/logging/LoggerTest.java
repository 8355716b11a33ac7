package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ironsource.aura.news.timber.CrashlyticsLoggingTree;

import timber.log.Timber;

public class LoggerTest {
    private final List<Object[]> lines = new ArrayList<>();

    @Before
    public void plant() {
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                lines.add(new Object[]{priority, tag, message, t});
            }
        });
    }

    @After
    public void uproot() {
        Timber.uprootAll();
        Logger.tag = null;
    }

    @Test
    public void everyNameReachesTheTimberTrees() {
        Logger2.tag("AURA_SDK").warn("speed %d", 3);
        IllegalStateException boom = new IllegalStateException("boom");
        Logger.error(boom);
        Strings.tag = "profiler";
        Strings.info("synced");

        assertEquals(3, lines.size());
        assertEquals(Log.WARN, lines.get(0)[0]);
        assertEquals("AURA_SDK", lines.get(0)[1]);
        assertEquals("speed 3", lines.get(0)[2]);
        assertEquals(Log.ERROR, lines.get(1)[0]);
        assertTrue(((String) lines.get(1)[2]).startsWith("java.lang.IllegalStateException: boom"));
        assertSame(boom, lines.get(1)[3]);
        assertEquals(Log.INFO, lines.get(2)[0]);
        assertEquals("profiler", lines.get(2)[1]);
    }

    @Test
    public void crashTreeRecordsOnlyWarningsAndErrorsThatCarryAThrowable() {
        List<Object> recorded = new ArrayList<>();
        Timber.plant(new CrashlyticsLoggingTree(new FirebaseCrashlytics() {
            @Override
            public void log(String message) {
                recorded.add("log " + message);
            }

            @Override
            public void setCustomKey(String key, String value) {
                recorded.add(key + "=" + value);
            }

            @Override
            public void recordException(Throwable throwable) {
                recorded.add(throwable);
            }
        }));
        RuntimeException failure = new RuntimeException("down");
        Logger.info("fine");
        Logger.error("no cause");
        Logger2.warn(failure, "lost");

        assertEquals("log fine", recorded.get(0));
        assertEquals("log no cause", recorded.get(1));
        assertTrue(((String) recorded.get(2)).startsWith("log lost"));
        assertEquals("priority=" + Log.WARN, recorded.get(3));
        assertSame(failure, recorded.get(recorded.size() - 1));
        assertEquals(7, recorded.size());
    }
}
