/*
 * Bridges the Android step-counter sensor to JavaScript, emitting a stepCount event with each rise
 * over the last reading. JavaScript starts and stops listening. The last reading is saved to
 * private preferences when the host pauses and reloaded at construction, and listening ends when
 * the host is destroyed.
 */
package com.prinevio.Lakshya25

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule

class StepCounterModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), SensorEventListener, LifecycleEventListener {
    
    private val sensorManager: SensorManager? = reactContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val stepCounterSensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
    /**
     * This is the baseline each new cumulative reading is compared against. It reads the
     * getter-only sharedPreferences, which has no backing field and so works before its
     * declaration.
     */
    private var previousStepCount: Int = sharedPreferences.getInt("previousStepCount", 0)
    
    init {
        reactContext.addLifecycleEventListener(this)
    }

    @ReactMethod
    fun startStepCounting() {
        // On devices without a step counter this does nothing, so no events ever arrive there.
        if (stepCounterSensor != null && sensorManager != null) {
            sensorManager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    @ReactMethod
    fun stopStepCounting() {
        if (stepCounterSensor != null && sensorManager != null) {
            // Removes this listener from every sensor it was registered for.
            sensorManager.unregisterListener(this)
            // previousStepCount remains at the final value when stopped
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_STEP_COUNTER) {
            val steps = event.values[0].toInt()
            // The sensor reports a running total, so a stored 1200 and a reading of 1210 emit 10,
            // then 1210 is stored. A lower reading emits nothing but still becomes the baseline.
            val stepsSincePreviousReading = steps - previousStepCount
            if (stepsSincePreviousReading > 0) {
                reactApplicationContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("stepCount", stepsSincePreviousReading)
            }
            previousStepCount = steps
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun getName(): String {
        return "StepCounter"
    }

    override fun onHostResume() {
    }

    override fun onHostPause() {
        // Persist step count to shared preferences
        sharedPreferences.edit().putInt("previousStepCount", previousStepCount).apply()
    }

    override fun onHostDestroy() {
        stopStepCounting()
    }

    private val sharedPreferences: SharedPreferences
        get() = reactApplicationContext.getSharedPreferences("step_counter_prefs", Context.MODE_PRIVATE)
}
