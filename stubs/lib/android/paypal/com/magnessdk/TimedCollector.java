// Stand-in for PayPal Magnes' sensor sampler (lib.android.paypal.com.magnessdk.TimedCollector): records the
// readings of one Android sensor type from start() on.
package lib.android.paypal.com.magnessdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TimedCollector implements SensorEventListener {
    private final Context context;
    private final Handler handler;
    private final int sensorType;
    private final JSONArray readings = new JSONArray();

    TimedCollector(Context context, Handler handler, int sensorType) {
        this.context = context;
        this.handler = handler;
        this.sensorType = sensorType;
    }

    void start() {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(sensorType);
        if (sensor != null) manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
    }

    synchronized JSONObject getReadings() {
        try {
            return new JSONObject().put("sensor", sensorType).put("readings", new JSONArray(readings.toString()));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        JSONArray values = new JSONArray();
        for (float value : event.values) values.put(String.valueOf(value));
        readings.put(values);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
