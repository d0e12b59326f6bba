/*
 * Drives a home-screen toggle widget whose background shows whether the V2Ray point is running.
 * Each redraw builds one RemoteViews, wires a click broadcast back to this same provider and
 * pushes it to every given widget id. A click only starts or stops the service. The background
 * changes later, when an action.activity broadcast with a status key arrives, or on the next
 * onUpdate.
 */
package com.selrevo.ssvpn.receiver

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.service.V2RayServiceManager
import com.selrevo.ssvpn.util.Utils

class WidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Reads the live running state on each system update, so a freshly placed widget matches
        // the service.
        updateWidgetBackground(context, appWidgetManager, appWidgetIds, V2RayServiceManager.v2rayPoint.isRunning)
    }

    private fun updateWidgetBackground(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        isRunning: Boolean
    ) {
        val views = RemoteViews(context.packageName, R.layout.widget_switch)

        // 设置点击事件
        val intent = Intent(context, WidgetProvider::class.java)
        intent.action = "com.selrevo.ssvpn.action.widget.click"
        // Apps targeting Android 12 and later must give a PendingIntent an explicit mutability
        // flag; older versions get FLAG_UPDATE_CURRENT instead.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The view id doubles as the request code, so every redraw resolves to the same
        // PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(context, R.id.layout_switch, intent, flags)
        views.setOnClickPendingIntent(R.id.layout_switch, pendingIntent)

        // 更新背景
        if (isRunning) {
            views.setInt(R.id.layout_switch, "setBackgroundResource", R.drawable.ic_rounded_corner_theme)
        } else {
            views.setInt(R.id.layout_switch, "setBackgroundResource", R.drawable.ic_rounded_corner_grey)
        }

        // 更新Widget
        for (appWidgetId in appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The toggle direction comes from the service state at the moment of the click, not from
        // the widget's current colour.
        if ("com.selrevo.ssvpn.action.widget.click" == intent.action) {
            if (V2RayServiceManager.v2rayPoint.isRunning) {
                Utils.stopVService(context)
            } else {
                Utils.startVServiceFromToggle(context)
            }
        } else if ("com.selrevo.ssvpn.action.activity" == intent.action) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            if (appWidgetManager != null) {
                val key = intent.getIntExtra("key", 0)
                when (key) {
                    // Keys 11 and 31 mean running, and 12, 32 and 41 mean stopped, the same
                    // mapping as MsgReceiver. Other keys leave the widget unchanged.
                    11, 31 -> {
                        // Status broadcasts redraw every placed instance of this provider, not
                        // just ids handed to onUpdate.
                        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProvider::class.java))
                        updateWidgetBackground(context, appWidgetManager, appWidgetIds, true)
                    }
                    12, 32, 41 -> {
                        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProvider::class.java))
                        updateWidgetBackground(context, appWidgetManager, appWidgetIds, false)
                    }
                }
            }
        }
    }
}
