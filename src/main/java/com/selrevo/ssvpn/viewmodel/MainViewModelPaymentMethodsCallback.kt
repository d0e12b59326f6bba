/*
 * Publishes the payment-methods response from the API into its LiveData; on an API error or a
 * failed request it only logs, so observers keep whatever value they last saw.
 */
package com.selrevo.ssvpn.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.PaymentMethodsResponse
import com.selrevo.ssvpn.retrofit.CustomCB

class MainViewModelPaymentMethodsCallback(private val paymentMethodsResponse: MutableLiveData<PaymentMethodsResponse?>) : CustomCB.OnAPIResponse {
    override fun onResponse(response: Any?) {
        paymentMethodsResponse.value = response as PaymentMethodsResponse?
    }

    override fun onError(response: Any?) {
        Log.d("onError", response.toString())
    }

    override fun onFailure(response: Any?) {
        Log.d("onFailure", response.toString())
    }
}
