/*
 * Pairs a user status with a list of server groups; both default to empty objects.
 */
package com.selrevo.ssvpn.model.response

import java.util.ArrayList

class NodeResponse (
    val user_status: UserStatusData = UserStatusData(),
    val server_list: ArrayList<NodeServerList> = arrayListOf()
)
