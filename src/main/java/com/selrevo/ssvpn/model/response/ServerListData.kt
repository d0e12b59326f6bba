/*
 * One server group, with its id, name and level and the ServerList entries in it; each ServerList
 * also carries its own group_id and group_name.
 */
package com.selrevo.ssvpn.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
class ServerListData (
    @SerializedName("group_id") val group_id: Int = 0,
    @SerializedName("group_name") val group_name: String = "",
    @SerializedName("level") val level: Int= 0,
    @SerializedName("servers") val servers : ArrayList<ServerList>)
