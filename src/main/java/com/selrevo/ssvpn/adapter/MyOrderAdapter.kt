/*
 * Shows a list of orders, choosing one of five row layouts from each order's numeric status, and
 * sends pay, cancel and activate taps to the PayButtonClicked callback given at construction.
 * getItemViewType turns a status into a type, onCreateViewHolder inflates the layout for that
 * type, and onBindViewHolder fills the shared text fields. It then sets listeners only on the
 * buttons that belong to that type.
 */
package com.selrevo.ssvpn.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.model.response.OrderData

class MyOrderAdapter(
    var myOrders: ArrayList<OrderData>,
    var callback: PayButtonClicked,
    var context: Context
) : RecyclerView.Adapter<MyOrderAdapter.ViewHolder>() {

    /**
     * Each type code is equal to the status value it stands for, so getItemViewType returns the
     * status unchanged for 0, 2, 3 and -2.
     */
    private var ORDER_TYPE_UNPAID = 0
    private val ORDER_TYPE_ACTIVE = 2
    private val ORDER_TYPE_PREPAID = 3
    private val ORDER_TYPE_CANCELLED = -1
    private val ORDER_TYPE_EXPIRED = -2

    interface PayButtonClicked {
        fun onPayButtonClicked(orderdata: OrderData)
        fun onActivateButtonClicked(orderdata: OrderData)
        fun onCancelButtonClicked(orderdata: OrderData)
    }

    /**
     * Any viewType other than the four checked here goes to the cancelled layout; getItemViewType
     * only ever produces ORDER_TYPE_CANCELLED for that path.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == ORDER_TYPE_UNPAID) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.unpaid_order_item, parent, false)
            ViewHolder(view)
        } else if (viewType == ORDER_TYPE_PREPAID) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.prepaid_order_item, parent, false)
            ViewHolder(view)
        } else if (viewType == ORDER_TYPE_ACTIVE) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.active_order_item, parent, false)
            ViewHolder(view)
        } else if (viewType == ORDER_TYPE_EXPIRED) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.expired_order_item, parent, false)
            ViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.cancelled_order_item, parent, false)
            ViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = myOrders[position]
        holder.orderNumber.text = data.service_sn
        // The price is formatted with the R.string.dollar format resource, using service_price as
        // its argument.
        holder.price.text = context.getString(R.string.dollar,data.service_price)
        holder.date.text = data.created_ate
        holder.premium.text = data.service_name

        // Only expired, cancelled and active rows are given an expiry date; unpaid and prepaid
        // rows keep tvExpiryDate as it was inflated.
        if (getItemViewType(position) == ORDER_TYPE_EXPIRED || getItemViewType(position) == ORDER_TYPE_CANCELLED || getItemViewType(position) == ORDER_TYPE_ACTIVE) {
            holder.expiryDate.text = data.expire_at
        }

        // Each lambda captures data, the order at this position at bind time, so the callback
        // receives the OrderData object itself rather than an index.
        if (getItemViewType(position) == ORDER_TYPE_UNPAID) {
            holder.btnPay.setOnClickListener { callback.onPayButtonClicked(data) }
            holder.btnCancel.setOnClickListener { callback.onCancelButtonClicked(data) }
        }

        if (getItemViewType(position) == ORDER_TYPE_PREPAID) {
            holder.btnActivate.setOnClickListener { callback.onActivateButtonClicked(data) }
        }

    }

    override fun getItemCount(): Int {
        return myOrders.size
    }

    /**
     * Example: status 3 gives ORDER_TYPE_PREPAID and the prepaid layout; status 1, or any value
     * not listed, gives ORDER_TYPE_CANCELLED and the cancelled layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (myOrders[position].status) {
            0 -> ORDER_TYPE_UNPAID
            2 -> ORDER_TYPE_ACTIVE
            3 -> ORDER_TYPE_PREPAID
            -2 -> ORDER_TYPE_EXPIRED
            else -> ORDER_TYPE_CANCELLED
        }
    }

    /**
     * Every field is a non-null TextView looked up whatever the row type is, so each of the five
     * order layouts must contain all nine ids, or creating the holder throws.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var premium: TextView = itemView.findViewById(R.id.premium)
        var status: TextView = itemView.findViewById(R.id.payment_status)
        var orderNumber: TextView = itemView.findViewById(R.id.order_number)
        var price: TextView = itemView.findViewById(R.id.price)
        var date: TextView = itemView.findViewById(R.id.date)
        var expiryDate: TextView = itemView.findViewById(R.id.tvExpiryDate)
        var btnPay: TextView = itemView.findViewById(R.id.btnPay)
        var btnCancel: TextView = itemView.findViewById(R.id.btnCancel)
        var btnActivate: TextView = itemView.findViewById(R.id.btnActivate)
    }
}
