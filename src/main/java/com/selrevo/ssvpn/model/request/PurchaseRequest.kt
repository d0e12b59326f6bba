/*
 * Holds goods, order and payment fields for a purchase, each defaulting to an empty string.
 */
package com.selrevo.ssvpn.model.request

open class PurchaseRequest(

    var goods_id: String = "",
    var order_sn: String = "",
    var method: String = "",
    var pay_type: String = "",
    var client: String = "",
    var allow_credit: String = "",

)
