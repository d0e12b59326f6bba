/*
 * Passes the raw auto-register response body into the given LiveData; errors and failures are only
 * logged, so observers see no change for them.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.retrofit.CustomCB

import okhttp3.ResponseBody

class MainViewModelAutoRegisterCallback(private val loginResponse: MutableLiveData<ResponseBody?>) : CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        // A null response sets the value to null.
        loginResponse.value = response as ResponseBody?
    }

    override fun onError(response: Any?) {
        Log.d("onError", response.toString())
    }

    override fun onFailure(response: Any?) {
        Log.d("onFailure", response.toString())
    }
}
