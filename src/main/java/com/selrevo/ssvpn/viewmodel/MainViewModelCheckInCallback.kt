/*
 * Delivers a check-in API response into the given LiveData for observers; API errors and transport
 * failures are written to the debug log only, leaving the last value in place.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.CheckInResponse
import com.selrevo.ssvpn.retrofit.CustomCB

class MainViewModelCheckInCallback(private val checkInResponse: MutableLiveData<CheckInResponse?>) : CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        checkInResponse.value = response as CheckInResponse?
    }

    override fun onError(response: Any?) {
        Log.d("onError", response.toString())
    }

    override fun onFailure(response: Any?) {
        Log.d("onFailure", response.toString())
    }
}
