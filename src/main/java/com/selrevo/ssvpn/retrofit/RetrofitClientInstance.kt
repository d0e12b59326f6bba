package com.selrevo.ssvpn.retrofit

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.util.SPHelper

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClientInstance {
    /**
     * Built per call, so a domain switched by setLatestDomain or a new login token applies to the
     * next request.
     */
    fun getRetService(context: Context): GetDataService? {
        val spHelper = SPHelper(context)
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", spHelper.getLoginAuthorization())
                        .header("Accept", "application/json")
                        .build()
                )
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(Common.getDomainName(context))
            .client(client)
            // Callbacks set LiveData values, which must happen on the main thread.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GetDataService::class.java)
    }
}
