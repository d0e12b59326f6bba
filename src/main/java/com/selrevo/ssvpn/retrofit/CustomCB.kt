/*
 * Adapts Retrofit callbacks into one OnAPIResponse listener with three outcomes and manages a
 * shared progress dialog. Constructing the callback shows the dialog, so building it long before
 * the call is enqueued leaves the dialog up until the call ends; both onResponse and onFailure
 * dismiss it. Only HTTP 200 counts as success. A 404 or 500 gives a fixed message, and other codes
 * are parsed as a BaseResponse to surface the server's own message.
 */
package com.selrevo.ssvpn.retrofit

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.util.Common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CustomCB<T>(
    isShowProgressDialog: Boolean, onAPIResponse: OnAPIResponse, val context: Context
) : Callback<T> {

    private var onAPIResponse: OnAPIResponse?

    init {
        if (isShowProgressDialog) Common.displayProgress(context)
        this.onAPIResponse = onAPIResponse
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        Common.dismissProgress()

        // 打印请求URL和方法，便于调试
        Log.d("API_Raw_Response", "请求URL: ${call.request().url}")
        Log.d("API_Raw_Response", "请求方法: ${call.request().method}")
        
        // Any other 2xx, say 201 or 204, does not take this branch; it falls to the else branch
        // and is handled as an error.
        if (response.code() == 200) {
            // 成功响应处理
            Log.d("API_Raw_Response", "响应状态码: ${response.code()}")
            Log.d("API_Raw_Response", "响应头: ${response.headers()}")
            Log.d("API_Raw_Response", "响应体: ${Gson().toJson(response.body())}")
            
            onAPIResponse?.onResponse(response.body())
        } else if (response.code() == 500 || response.code() == 404) {
            val errorMessage = "Api server error - ${response.code()}"
            Log.d("API_Raw_Response", "错误: $errorMessage")
            // An error body can be read only once, and here it is read just for the log.
            Log.d("API_Raw_Response", "错误响应体: ${response.errorBody()?.string()}")
            onAPIResponse?.onError(errorMessage)
        } else {
            // 处理其他错误码
            try {
                Log.d("API_Raw_Response", "非标准错误码: ${response.code()}")
                // Read once into a string so the same text can be both logged and parsed.
                val errorBodyStr = response.errorBody()?.string()
                Log.d("API_Raw_Response", "错误响应体: $errorBodyStr")
                
                // 尝试将错误响应体解析为BaseResponse
                val gson = Gson()
                val responseModel: BaseResponse? = gson.fromJson(
                    errorBodyStr, 
                    object : TypeToken<BaseResponse>() {}.type
                )
                
                // An empty or null body parses to null, and a body that is no JSON throws: both
                // reach onError as a server error.
                if (responseModel != null) {
                    // A toast is shown only when the error body parsed; the other error paths rely
                    // on the listener alone.
                    Common.showToast(context, responseModel.message)
                    
                    // 通知API错误回调
                    onAPIResponse?.onError(responseModel.message)
                } else {
                    onAPIResponse?.onError("Api server error - ${response.code()}")
                }
            } catch (e: Exception) {
                // 记录异常
                Log.e("API_Raw_Response", "解析错误响应体异常", e)
                Log.e("", "")
                onAPIResponse?.onError("Api server error - ${response.code()}")
            }
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        Common.dismissProgress()

        // Transport failures such as no network or a timeout land here, and localizedMessage may
        // be null.
        onAPIResponse?.onFailure(t.localizedMessage)
    }

    interface OnAPIResponse {
        fun onResponse(response: Any?)

        fun onError(response: Any?)

        fun onFailure(response: Any?)
    }
}
