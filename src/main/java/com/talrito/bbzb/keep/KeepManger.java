/*
 * Wraps the platform step-counter sensor. The constructor looks up the default step-counter
 * sensor, start() registers this object as its listener and stop() removes it. Each reading that
 * differs from the last one forwarded is passed to the callback as an int. Each start() should be
 * paired with stop() so the registration ends.
 */
package com.talrito.bbzb.keep;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.wechars.httplib.utils.LogUtils;

public class KeepManger implements SensorEventListener {
    private SensorManager mSensorManager;
    private Sensor mStepCounter;
    /**
     * Holds the last step total that was forwarded. It starts at 0, so a first reading of 0 is
     * never reported, and readings that truncate to the same int are skipped.
     */
    private int keepNumber = 0;
    private KeepCallBack keepCallBack;

    public KeepManger(Context context, KeepCallBack keepCallBack) {
        this.keepCallBack = keepCallBack;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mStepCounter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    public void start() {
        mSensorManager.registerListener(this , mStepCounter , SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                LogUtils.e("onSensorChanged: 当前步数：" + event.values[0]);
                if (keepNumber != (int) event.values[0] && null != keepCallBack) {
                    keepCallBack.keep((int) event.values[0]);
                    keepNumber = (int) event.values[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor , int accuracy) {

    }

    public interface KeepCallBack {
        void keep(int keep);
    }

}
