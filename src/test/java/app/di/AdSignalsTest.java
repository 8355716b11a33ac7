package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.util.JsonWriter;

import com.google.android.gms.internal.ads.v2_2;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class AdSignalsTest {

    @Test
    public void signalsAreWrittenIntoTheRequestBundle() throws Exception {
        Bundle request = new Bundle();
        new BatteryInfoWriter(0.5, true).populate(request);
        PrefetchFlagWriter.INSTANCE.populate(request);
        Bundle battery = request.getBundle("device").getBundle("battery");
        assertEquals(0.5, battery.getDouble("battery_level"), 0);
        assertEquals(true, battery.getBoolean("is_charging"));
        assertEquals(true, request.getBoolean("sdk_prefetch"));

        AsyncResult<Object> some = v2_2.r(new JSONObject("{\"a\":1}"));
        SerializedSignals all = (SerializedSignals) new SignalsCollector(Arrays.asList(some, v2_2.r(null))).call();
        assertEquals("[{\"a\":1}]", all.json);
        assertNull(new SignalsCollector(Collections.singletonList(v2_2.r(null))).call());
        assertEquals(2, v2_2.s(v2_2.r(1), v -> (Integer) v + 1, Runnable::run).get(1, TimeUnit.SECONDS));
    }

    @Test
    public void errorIsWrittenWithItsCodeAndParams() throws Exception {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.beginObject();
        new JsonErrorWriter(404, Collections.singletonMap("url", "x")).writeJson(writer);
        writer.endObject();
        writer.close();
        assertEquals("{\"params\":{\"firstline\":{\"code\":404},\"url\":\"x\"}}", out.toString());
    }

    @Test
    public void poolHandsBackTheSmallestFittingBufferAndKeepsItsLimit() {
        ByteArrayPool pool = new ByteArrayPool();
        byte[] small = new byte[100];
        byte[] large = new byte[1000];
        pool.returnBuffer(large);
        pool.returnBuffer(small);
        assertSame(small, pool.getBuffer(50));
        assertSame(large, pool.getBuffer(50));
        assertEquals(0, pool.currentSize);
        pool.returnBuffer(new byte[3000]);
        pool.returnBuffer(new byte[2000]);
        assertEquals(2000, pool.currentSize);
        assertNotSame(large, pool.getBuffer(2500));
    }

    @Test
    public void queueGrowsPastItsFirstCapacityAndChecksReads() {
        LongArrayQueue queue = new LongArrayQueue();
        for (long i = 0; i < 33; i++) {
            queue.add(i * 10);
        }
        assertEquals(320, queue.get(32));
        try {
            queue.get(33);
            fail();
        } catch (IndexOutOfBoundsException e) {
            assertEquals("Invalid index 33, size is 33", e.getMessage());
        }
    }

    @Test
    public void signalCallbackCrossesTheBinderWithItsDescriptorAndArguments() throws Exception {
        String[] seen = new String[4];
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.internal.signals.ISignalCallback");
                seen[0] = String.valueOf(code);
                seen[1] = data.readString();
                seen[2] = data.readString();
                seen[3] = data.readInt() == 1 ? Bundle.CREATOR.createFromParcel(data).getString("k") : null;
                return true;
            }
        };
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        new SignalCallbackProxy(remote).reportSignal("name", "value", extras);
        assertEquals(Arrays.asList("3", "name", "value", "v"), Arrays.asList(seen));
        new SignalCallbackProxy(remote).reportError("e", "d");
        assertEquals(Arrays.asList("1", "e", "d", null), Arrays.asList(seen));
    }

    @Test
    public void rotationIsKeptAsTheTransposedRotationMatrix() {
        RotationSensorListener listener = new RotationSensorListener(RuntimeEnvironment.getApplication());
        float[] out = new float[9];
        assertEquals(false, listener.getRotationMatrix(out));
        float[] vector = {0.1f, 0.2f, 0.3f};
        SensorEvent event = SensorEventBuilder.newBuilder().setValues(vector).setSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ROTATION_VECTOR)).build();
        listener.onSensorChanged(event);
        float[] matrix = new float[9];
        SensorManager.getRotationMatrixFromVector(matrix, vector);
        assertEquals(true, listener.getRotationMatrix(out));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                assertEquals(matrix[col * 3 + row], out[row * 3 + col], 0f);
            }
        }
    }

    @Test
    public void dispatcherHandsEachKnownValueToItsHandler() throws Exception {
        java.util.List<Object> handled = new java.util.ArrayList<>();
        RequestInfo request = new RequestInfo(Arrays.asList(new KeyValue("a", 1), new KeyValue("b", 2), new KeyValue("a", 3)));
        AsyncResult result = new RequestDispatcher(Collections.singletonMap("a", handled::add)).apply(request);
        assertEquals(Arrays.asList(1, 3), handled);
        assertSame(request, result.get());
    }

    @Test
    public void flagsAreReadBackFromTheirParcelFieldsSkippingUnknownOnes() {
        Parcel parcel = Parcel.obtain();
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(parcel, 4, true);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 9, 7);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(parcel, 2, true);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        com.google.android.gms.internal.ads.zzaau flags = (com.google.android.gms.internal.ads.zzaau) new FlagsParcelCreator().createFromParcel(parcel);
        assertEquals(Arrays.asList(true, false, true), Arrays.asList(flags.a, flags.b, flags.c));
        parcel.recycle();
    }
}
