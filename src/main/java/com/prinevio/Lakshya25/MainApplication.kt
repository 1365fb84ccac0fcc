/*
 * Starts the React Native runtime with the stock package plus StepCounterPackage, turns developer
 * support off, and initializes SoLoader when the process starts.
 */
package com.prinevio.Lakshya25

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader

class MainApplication : Application(), ReactApplication {

    override val reactNativeHost: ReactNativeHost =
        object : DefaultReactNativeHost(this) {
            // This list is what makes the step counter module reachable from JavaScript, and the
            // test reads it back to find the package.
            override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), StepCounterPackage())

            override fun getUseDeveloperSupport(): Boolean = false
        }

    override fun onCreate() {
        super.onCreate()
        SoLoader.init(this, false)
    }
}
