/*
 * Detects a shake by listening to the default accelerometer. ShakeSensorListener reads and updates
 * this object's last readings and event count, then calls the ShakeListener. start registers for
 * sensor events, and stop unregisters and clears the readings. A detected shake calls stop itself,
 * so each start reports at most one shake.
 */
package molo.gui.common;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector {

    ShakeListener listener;
    boolean running;
    SensorManager sensorManager;
    Sensor accelerometer;
    float lastX;
    float lastY;
    float lastZ;
    int count;
    SensorEventListener sensorListener;

    public ShakeDetector(Activity activity) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new ShakeSensorListener(this);
    }


    public final void stop() {
        running = false;
        sensorManager.unregisterListener(sensorListener);
        lastX = 0;
        lastY = 0;
        lastZ = 0;
        count = 0;
    }


    /**
     * Must be set before start, because a detected shake calls the listener without a null check.
     */
    public final void setListener(ShakeListener l) {
        this.listener = l;
    }

    public final void start() {
        running = true;
        // SENSOR_DELAY_GAME asks for frequent updates, so consecutive readings are close together
        // in time.
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public final boolean isRunning() {
        return this.running;

    }
}
