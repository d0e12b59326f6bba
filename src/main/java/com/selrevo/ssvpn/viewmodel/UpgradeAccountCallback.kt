/*
 * Passes a successful upgrade-account response into the given LiveData, while errors and failures
 * are only written to the debug log.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.retrofit.CustomCB

/**
 * Callback implementation for upgrade account response
 */
class UpgradeAccountCallback(private val upgradeAccountResponse: MutableLiveData<BaseResponse?>) : CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        // Uses setValue, so it must run on the main thread. The cast throws if the response is
        // null or not a BaseResponse.
        upgradeAccountResponse.value = response as BaseResponse
    }

    override fun onError(response: Any?) {
        Log.d("onError",response.toString())
    }

    override fun onFailure(response: Any?) {
        Log.d("onFailure",response.toString())
    }
}
