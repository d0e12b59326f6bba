package com.selrevo.ssvpn.util

import android.content.Context
import android.content.Intent

object MessageUtil {
    /**
     * Asks the running VPN or proxy service, through V2RayServiceManager's receiver. 1 asks for
     * its state and 4 stops it; with no service running nobody answers.
     */
    fun sendMsg2Service(ctx: Context, what: Int, content: String) {
        sendMsg(ctx, "com.selrevo.ssvpn.action.service", what, content)
    }

    /**
     * Tells the screens and the widget the service state: 11 and 31 running, 12, 32 and 41
     * stopped.
     */
    fun sendMsg2UI(ctx: Context, what: Int, content: String) {
        sendMsg(ctx, "com.selrevo.ssvpn.action.activity", what, content)
    }

    private fun sendMsg(ctx: Context, action: String, what: Int, content: String) {
        val intent = Intent(action)
        intent.`package` = ctx.packageName
        intent.putExtra("key", what)
        intent.putExtra("content", content)
        ctx.sendBroadcast(intent)
    }
}
