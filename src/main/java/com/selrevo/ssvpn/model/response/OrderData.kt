/*
 * One order: integer price, is_expire and status, other fields strings, all empty or zero by
 * default.
 */
package com.selrevo.ssvpn.model.response

import java.io.Serializable

class OrderData (
    val service_sn: String = "",
    val service_name: String = "",
    val service_price: Int = 0,
    val created_ate: String = "",
    val expire_at: String = "",
    val is_expire: Int = 0,
    val status: Int = 0
) : Serializable {}
