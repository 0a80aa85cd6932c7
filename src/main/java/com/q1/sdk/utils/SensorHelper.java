/*
 * Records accelerometer and gyroscope readings as text for the reports. registerListener
 * subscribes this object to both sensors, and onSensorChanged overwrites the matching "now" field
 * with every event. stop unsubscribes and copies the "now" fields into the "last" fields.
 * registerListener and stop are synchronized around mRegistered, which keeps them from registering
 * twice or copying without a registration.
 */
package com.q1.sdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.q1.common.Q1ContextWrapper;

import java.util.Locale;

/**
 * Device attitude for the reports: the accelerometer and gyroscope readings ("x,y,z") while the
 * game is in front ("now"), and the readings it had when it last went to the background ("last").
 * A sensor the device lacks, or no reading yet, gives "".
 */
public class SensorHelper implements SensorEventListener {
    /**
     * Volatile together with the double check in getInstance, so no thread can see a half-built
     * instance.
     */
    private static volatile SensorHelper sInstance;

    private volatile String mNowAccAttitude = "";
    private volatile String mNowGyroAttitude = "";
    private volatile String mLastAccAttitude = "";
    private volatile String mLastGyroAttitude = "";
    /**
     * Read and written only inside the synchronized registerListener and stop.
     */
    private boolean mRegistered;

    public static SensorHelper getInstance() {
        if (sInstance == null) {
            synchronized (SensorHelper.class) {
                if (sInstance == null) {
                    sInstance = new SensorHelper();
                }
            }
        }
        return sInstance;
    }

    public synchronized void registerListener() {
        SensorManager manager = getSensorManager();
        // A second call does nothing. With no context, mRegistered stays false, so a later call
        // can still register.
        if (mRegistered || manager == null) {
            return;
        }
        Sensor acc = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor gyro = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // A sensor the device lacks is skipped, and its "now" field keeps its previous text.
        if (acc != null) {
            manager.registerListener(this, acc, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (gyro != null) {
            manager.registerListener(this, gyro, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Set even when neither sensor exists, so stop still runs and copies the (empty) readings.
        mRegistered = true;
    }

    /**
     * Stops listening and keeps the current readings as the last ones.
     */
    public synchronized void stop() {
        SensorManager manager = getSensorManager();
        if (!mRegistered || manager == null) {
            return;
        }
        // Removes this listener from both sensors in one call.
        manager.unregisterListener(this);
        mRegistered = false;
        // The "now" fields are not cleared, so the "now" getters keep returning the last reading
        // after stop.
        mLastAccAttitude = mNowAccAttitude;
        mLastGyroAttitude = mNowGyroAttitude;
    }

    public String getNowAccAttitude() {
        return mNowAccAttitude;
    }

    public String getNowGyroAttitude() {
        return mNowGyroAttitude;
    }

    public String getLastAccAttitude() {
        return mLastAccAttitude;
    }

    public String getLastGyroAttitude() {
        return mLastGyroAttitude;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events with fewer than three values are ignored rather than risking an index error.
        if (event.values == null || event.values.length < 3) {
            return;
        }
        // Locale.US keeps the dot as decimal separator, so commas only separate axes. For example,
        // 0.1234, 9.806 and -0.5 give "0.12,9.81,-0.50".
        String attitude = String.format(Locale.US, "%.2f,%.2f,%.2f", event.values[0], event.values[1], event.values[2]);
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mNowAccAttitude = attitude;
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            mNowGyroAttitude = attitude;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private SensorManager getSensorManager() {
        Context context = Q1ContextWrapper.getContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
