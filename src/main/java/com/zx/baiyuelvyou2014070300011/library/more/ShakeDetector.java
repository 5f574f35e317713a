/*
 * Turns accelerometer events into one shake callback. Each event compares the sum of its three
 * axis values with the sum saved at the last counted swing; a difference over 10 within 250 ms of
 * the previous swing counts as another swing. Once the count reaches 2 within 800 ms of the first
 * swing, onShake fires and the state resets, while a gap of 250 ms or more resets without firing.
 * onShake is called on listener directly, so setListener must run before the detector gets events.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import unnamed.AppSettings;

/**
 * 摇晃检测监听
 */
public class ShakeDetector implements SensorEventListener {

    /**
     * 回调接口
     */
    public interface ShakeListener {
        /**
         * 当产生摇晃时触发此函数
         */
        void onShake();
    }
    // 方向改变的三个变量
    private long firstChangeTime = 0L;
    /**
     * Starts at -1 while resetDetection uses 0, so the first shake needs three counted swings (-1
     * to 0, 1, 2) and later ones need two.
     */
    private int changeCount = -1;
    private long lastChangeTime;

    // X,Y,Z轴移动的临时变量
    private float lastX = 0.0F;
    private float lastY = 0.0F;
    private float lastZ = 0.0F;

    private ShakeListener listener;

    /**
     * 设置摇晃事件监听
     *
     * @param listener 监听器
     */
    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    /**
     * 当精度改变时调用此函数
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 当传感器的测量值产生变化时就会触发此方法。
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // 动态加速度感应的X,Y,Z轴数据,依值判断三轴加速度
        float currentX = event.values[0];
        float currentY = event.values[1];
        float currentZ = event.values[2];

        // 三轴总移动量超过阈值(10) 才记录本次方向
        float totalMovement = Math.abs(currentX + currentY + currentZ - lastX - lastY - lastZ);
        if (totalMovement > 10) {

            if (AppSettings.debugLog) Log.d("debug", "totalMovement:" + totalMovement);

            // 得到现在时间
            long now = System.currentTimeMillis();
            // 手机开始运动时间为0
            if (firstChangeTime == 0L) {
                firstChangeTime = now;
                lastChangeTime = now;
            }
            // 本次方向改变距离上次方向改变已经过了多少时间？
            long lastChangeWasAgo = now - lastChangeTime;
            if(AppSettings.debugLog) Log.d("debug", "lastChangeWasAgo" + lastChangeWasAgo);
            // 频率
            if (lastChangeWasAgo < 250) {
                lastChangeTime = now;
                changeCount++;
                // The baseline moves only on counted swings; after a reset it is zero, so the next
                // event's raw axis sum must itself exceed 10 in magnitude.
                lastX = currentX;
                lastY = currentY;
                lastZ = currentZ;
                if(AppSettings.debugLog) Log.d("debug", "mDirectionChangeCount:" + changeCount);
                // 开始阶段认为抖动发生，并对方向改变次数进行计算
                if (changeCount >= 2.0D) {
                    long timeSpanSinceFirstDirectionChange = now - firstChangeTime;
                    // 在0.8内检测有两次频繁摇晃可以触发摇晃事件。符合条件执行相应操作
                    if (timeSpanSinceFirstDirectionChange < 800) {
                        listener.onShake();
                        resetDetection();
                    }
                }
            } else {
                if (AppSettings.debugLog)
                    Log.d("debug", "reset");
                //如果超过时间阀值，重置检测
                resetDetection();
            }
        }
    }

    /**
     * 重置检测
     */
    private void resetDetection() {
        firstChangeTime = 0;
        changeCount = 0;
        lastChangeTime = 0;
        lastX = 0.0F;
        lastY = 0.0F;
        lastZ = 0.0F;
    }
}
