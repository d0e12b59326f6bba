/*
 * A group of Plans with id, name, level, sort and description; the plans list alone has no default
 * and must be given.
 */
package com.selrevo.ssvpn.model.response

import java.io.Serializable
import java.util.ArrayList

class GroupDetailsData(
    val group_id: Int = 0,
    val group_name: String = "",
    val level:Int = 0,
    val sort: String = "",
    val desc: String = "",
    val plans: ArrayList<Plans>
): Serializable
