/*
 * Opens the multi-process MMKV store with ID SETTING on each call.
 */
package com.selrevo.ssvpn.viewmodel

import com.tencent.mmkv.MMKV

internal val settingsStorage: () -> MMKV = {
    MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
}
