/*
 * Holds one read-only term string; @Keep stops code shrinking from removing or renaming it.
 */
package com.selrevo.ssvpn.model.response

import androidx.annotation.Keep

@Keep
class TermData(
        val term:String,
)
