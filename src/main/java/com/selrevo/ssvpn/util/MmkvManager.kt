/*
 * Stores each server config as Gson JSON under its guid in its own multi-process store, and
 * exposes the ids of the MAIN and SETTING stores.
 */
package com.selrevo.ssvpn.util

import com.google.gson.Gson
import com.selrevo.ssvpn.dto.ServerConfig
import com.tencent.mmkv.MMKV

object MmkvManager {
    const val ID_MAIN = "MAIN"
    const val ID_SETTING = "SETTING"
    private const val ID_SERVER_CONFIG = "SERVER_CONFIG"

    private val serverStorage by lazy { MMKV.mmkvWithID(ID_SERVER_CONFIG, MMKV.MULTI_PROCESS_MODE) }

    fun encodeServerConfig(guid: String, config: ServerConfig): String {
        serverStorage.encode(guid, Gson().toJson(config))
        return guid
    }

    fun decodeServerConfig(guid: String): ServerConfig? {
        // A blank guid, or a missing or blank entry, gives null.
        if (guid.isBlank()) return null
        val json = serverStorage.decodeString(guid)
        if (json.isNullOrBlank()) return null
        return Gson().fromJson(json, ServerConfig::class.java)
    }
}
