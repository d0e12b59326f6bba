package com.selrevo.ssvpn.util

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * The dialog titles' text view; it behaves as a plain TextView.
 */
class CustomTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
