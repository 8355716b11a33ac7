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
}
