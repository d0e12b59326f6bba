/*
 * Contract for a service exposing itself, start/stop control, and socket protection.
 */
package com.selrevo.ssvpn.service

import android.app.Service

interface ServiceControl {
    fun getService(): Service
    fun startService(parameters: String)
    fun stopService()
    fun vpnProtect(socket: Int): Boolean
}
