/*
 * Shows one text row per GroupDetailsData, with its group_name, and keeps the index of the
 * highlighted row in the mutable selected field. Each bind compares the row's position with
 * selected to choose between the yellow and disabled_server_lay backgrounds. A click rewrites
 * selected and redraws every row before the callback runs.
 */
package com.selrevo.ssvpn.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.model.response.GroupDetailsData

/**
 * The plan groups row: a tap selects the group, highlights it and tells the callback.
 */
class PackageGroupsAdapter(
    val context: Context,
    private val groups: ArrayList<GroupDetailsData>,
    private val callback: GroupItemCallback,
    private var selected: Int
) : RecyclerView.Adapter<PackageGroupsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvGroupName: TextView = itemView.findViewById(R.id.tvGroupName)
    }

    interface GroupItemCallback {
        fun onGroupItemClicked(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_package_group, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = groups.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvGroupName.text = groups[position].group_name
        // selected starts from the constructor value, so an index outside the list, such as -1,
        // highlights no row.
        val isSelected = position == selected
        holder.tvGroupName.setBackgroundColor(context.getColor(if (isSelected) R.color.yellow else R.color.disabled_server_lay))
        holder.tvGroupName.setTextColor(context.getColor(R.color.drawerTextColor))
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not taken from the bind-time position,
            // because rows can move after binding; NO_POSITION means the row has no current
            // position, so the click is ignored.
            val clicked = holder.bindingAdapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            selected = clicked
            // Rebinding every row is what clears the old highlight, since only the newly selected
            // position matches selected.
            notifyDataSetChanged()
            callback.onGroupItemClicked(clicked)
        }
    }
}
