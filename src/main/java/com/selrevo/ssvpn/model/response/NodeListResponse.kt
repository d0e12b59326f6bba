/*
 * Response wrapping one NodeResponse, which defaults to an empty NodeResponse().
 */
package com.selrevo.ssvpn.model.response

data class NodeListResponse(
    val data: NodeResponse = NodeResponse())
    : BaseResponse()
