/*
 * Routes a reset-password result: the reply goes to the LiveData, an API error is toasted on the
 * supplied activity, and a request failure is only logged.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.retrofit.CustomCB
import com.selrevo.ssvpn.util.Common

class MainViewModelResetPasswordInternalCallback(private val resetPasswordResponse: MutableLiveData<BaseResponse?>, private val context: AppCompatActivity) : CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        resetPasswordResponse.value = response as BaseResponse?
    }

    override fun onError(response: Any?) {
        // The toast text is the error object's toString, or "null" when none is given.
        Common.showToast(context, response.toString())
    }

    override fun onFailure(response: Any?) {
        Log.d("onFailure", response.toString())
    }
}
