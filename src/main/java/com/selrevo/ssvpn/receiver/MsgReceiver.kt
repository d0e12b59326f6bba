/*
 * Mirrors service status broadcasts into a shared LiveData: keys 11 and 31 set it true, while keys
 * 12, 32 and 41 set it false.
 */
package com.selrevo.ssvpn.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

class MsgReceiver(private val isRunning: MutableLiveData<Boolean>) : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: Intent?) {
        // A null intent gives a null key and a missing extra gives 0; neither matches a case, so
        // the value stays as it was.
        val key = intent?.getIntExtra("key", 0);
        // 根据服务状态消息更新运行状态
        when (key) {
            11 -> {
                isRunning.value = true;
            }
            12 -> {
                isRunning.value = false;
            }
            31 -> {
                isRunning.value = true;
            }
            32 -> {
                isRunning.value = false;
            }
            41 -> {
                isRunning.value = false;
            }
        }
    }
}
