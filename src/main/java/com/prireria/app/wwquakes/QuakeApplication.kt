/*
 * Application subclass that turns on AppCompat support for vector drawables referenced from
 * resources, then passes itself to AppGraph.init once when the process starts.
 */
package com.prireria.app.wwquakes

import android.content.Context
import app.di.AppGraph
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication

class QuakeApplication: MultiDexApplication(){

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        AppGraph.init(this)
    }
}
