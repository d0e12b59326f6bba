/*
 * Payment options: a list of AllowpayData entries plus three provider identifier strings, all
 * defaulting to empty, all Serializable.
 */
package com.selrevo.ssvpn.model.response

import java.io.Serializable
import java.util.ArrayList

class AllowPay (
    var allowpay_list: ArrayList<AllowpayData> = arrayListOf(),
    var stripe_publishableKey: String = "",
    var wechat_app_id: String = "",
    var paypal_client_id: String = ""
): Serializable {}
