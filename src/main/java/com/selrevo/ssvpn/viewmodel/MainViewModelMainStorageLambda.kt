/*
 * Opens the MMKV store with ID MAIN, shared across processes.
 */
package com.selrevo.ssvpn.viewmodel

import com.tencent.mmkv.MMKV

internal val mainStorage: () -> MMKV = {
    MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)
}
