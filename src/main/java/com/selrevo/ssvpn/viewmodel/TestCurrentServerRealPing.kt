/*
 * Runs the connection test through the given SOCKS port on the calling thread, then sets the
 * result on the main dispatcher.
 */
package com.selrevo.ssvpn.viewmodel

import com.selrevo.ssvpn.util.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun testCurrentServerRealPing(ctx: CoroutineScope,socksport: Int, model: MainViewModel) {
    val currentStatus = Utils.testConnection(socksport)
    ctx.launch(Dispatchers.Main) {
        model.updateTestResultAction.value = currentStatus
    }
}
