/*
 * Response listing OrderData entries, empty by default, and Serializable along with its base.
 */
package com.selrevo.ssvpn.model.response

import java.io.Serializable
import java.util.ArrayList

data class MyOrdersResponse(
    val data: ArrayList<OrderData> = arrayListOf()
) :  BaseResponse(), Serializable
