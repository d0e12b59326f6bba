/*
 * Notice text and metadata strings; only isRead is mutable, starting false.
 */
package com.selrevo.ssvpn.model.response

class NoticeData (
    val title: String = "",
    val content: String = "",
    val type: String = "",
    val id: String = "",
    val time: String = "",
    var isRead: Boolean = false
)
