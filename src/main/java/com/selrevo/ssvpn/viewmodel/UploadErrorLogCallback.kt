/*
 * Passes a successful log-upload response into uploadLogResponse, while errors and failures are
 * only written to the debug log.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.retrofit.CustomCB

class UploadErrorLogCallback (private val uploadLogResponse:MutableLiveData<BaseResponse?>): CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        // The main thread is required by setValue, and a null or non-BaseResponse value makes the
        // cast throw.
        uploadLogResponse.value = response as BaseResponse
    }

    override fun onError(response: Any?) {
        Log.d("onError",response.toString())
    }

    override fun onFailure(response: Any?) {
        Log.d("onFailure",response.toString())
    }
}
