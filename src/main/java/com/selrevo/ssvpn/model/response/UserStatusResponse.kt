/*
 * Wraps a UserStatus in a BaseResponse subclass, defaulting to UserStatus() with all fields at
 * their defaults.
 */
package com.selrevo.ssvpn.model.response

data class UserStatusResponse(
        val data:UserStatus = UserStatus()
):BaseResponse()
