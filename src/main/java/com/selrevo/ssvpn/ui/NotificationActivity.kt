/*
 * Lists the notices held by spHelper and, when one is tapped, shows it in a dialog and marks it
 * read. With no notices the list is hidden and an empty-state text is shown. Otherwise an adapter
 * is bound and given a click callback that updates the tapped row in place.
 */
package com.selrevo.ssvpn.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.adapter.NotificationAdapter
import com.selrevo.ssvpn.databinding.ActionbarBinding
import com.selrevo.ssvpn.databinding.ActivityNotificationBinding
import com.selrevo.ssvpn.model.response.NoticeData
import com.selrevo.ssvpn.util.Common

class NotificationActivity : BaseActivity() {
    private lateinit var binding: ActivityNotificationBinding
    private lateinit var actionBarBinding: ActionbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        actionBarBinding = ActionbarBinding.bind(binding.actionBar.root)
        setContentView(binding.root)
        setUpActionbar()
        setupNotifications()
    }


    private fun setUpActionbar() {
        actionBarBinding.tvTitle.text = getString(R.string.notice)
        actionBarBinding.imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupNotifications() {
        // The layout manager is set before the empty check, so it is in place whichever branch
        // runs.
        Common.setRecyclerViewLayoutManager(this, binding.rvNotifications, LinearLayoutManager.VERTICAL)
        // The notices are read once, when the screen is created, and are not reloaded afterwards.
        var notices = spHelper.getNoticeData()
        if (notices.isEmpty()) {
            binding.rvNotifications.visibility = View.GONE
            binding.tvNoNotification.visibility = View.VISIBLE
        } else {
            binding.rvNotifications.visibility = View.VISIBLE
            binding.tvNoNotification.visibility = View.GONE
            val adapter = NotificationAdapter(this, notices)
            binding.rvNotifications.adapter = adapter

            adapter.setOnNotificationClick(object : NotificationAdapter.OnNotificationClick {
                // The callback receives both the tapped notice and its adapter position, so only
                // that row is refreshed.
                override fun onNotification(notificationData: NoticeData, positionToUpdate: Int) {
                    Common.showDialogNotification(this@NotificationActivity, notificationData)
                    // The read flag is set before notifyItemChanged so the rebound row shows the
                    // notice as read, and before updateSphelper is called.
                    notificationData.isRead = true
                    adapter.notifyItemChanged(positionToUpdate)
                    adapter.updateSphelper()
                }
            })
        }
    }
}
