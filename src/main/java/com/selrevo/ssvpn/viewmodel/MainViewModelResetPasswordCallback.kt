/*
 * Publishes the reset-password reply to its LiveData; API errors and transport failures go only to
 * the debug log, so observers are not notified of them.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.retrofit.CustomCB

class MainViewModelResetPasswordCallback(private val resetPasswordResponse: MutableLiveData<BaseResponse?>) : CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        resetPasswordResponse.value = response as BaseResponse?
    }

    override fun onError(response: Any?) {
        Log.d("onError", response.toString())
    }

    override fun onFailure(response: Any?) {
        Log.d("onFailure", response.toString())
    }
}
