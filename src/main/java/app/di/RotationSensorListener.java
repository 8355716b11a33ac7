/*
 * Turns rotation-vector sensor events into a 3x3 orientation matrix adjusted for the display's
 * current rotation, and publishes it under a lock for another thread to copy out. On each non-zero
 * event it builds the rotation matrix, remaps the axes for the display rotation, transposes the
 * result, and stores it. It then wakes any RotationRenderer waiting on its frame lock.
 * getRotationMatrix returns false until the first usable event arrives.
 */
package app.di;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import javax.annotation.concurrent.GuardedBy;

public final class RotationSensorListener implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Display display;
    /**
     * rotationMatrix and remappedMatrix are scratch buffers written by onSensorChanged outside the
     * lock; only orientationMatrix is shared under it.
     */
    public final float[] rotationMatrix;
    public final float[] remappedMatrix;
    public final Object lock;
    public Handler handler;
    public RotationListener listener;
    @GuardedBy("sensorThreadLock")
    public float[] orientationMatrix;

    public RotationSensorListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService("sensor");
        display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        rotationMatrix = new float[9];
        remappedMatrix = new float[9];
        lock = new Object();
    }

    public final void stopListening() {
        // Does nothing when no handler is set. Otherwise it unregisters, posts a stop task to that
        // handler and clears the reference, so a second call is a no-op.
        if (handler == null) {
            return;
        }
        sensorManager.unregisterListener(this);
        handler.post(new HandlerStopTask());
        handler = null;
    }

    public final boolean getRotationMatrix(float[] out) {
        synchronized (lock) {
            float[] orientationMatrix = this.orientationMatrix;
            if (orientationMatrix == null) {
                return false;
            }
            // out must hold at least nine floats. The copy is made under the lock, so a reader
            // never sees a half-written matrix.
            System.arraycopy(orientationMatrix, 0, out, 0, orientationMatrix.length);
            return true;
        }
    }

    public final void swapValues(int first, int second) {
        float[] e = this.remappedMatrix;
        float temp = e[first];
        e[first] = e[second];
        e[second] = temp;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // An all-zero vector is ignored completely: the previous matrix stays and the renderer is
        // not woken.
        if (values[0] != 0.0F || values[1] != 0.0F || values[2] != 0.0F) {
            synchronized (lock) {
                if (orientationMatrix == null) {
                    orientationMatrix = new float[9];
                }
            }
            SensorManager.getRotationMatrixFromVector(rotationMatrix, values);
            int rotation = display.getRotation();
            // Rotation values 1, 2 and 3 each get their own axis remap; 0 or any other value
            // copies the matrix unchanged.
            if (rotation != 1) {
                if (rotation != 2) {
                    if (rotation != 3) {
                        System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, 9);
                    } else {
                        SensorManager.remapCoordinateSystem(rotationMatrix, 130, 1, remappedMatrix);
                    }
                } else {
                    SensorManager.remapCoordinateSystem(rotationMatrix, 129, 130, remappedMatrix);
                }
            } else {
                SensorManager.remapCoordinateSystem(rotationMatrix, 2, 129, remappedMatrix);
            }
            // Transpose the 3x3 matrix
            swapValues(1, 3);
            // The pairs (1,3), (2,6) and (5,7) are the mirrored off-diagonal cells of a row-major
            // 3x3 matrix. For example, row 0 column 1 swaps with row 1 column 0.
            swapValues(2, 6);
            swapValues(5, 7);
            synchronized (lock) {
                System.arraycopy(remappedMatrix, 0, orientationMatrix, 0, 9);
            }
            RotationListener listener = this.listener;
            if (listener != null) {
                // The listener is cast to RotationRenderer, so any other RotationListener
                // implementation throws ClassCastException here. notifyAll wakes the threads
                // waiting on its frame lock.
                RotationRenderer target = (RotationRenderer) listener;
                synchronized (target.frameLock) {
                    target.frameLock.notifyAll();
                }
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
