/*
 * Sensor callback for ShakeDetector: it counts events and compares each accelerometer reading with
 * the previous one against a fixed per-axis threshold.
 */
package molo.gui.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ShakeSensorListener implements SensorEventListener {


    final ShakeDetector this2;
    final float threshold;

    ShakeSensorListener(ShakeDetector detector) {
        this2 = detector;
        threshold = 10;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent se) {
        this2.count++;

        // the first readings only set the reference values
        if (this2.count > 10 && (Math.abs(se.values[0] - this2.lastX) > threshold || Math.abs(se.values[1] - this2.lastY) > threshold || Math.abs(se.values[2] - this2.lastZ) > threshold)) {
            // Stopping first unregisters the sensor, so later events cannot fire onShake again.
            this2.stop();
            this2.listener.onShake();

        } else {
            this2.lastX = se.values[0];
            this2.lastY = se.values[1];
            this2.lastZ = se.values[2];
        }
    }
}
