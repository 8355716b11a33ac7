package handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HandlerContextTest {

    @Test
    public void workIsPostedToTheHandlerUnlessItMayRunAtOnceOnItsThread() {
        Handler main = new Handler(Looper.getMainLooper());
        HandlerContext posting = new HandlerContext(main, null, false);
        assertTrue(posting.isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        assertFalse("already on the handler's thread", posting.getImmediate().isDispatchNeeded(EmptyCoroutineContext.INSTANCE));

        List<String> ran = new ArrayList<>();
        posting.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.add("block"));
        assertTrue("nothing runs before the looper turns", ran.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("block"), ran);
    }
}
