/*
 * Handles the user status result. A success is set on userStatusResponse, an error's text is shown
 * as a toast in the given activity, and a failure is only logged.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.UserStatusResponse
import com.selrevo.ssvpn.retrofit.CustomCB
import com.selrevo.ssvpn.util.Common

/**
 * Callback implementation for userstatus response
 */
class UserStatusCallback(private val userStatusResponse:MutableLiveData<UserStatusResponse?>, private val context:AppCompatActivity):CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        // Must run on the main thread, since this is setValue. The cast throws if the response is
        // null or not a UserStatusResponse.
        userStatusResponse.value = response as UserStatusResponse
    }

    override fun onError(response: Any?) {
        Common.showToast(context,response.toString())
    }

    override fun onFailure(response: Any?) {
        Log.d("onFailure",response.toString())
    }
}
