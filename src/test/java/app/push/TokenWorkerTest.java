package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Bundle;

import app.crypto.util.WrappedValue;
import app.graphics.PathHandler;

import com.google.android.gms.internal.ads.b_2;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.GmsRpc;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenWorkerTest {

    private static Object rpc() throws Exception {
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return ((sun.misc.Unsafe) f.get(null)).allocateInstance(GmsRpc.class);
    }

    private static String errorOf(TokenWorker worker, Bundle bundle) {
        try {
            worker.then(Tasks.forResult(bundle));
            fail();
        } catch (Exception e) {
            assertEquals(IOException.class, e.getClass());
            return e.getMessage();
        }
        return null;
    }

    @Test
    public void tokenComesFromTheRegistrationReplyOrItsError() throws Exception {
        TokenWorker worker = new TokenWorker(rpc());
        Bundle reply = new Bundle();
        reply.putString("registration_id", "tok-1");
        assertEquals("tok-1", worker.then(Tasks.forResult(reply)));
        Bundle gone = new Bundle();
        gone.putString("unregistered", "app.pkg");
        assertEquals("app.pkg", worker.then(Tasks.forResult(gone)));
        Bundle reset = new Bundle();
        reset.putString("error", "RST");
        assertEquals("INSTANCE_ID_RESET", errorOf(worker, reset));
        Bundle other = new Bundle();
        other.putString("error", "TIMEOUT");
        assertEquals("TIMEOUT", errorOf(worker, other));
        assertEquals("SERVICE_NOT_AVAILABLE", errorOf(worker, new Bundle()));
        assertEquals("SERVICE_NOT_AVAILABLE", errorOf(worker, null));
    }

    @Test
    public void wrappedListSpreadsArraysCollectionsAndIterators() {
        WrappedValue list = new WrappedValue(2);
        list.spreadInto(new Object[] {"a", null});
        list.spreadInto(Collections.singletonList("b"));
        list.spreadInto((Iterable<String>) () -> Arrays.asList("c").iterator());
        list.spreadInto(Arrays.asList("d", "e").iterator());
        list.spreadInto(null);
        assertEquals(Arrays.asList("a", null, "b", "c", "d", "e"), list.value);
        try {
            list.spreadInto(new int[] {1});
            fail();
        } catch (UnsupportedOperationException expected) {
            assertEquals(6, list.count());
        }
    }

    @Test
    public void wrappedBufferDigestsTheAskedRegionIntoEveryDigest() throws Exception {
        ByteBuffer source = ByteBuffer.wrap("0123456789abcdef".getBytes());
        source.position(2);
        WrappedValue buffer = new WrappedValue(source);
        assertEquals(14, buffer.size());
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        buffer.updateDigests(new MessageDigest[] {sha, md5}, 3, 4);
        assertEquals(Arrays.toString(MessageDigest.getInstance("SHA-256").digest("5678".getBytes())), Arrays.toString(sha.digest()));
        assertEquals(Arrays.toString(MessageDigest.getInstance("MD5").digest("5678".getBytes())), Arrays.toString(md5.digest()));
        // a later region past the previous one
        buffer.updateDigests(new MessageDigest[] {sha}, 9, 2);
        assertEquals(Arrays.toString(MessageDigest.getInstance("SHA-256").digest("bc".getBytes())), Arrays.toString(sha.digest()));
    }

    @Test
    public void futureLeavesThePendingSetOnEitherOutcome() {
        Object future = new app.di.LabeledFuture<>(null, "x", null);
        b_2.m.add(future);
        new WrappedValue(future).onFailure(new IOException());
        assertEquals(false, b_2.m.contains(future));
        b_2.m.add(future);
        new WrappedValue(future).onSuccess(null);
        assertEquals(false, b_2.m.contains(future));
    }

    @Test
    public void pathHandlerStartsItsInitOnlyOnce() throws Exception {
        PathHandler handler = new PathHandler(1);
        Thread first = handler.startAsync(RuntimeEnvironment.getApplication(), "ads");
        first.join();
        assertNull(handler.startAsync(RuntimeEnvironment.getApplication(), "ads"));
        assertSame(ArrayList.class, new PathHandler(0).target.getClass());
    }
}
