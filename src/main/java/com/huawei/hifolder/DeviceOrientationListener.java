/*
 * Turns accelerometer readings into a device rotation angle from 0 to 359 degrees, or -1 when the
 * device lies too flat to tell, and reports each change to a subclass. enable registers the sensor
 * listener and starts a timer that sets a volatile flag every 500 ms. The sensor callback
 * evaluates only the first event after each tick and then clears the flag. disable cancels the
 * timer and unregisters the listener.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Timer;
import java.util.TimerTask;

abstract public class DeviceOrientationListener {

    /**
     * Starts at -1, so a first flat sample reports nothing and a first real angle does.
     */
    private int lastOrientation = -1;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private SensorEventListener sensorListener;
    /**
     * Passed unchanged to registerListener as the sampling delay.
     */
    private final int samplingRate;
    private boolean enabled = false;
    private Timer sensorTimer;
    /**
     * Set by the timer thread and cleared by the sensor callback, hence volatile.
     */
    private volatile boolean sampleReady = false;

    // Sensor callback
    class SensorEventHandler implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (!sampleReady) {
                return;
            }
            // Cleared before shouldProcessOrientation runs, so a rejected sample still uses up the
            // tick.
            sampleReady = false;

            if (!shouldProcessOrientation()) {
                return;
            }

            final float x = -event.values[0];
            final float y = -event.values[1];
            final float z = -event.values[2];
            // Squared length of the x/y part; no square root is taken.
            final float magnitude = x * x + y * y;
            int orientation = -1;

            // With squares on both sides, this holds when the x/y part is at least half as large
            // as z; otherwise the device is near flat and the angle stays -1.
            if (magnitude * 4 >= z * z) {
                final float oneEightyOverPi = 57.29577957855f;
                final float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                // Example: x=9.8 and y=0 give an angle of 0 and an orientation of 90.
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                // Example: x=-9.8 and y=0 give an angle of 180, so the result is -90, which is
                // raised to 270.
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // Repeated equal angles are not reported.
            if (orientation != lastOrientation) {
                lastOrientation = orientation;
                onOrientationChanged(orientation);
            }
        }
    }

    abstract public boolean shouldProcessOrientation();

    abstract public void onOrientationChanged(int orientation);

    public DeviceOrientationListener(Context context, int rate) {
        sensorManager = (SensorManager) context.getSystemService("sensor");
        samplingRate = rate;
        // Null on devices without an accelerometer; then no listener exists and enable and disable
        // only log.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorListener = new SensorEventHandler();
        }
    }

    public void disable() {
        if (sensorTimer != null) {
            sensorTimer.cancel();
        }
        if (accelerometer == null) {
            AppLogger.warn("OrientationEvent", "Cannot detect sensors. Invalid disable");
            return;
        }
        if (enabled == true) {
            sensorManager.unregisterListener(sensorListener);
            enabled = false;
        }
    }

    public void enable() {
        if (accelerometer == null) {
            AppLogger.warn("OrientationEvent", "Cannot detect sensors, Not enabled");
            return;
        }
        if (enabled == false) {
            AppLogger.debug("OrientationEvent", "OrientationEventListener enabled");
            sensorManager.registerListener(sensorListener, accelerometer, samplingRate);
            // The timer is created anew on each enable because a cancelled Timer cannot be
            // rescheduled; a delay of 0 lets the first event through at once.
            sensorTimer = new Timer();
            // Lets one sensor event through every 500 ms.
            sensorTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    sampleReady = true;
                }
            }, 0, 500);
            enabled = true;
        }
    }
}
