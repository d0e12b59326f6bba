/*
 * Normalises purchase replies before publishing them: a reply lacking error_level is rebuilt as a
 * toast-level response with error code 1 and the same message, so observers always receive a
 * display level; errors and failures are only logged.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.retrofit.CustomCB

class MainViewModelPurchaseCallback(private val purchaseResponse: MutableLiveData<BaseResponse?>) : CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        val tempResponse = response as BaseResponse
        // Responses without an error level are shown as a toast
        if(tempResponse.error_level == null){
            // Only the message is carried over; error_code becomes 1 whatever the reply held.
            val tempBaseResponse = BaseResponse()
            tempBaseResponse.error_level = "toast"
            tempBaseResponse.error_code = 1
            tempBaseResponse.message = tempResponse.message
            purchaseResponse.value = tempBaseResponse
        }
        else {
            purchaseResponse.value = tempResponse
        }
    }

    override fun onError(response: Any?) {
        Log.d("onError", response.toString())
    }

    override fun onFailure(response: Any?) {
        Log.d("onFailure", response.toString())
    }
}
