/*
 * Copies changes from the app's default shared preferences into a multi-process MMKV store with
 * the ID "SETTING", so that other processes can read the same settings. Nothing is copied until
 * startListenPreferenceChange registers this view model as a listener, and onCleared removes it
 * again. For each change, the key decides whether the value is read as a string, a boolean or a
 * string set, and keys not listed are ignored.
 */
package com.selrevo.ssvpn.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.preference.PreferenceManager

import com.tencent.mmkv.MMKV

class SettingsViewModel (application: Application) : AndroidViewModel(application), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Opened lazily, so the store is first created when a listed key changes.
     */
    private val settingsStorage by lazy { MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE) }
    fun startListenPreferenceChange() {
        PreferenceManager.getDefaultSharedPreferences(getApplication()).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCleared() {
        // Unregistering here keeps the preferences from calling back into a cleared view model.
        PreferenceManager.getDefaultSharedPreferences(getApplication()).unregisterOnSharedPreferenceChangeListener(this)
        Log.i("com.selrevo.ssvpn", "Settings ViewModel is cleared")
        super.onCleared()
    }

    /**
     * Detect changes to the preference settings
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        Log.d("com.selrevo.ssvpn", "Observe settings changed: $key")

        // A null key comes from a clear of the preferences, so a clear is not copied to MMKV.
        if (key == null) {
            return
        }

        // Defaults apply if the key has just been removed: strings become "", booleans false, the
        // set empty, and sniffing true.
        when (key) {
            "pref_mode",
            "pref_remote_dns",
            "pref_domestic_dns",

            "pref_v2ray_routing_agent",
            "pref_v2ray_routing_direct",
            "pref_v2ray_routing_blocked",
            "pref_routing_domain_strategy",
            "pref_routing_mode"
            -> settingsStorage?.encode(key, sharedPreferences.getString(key, ""))

            "pref_speed_enabled",
            "pref_proxy_sharing_enabled",
            "pref_local_dns_enabled",
            "pref_forward_ipv6" -> settingsStorage?.encode(key, sharedPreferences.getBoolean(key, false))

            "pref_per_app_proxy_set" ->
                settingsStorage?.encode(key, sharedPreferences.getStringSet(key, setOf()))

            "pref_sniffing_enabled" -> settingsStorage?.encode(key, sharedPreferences.getBoolean(key, true))
        }
    }
}
