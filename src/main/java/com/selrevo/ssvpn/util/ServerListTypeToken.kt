/*
 * Supplies the full ArrayList<ServerList> type for Gson to parse cached server lists.
 */
package com.selrevo.ssvpn.util

import com.google.gson.reflect.TypeToken
import com.selrevo.ssvpn.model.response.ServerList

internal class ServerListTypeToken : TypeToken<ArrayList<ServerList>>() {}
