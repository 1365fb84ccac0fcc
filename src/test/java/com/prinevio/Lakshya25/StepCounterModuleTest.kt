/*
 * Robolectric tests that build StepCounterModule through the app's own package list, feed it fake
 * step-counter sensor events and check what it emits. A stub context captures each emitted name
 * and value, so the assertions compare plain pairs.
 */
package com.prinevio.Lakshya25

import android.hardware.Sensor
import android.hardware.SensorManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.soloader.SoLoader
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class StepCounterModuleTest {
    companion object {
        /**
         * Must run before the application is created, because MainApplication.onCreate calls
         * SoLoader.init on a JVM without real native libraries.
         */
        @BeforeClass @JvmStatic
        fun soLoaderTestMode() = SoLoader.setInTestMode()
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val sensorManager = app.getSystemService(SensorManager::class.java)
    private val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER).also { shadowOf(sensorManager).addSensor(it) }
    private val events = mutableListOf<Pair<Any?, Any?>>()

    // Plays React Native's JavaScript side, whose engine needs a device: keeps what emit receives.
    private val context = object : ReactApplicationContext(app) {
        override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
            jsInterface.cast(Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, _, args -> events += args[0] to args[1]; null })
    }

    @Suppress("UNCHECKED_CAST")
    private val module = (ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }
        .invoke(app.reactNativeHost) as List<ReactPackage>).filterIsInstance<StepCounterPackage>().single()
        .createNativeModules(context).single { it.name == "StepCounter" } as StepCounterModule

    private fun reading(steps: Int) = shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(steps.toFloat())).build())

    @Test
    fun startEmitsStepsBetweenReadingsUntilStop() {
        module.startStepCounting()
        // The test expects the first reading, 1000, to be emitted whole and 1012 to add 12. A
        // repeated 1012 emits nothing, and the drop to 1005 emits nothing but becomes the new
        // base, so 1010 adds 5.
        listOf(1000, 1012, 1012, 1005, 1010).forEach(::reading)
        module.stopStepCounting()
        reading(1100)
        assertEquals(listOf("stepCount" to 1000, "stepCount" to 12, "stepCount" to 5), events)
    }

    @Test
    fun pauseKeepsLastReading() {
        module.startStepCounting()
        reading(2000)
        context.onHostPause()
        module.stopStepCounting()
        // A fresh instance after a pause still yields 30 from 2030, so the last reading of 2000
        // must outlive the first module.
        StepCounterModule(context).startStepCounting()
        reading(2030)
        assertEquals("stepCount" to 30, events.last())
    }
}
