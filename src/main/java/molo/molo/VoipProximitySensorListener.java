/*
 * Proximity handler for the call screen: a reading above zero shows the activity's status bar, and
 * a reading of zero or less hides it. The constructor only looks up the sensor; it does not
 * register this listener.
 */
package molo.molo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public final class VoipProximitySensorListener implements SensorEventListener {

    final VoipActivity activity;
    Context context;
    SensorManager sensorManager;
    Sensor proximitySensor;

    public VoipProximitySensorListener(VoipActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        // The sensor service is taken from the given context, not from the activity.
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without one.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // values[0] is a distance in centimetres, and many sensors report only 0 or their maximum
        // range. Any positive value therefore counts as nothing near, for example a face moved
        // away from the phone.
        if (event.values[0] > 0) {
            //我感測到附近沒有物體
            Log.i("molo.molo.VoipActivity", "我應該亮起來");
            activity.showStatusBar();
        } else {
            //我感測到附近有物體
            Log.i("molo.molo.VoipActivity", "我應該暗掉");
            activity.hideStatusBar();
        }
    }
}
