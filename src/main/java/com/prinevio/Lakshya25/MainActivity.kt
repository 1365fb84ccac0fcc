/*
 * Hosts the React Native app, mounting the named component with Fabric set by the default entry
 * point flag.
 */
package com.prinevio.Lakshya25

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {

    /**
     * Must equal the JavaScript-registered component name.
     */
    override fun getMainComponentName(): String = "LAKSHYA 25"

    override fun createReactActivityDelegate(): ReactActivityDelegate =
        DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
