/*
 * Measures TCP latency to each server in turn, posting the results gathered so far to
 * serverPingData after every server.
 */
package com.selrevo.ssvpn.viewmodel

import com.selrevo.ssvpn.model.response.ServerList
import com.selrevo.ssvpn.util.Utils

suspend fun startPingTest(serverList: ArrayList<ServerList>, model:MainViewModel) {
    val finalMap = mutableMapOf<String, Long>()
    for (s in serverList) {
        val result = Utils.tcping(s.host,s.port)
        // Servers with the same name overwrite the earlier entry.
        finalMap[s.name] = result.toLong()
        val returnResult : MutableMap<String, Int> = finalMap.mapValues { (_, value) -> value.toInt() }.toMutableMap()

        model.serverPingData.postValue(returnResult)
    }
}
