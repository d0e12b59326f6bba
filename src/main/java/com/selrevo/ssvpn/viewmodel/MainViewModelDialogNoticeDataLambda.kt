/*
 * Each call of dialogNoticeData creates a new, empty MutableLiveData for notice lists.
 */
package com.selrevo.ssvpn.viewmodel

import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.NoticeData

import java.util.ArrayList

internal val dialogNoticeData: () -> MutableLiveData<ArrayList<NoticeData>> = {
    MutableLiveData()
}
