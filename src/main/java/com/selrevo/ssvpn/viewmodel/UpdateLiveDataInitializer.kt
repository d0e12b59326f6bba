/*
 * Function object that returns a new, empty Boolean MutableLiveData on every call.
 */
package com.selrevo.ssvpn.viewmodel

import androidx.lifecycle.MutableLiveData

object UpdateLiveDataInitializer: Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData<Boolean>()
    }


}
