/*
 * Each call of localServerList yields a fresh MutableLiveData with no server list set yet.
 */
package com.selrevo.ssvpn.viewmodel

import androidx.lifecycle.MutableLiveData

import com.selrevo.ssvpn.model.response.ServerList

import java.util.ArrayList

internal val localServerList: () -> MutableLiveData<ArrayList<ServerList>> = {
    MutableLiveData()
}
