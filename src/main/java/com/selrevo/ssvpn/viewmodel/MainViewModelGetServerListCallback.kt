/*
 * Keeps the server-list LiveData reflecting the latest request: a well-typed reply is published,
 * and an error, a failure or an unexpected reply type publishes null, so observers hear about
 * every outcome.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.ServerListResponse
import com.selrevo.ssvpn.retrofit.CustomCB

class MainViewModelGetServerListCallback(private val serverResponse: MutableLiveData<ServerListResponse?>) : CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        try {
            // Anything other than a ServerListResponse becomes null
            serverResponse.value = response as? ServerListResponse
        } catch (e: Exception) {
            Log.e("getServerList", "Error parsing response: ${e.message}")
            serverResponse.value = null
        }
    }

    override fun onError(response: Any?) {
        Log.e("getServerList", "API error: $response")
        // Null here is the same signal as an unparseable reply; observers cannot tell the two
        // apart.
        serverResponse.value = null
    }

    override fun onFailure(response: Any?) {
        Log.e("getServerList", "API request failed: $response")
        serverResponse.value = null
    }
}
