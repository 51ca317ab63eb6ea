/*
 * Turns accelerometer and magnetometer readings into a compass heading and passes each new heading
 * to one listener. Both sensors feed onSensorChanged, which smooths each reading into its own
 * array and rebuilds the rotation matrix from the two arrays. It then reports the azimuth in
 * degrees, from 0 up to but not including 360. The caller pairs start with stop, and the smoothed
 * values carry over between them.
 */
package co.id.talvinix.guide.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device's heading from the accelerometer and the magnetometer, reported in degrees from
 * north to a listener while started.
 */
public class Compass implements SensorEventListener {

    public interface CompassListener {
        void onNewAzimuth(float azimuth);
    }

    /**
     * This is the weight of the stored value: each event moves it 3% toward the new reading, e.g.
     * stored 0 and reading 10 give 0.3.
     */
    private static final float SMOOTHING = 0.97f;

    private final SensorManager sensorManager;
    private final Sensor accelerometer, magnetometer;
    private final float[] gravity = new float[3], geomagnetic = new float[3];
    private final float[] rotation = new float[9], orientation = new float[3];
    private CompassListener listener;

    public Compass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    public void start() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Both arrays start at zero and fill slowly, so the first events may yield no rotation
        // matrix and no callback.
        float[] target = event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ? gravity : geomagnetic;
        // A low-pass filter keeps the needle from shaking.
        for (int i = 0; i < 3; i++) target[i] = SMOOTHING * target[i] + (1 - SMOOTHING) * event.values[i];

        if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotation, orientation);
            // orientation[0] is in radians from -π to π; once it is in degrees, adding 360 and
            // taking the remainder maps -90 to 270 and leaves 90 as 90.
            float azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
            if (listener != null) listener.onNewAzimuth(azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
