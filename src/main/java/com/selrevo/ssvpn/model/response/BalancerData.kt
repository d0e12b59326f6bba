/*
 * Pairs a tag string with an integer weight; unset values default to empty and zero.
 */
package com.selrevo.ssvpn.model.response

class BalancerData (
    val tag: String = "",
    val weights: Int = 0
)
