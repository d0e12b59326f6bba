/*
 * Shows a short toast for a string resource id from any Context.
 */
package com.selrevo.ssvpn.extension

import android.content.Context
import android.widget.Toast

fun Context.toast(message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
