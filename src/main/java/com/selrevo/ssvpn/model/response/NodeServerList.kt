/*
 * A server group; only servers is var, so its list can be replaced after construction.
 */
package com.selrevo.ssvpn.model.response

import java.util.ArrayList

class NodeServerList (
    val group_id: Int = 0,
    val group_name: String = "",
    val level: Int = 0,
    val sort: String = "",
    var servers: ArrayList<ServerList> = arrayListOf(),
)
