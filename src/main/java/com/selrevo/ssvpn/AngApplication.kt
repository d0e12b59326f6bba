package com.selrevo.ssvpn

import android.app.Application

import com.tencent.mmkv.MMKV

class AngApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Every store the screens and services open goes through MMKV, so it is set up first.
        MMKV.initialize(this)
    }
}
