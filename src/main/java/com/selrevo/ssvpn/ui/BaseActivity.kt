/*
 * Provides shared setup for the app's screens. onCreate stores the instance in the companion's
 * activity, creates the shared SPHelper, removes the title bar and tints the status bar.
 * mainViewModel is created lazily for each activity. pullMap lets a screen draw under a
 * transparent status bar, and statusBarHeight gives the inset that such a layout must leave.
 * Subclasses must call super.onCreate before they use pullMap or the companion fields, because
 * those fields are set there.
 */
package com.selrevo.ssvpn.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.util.SPHelper
import com.selrevo.ssvpn.viewmodel.MainViewModel

open class BaseActivity : AppCompatActivity() {

    /**
     * Built on first access and scoped to this activity, so the same instance survives
     * configuration changes of this screen.
     */
    val mainViewModel: MainViewModel by lazy { ViewModelProvider(this).get(MainViewModel::class.java) }


    var height = 0
    var width = 0

    open val contentView: View
        get() = findViewById(android.R.id.content)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        spHelper = SPHelper(this)
        // Runs before any subclass calls setContentView, which the platform requires when
        // requesting window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.statusBarColor = resources.getColor(R.color.colorPrimary)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Works on the companion's activity, which is the most recently created BaseActivity and not
     * necessarily this one. Together with LAYOUT_FULLSCREEN, it lets the content extend under the
     * status bar.
     */
    fun pullMap() {
        val window = activity.window
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // finally change the color
        window.statusBarColor = Color.TRANSPARENT
    }

    val statusBarHeight: Int
        get() {
            var result = 0
            // getIdentifier returns 0 when the platform has no such dimen, so the else branch
            // falls back to the top of the visible display frame, which is the height above the
            // visible area.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            } else {
                val r = Rect()
                val view = window.decorView
                view.getWindowVisibleDisplayFrame(r)
                result = r.top
            }
            return result
        }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    companion object {
        /**
         * Overwritten in each onCreate, so it holds the last created screen and throws if read
         * before any onCreate has run.
         */
        lateinit var activity: AppCompatActivity

        lateinit var spHelper: SPHelper

    }
}
