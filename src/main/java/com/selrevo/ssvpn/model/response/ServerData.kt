/*
 * Payload of the server list reply: the server groups plus the user's status, nested as
 * ServerListResponse, then ServerData, ServerListData and ServerList.
 */
package com.selrevo.ssvpn.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Suppress("PropertyName")
@Keep
class ServerData(
    @SerializedName("server_list") val server_list :ArrayList<ServerListData>,
    @SerializedName("user_status") val user_status : UserStatusData
)
