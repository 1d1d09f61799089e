/*
 * Keeps the running Application in a static field, set in onCreate, for code without a Context.
 */
package com.cyriro.app

import android.app.Application

/**
 * CyriRo Application 入口。
 */
class CyriRoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: CyriRoApplication
            private set
    }
}
