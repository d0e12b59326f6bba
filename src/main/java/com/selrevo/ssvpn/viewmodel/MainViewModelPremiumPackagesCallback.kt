/*
 * Publishes the premium-packages response from the API to the LiveData it was given; errors and
 * failures are only logged, leaving any earlier package list in place for observers.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.PackagesResponse
import com.selrevo.ssvpn.retrofit.CustomCB

class MainViewModelPremiumPackagesCallback(private val packagesResponse: MutableLiveData<PackagesResponse?>) : CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        packagesResponse.value = response as PackagesResponse?
    }

    override fun onError(response: Any?) {
        Log.d("onError", response.toString())
    }

    override fun onFailure(response: Any?) {
        Log.d("onFailure", response.toString())
    }
}
