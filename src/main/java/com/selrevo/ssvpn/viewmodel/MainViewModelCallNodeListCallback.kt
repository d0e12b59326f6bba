/*
 * Publishes node-list results into a LiveData; on a transport failure it publishes a placeholder
 * NodeListResponse flagged with the view model's failure code, while an API error is only logged.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.NodeListResponse
import com.selrevo.ssvpn.retrofit.CustomCB

class MainViewModelCallNodeListCallback(private val nodeListResponse: MutableLiveData<NodeListResponse?>,private val viewModel: MainViewModel) : CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        nodeListResponse.value = response as NodeListResponse
    }

    override fun onError(response: Any?) {
        Log.d("onError", response.toString())
    }

    override fun onFailure(response: Any?) {
        // Observers can tell this placeholder from a real reply only by its error_code.
        val failureResponse = NodeListResponse()
        failureResponse.error_code = viewModel.FAILURE_RESPONSE_CODE
        nodeListResponse.value = failureResponse
        Log.d("onFailure", response.toString())
    }
}
