/*
 * Login response holding TokenData, which defaults to a fresh TokenData() when not supplied.
 */
package com.selrevo.ssvpn.model.response

data class LoginResponse(
    val token_data:TokenData = TokenData()
) : BaseResponse()
