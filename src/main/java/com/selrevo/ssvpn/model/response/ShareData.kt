/*
 * Holds a share link and two description strings, all read-only and required at construction.
 */
package com.selrevo.ssvpn.model.response

class ShareData(
        val share_link:String,
        val desc_a:String,
        val desc_b:String
)
