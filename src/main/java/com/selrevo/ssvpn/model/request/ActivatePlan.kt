/*
 * Carries one order identifier for plan activation, empty unless set.
 */
package com.selrevo.ssvpn.model.request

open class ActivatePlan(
    var order_sn: String = ""
)
