/*
 * Wraps a TermData in a BaseResponse subclass; when none is passed, the data is a TermData with an
 * empty term.
 */
package com.selrevo.ssvpn.model.response

data class TermResponse(
        val data: TermData = TermData("")
):BaseResponse()
