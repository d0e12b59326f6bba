/*
 * Handles the terms API result. A success is stored in termData, an error is shown as a toast in
 * the given activity, and a failure is only logged.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.TermResponse
import com.selrevo.ssvpn.retrofit.CustomCB
import com.selrevo.ssvpn.util.Common

class TermCallback(private val termData:MutableLiveData<TermResponse?>, private val context:AppCompatActivity): CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        // Uses setValue, so it must run on the main thread. The cast throws if the response is
        // null or of another type.
        termData.value = response as TermResponse
    }

    override fun onError(response: Any?) {
        Common.showToast(context,response.toString())
    }

    override fun onFailure(response: Any?) {
        Log.d("onFailure",response.toString())
    }
}
