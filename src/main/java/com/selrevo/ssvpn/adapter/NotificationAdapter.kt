/*
 * Shows notices as cards with a title, body and local timestamp, and tints the title strip grey
 * for read notices and yellow for unread ones. A tap passes the notice and its position to the
 * OnNotificationClick listener. The adapter keeps a reference to the list it was given, so any
 * change made to those items is what updateSphelper saves.
 */
package com.selrevo.ssvpn.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.model.response.NoticeData
import com.selrevo.ssvpn.ui.BaseActivity
import com.selrevo.ssvpn.util.Common

class NotificationAdapter(
    val context: BaseActivity,
    private val notificationList: ArrayList<NoticeData>
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    /**
     * Stays null until setOnNotificationClick is called; until then, card taps are ignored.
     */
    private var onNotificationClick: OnNotificationClick? = null

    interface OnNotificationClick {
        fun onNotification(notificationData: NoticeData, positionToUpdate: Int)
    }

    fun setOnNotificationClick(onNotificationClick: OnNotificationClick) {
        this.onNotificationClick = onNotificationClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = notificationList[position]
        holder.tvNotificationTitle.text = model.title
        holder.tvNotificationMessage.text = model.content
        // model.time is treated as a UTC value and converted by Common.getLocalDateFromUTC before
        // it is shown.
        holder.tvNotificationTime.text = Common.getLocalDateFromUTC(model.time)
        // Both branches set a background, so a recycled card never keeps the colour from the
        // previous notice it showed.
        holder.layTitleBG.background =
            if (model.isRead) {
                ResourcesCompat.getDrawable(context.resources,
                    R.drawable.ic_grey_end_rounded, context.theme)
            } else {
                ResourcesCompat.getDrawable(context.resources,
                    R.drawable.ic_yellow_end_rounded, context.theme)
            }
        // The whole card is the tap target, and position is the value captured at bind time.
        holder.cvNoticeData.setOnClickListener {
            onNotificationClick?.onNotification(model, position)
        }
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    /**
     * Writes the whole current notificationList, including any isRead changes made to its items,
     * through the shared BaseActivity.spHelper, passing true as the second argument.
     */
    fun updateSphelper() {
        BaseActivity.spHelper.saveNoticeData(notificationList, true)
    }

    /**
     * Looks up the title, time, message, title-strip and card views once for each inflated
     * item_notification row.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNotificationTitle: TextView = itemView.findViewById(R.id.tvNotificationTitle)
        val tvNotificationTime: TextView = itemView.findViewById(R.id.tvNotificationTime)
        val tvNotificationMessage: TextView = itemView.findViewById(R.id.tvNotificationMessage)
        val layTitleBG: LinearLayout = itemView.findViewById(R.id.layTitleBG)
        val cvNoticeData: CardView = itemView.findViewById(R.id.cvNoticeData)
    }
}
