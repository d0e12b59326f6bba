/*
 * Gives Gson the full ArrayList<NoticeData> type for stored notices.
 */
package com.selrevo.ssvpn.util

import com.google.gson.reflect.TypeToken
import com.selrevo.ssvpn.model.response.NoticeData

internal class NoticeDataTypeToken : TypeToken<ArrayList<NoticeData>>() {}
