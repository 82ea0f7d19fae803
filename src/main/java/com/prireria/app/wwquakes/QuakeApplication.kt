package com.prireria.app.wwquakes

import android.content.Context
import app.di.AppGraph
import g.r.b

class QuakeApplication: b(){

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        g.b.k.e.z(true)
        // The dependency graph is set up after the base onCreate, once per process.
        AppGraph.initialize(this)
    }
}
