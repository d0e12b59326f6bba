/*
 * Holds four token strings, each defaulting to empty; @Keep stops code shrinking from removing or
 * renaming them.
 */
package com.selrevo.ssvpn.model.response

import androidx.annotation.Keep

@Keep
class TokenData(
        val token_type:String ="",
        val access_token:String= "" ,
        val expire_in:String = "",
        val uuid:String = ""
)
