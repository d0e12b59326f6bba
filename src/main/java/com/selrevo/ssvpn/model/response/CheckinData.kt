/*
 * Check-in result with a message, a time and a traffic amount; outside code can read but not
 * assign time and traffic.
 */
package com.selrevo.ssvpn.model.response

class CheckinData {
    val checkInMessage: String = ""
    var time = 0
        private set
    var traffic: Long = 0
        private set
}
