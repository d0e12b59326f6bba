/*
 * Response listing GroupDetailsData entries, empty by default, each carrying its own plans.
 */
package com.selrevo.ssvpn.model.response

import java.io.Serializable
import java.util.ArrayList

data class PackagesResponse(
    val data: ArrayList<GroupDetailsData> = arrayListOf()
) : BaseResponse(), Serializable
