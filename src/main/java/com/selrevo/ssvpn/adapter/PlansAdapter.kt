/*
 * Binds subscription plans into cards in a RecyclerView and sends a buy tap back to the host. Each
 * bind fills one card's texts from a Plans object through formatted string resources. It shows a
 * popular badge when is_hot is 1 and gives odd positions a white tint with drawerTextColor text.
 * The buy button passes the whole Plans object to PackagesCallback.
 */
package com.selrevo.ssvpn.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.model.response.Plans

class PlansAdapter(
    var packages: ArrayList<Plans>,
    var context: Context,
    var desc: String,
    var callback: PackagesCallback,
    ) :
    RecyclerView.Adapter<PlansAdapter.ViewHolder>() {
    /**
     * Each view is looked up once, when the holder is created, so later binds reuse the
     * references.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var packageDuration: TextView = itemView.findViewById(R.id.packageduration)
        var validity: TextView = itemView.findViewById(R.id.validity)
        var volume: TextView = itemView.findViewById(R.id.trafficVolume)
        var devices: TextView = itemView.findViewById(R.id.devices)
        var freeNode: TextView = itemView.findViewById(R.id.freeNode)
        var vipNode: TextView = itemView.findViewById(R.id.vipNode)
        var price: TextView = itemView.findViewById(R.id.price)
        var ivPopular: ImageView = itemView.findViewById(R.id.ivPopular)
        var shortDesc: TextView = itemView.findViewById(R.id.shortDesc)
        var btnBuy: Button = itemView.findViewById(R.id.btnBuy)
        var packageMain: ConstraintLayout = itemView.findViewById(R.id.package_main)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.premium_packages_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return packages.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val plan = packages[position]
        // Odd positions (1, 3, 5, ...) get a white background tint and drawerTextColor text, so
        // the rows alternate. Even positions keep the layout's own colours.
        if (position % 2 != 0) {
            holder.itemView.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.white)
            holder.packageDuration.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.drawerTextColor
                )
            )
            holder.freeNode.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.drawerTextColor
                )
            )
            holder.vipNode.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.drawerTextColor
                )
            )
            holder.validity.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.drawerTextColor
                )
            )
            holder.devices.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.drawerTextColor
                )
            )
            holder.volume.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.drawerTextColor
                )
            )
            holder.price.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.drawerTextColor
                )
            )
            holder.shortDesc.setTextColor(ContextCompat.getColor(context, R.color.drawerTextColor))
        }
        holder.packageDuration.text = plan.name
        // Each plan field is passed as a format argument to a string resource, and the resource
        // decides the wording around it.
        holder.validity.text = this.context.getString(R.string.valid_plan, plan.days)
        holder.devices.text = this.context.getString(R.string.devices_plan, plan.devices)
        holder.freeNode.text = this.context.getString(R.string.free_node, plan.free_node)
        holder.vipNode.text = this.context.getString(R.string.vip_node, plan.vip_node)
        // Traffic is fixed to two decimals first, so 10.5 becomes "10.50". String.format without a
        // locale uses the device default, so the decimal separator may be a comma.
        holder.volume.text = this.context.getString(R.string.vip_traffic_plan, String.format("%.2f", plan.traffic))
        // toInt drops the fraction rather than rounding, so an amount of 9.99 shows as 9.
        holder.price.text = this.context.getString(R.string.dollar, plan.amount.toInt())

        // Only the value 1 shows the badge. Any other value hides it with GONE, which also gives
        // up its space in the layout.
        if (plan.is_hot == 1) {
            holder.ivPopular.visibility = View.VISIBLE
        } else {
            holder.ivPopular.visibility = View.GONE
        }

        // The listener keeps this bind's plan, so a tap reports the plan currently shown in that
        // row.
        holder.btnBuy.setOnClickListener {
            callback.onBuyButtonClicked(plan)
        }
    }

    /**
     * Receives the Plans object whose buy button was tapped.
     */
    interface PackagesCallback {
        fun onBuyButtonClicked(plan: Plans)
    }
}
