/*
 * Shows the payment options as radio-button rows and reports which one the user picks. Each row's
 * icon and label come from its pay_type, and the adapter keeps the selected row's index in
 * currentSelectedMethod. A tap stores that index, redraws the list so only that row is checked,
 * and then passes pay_type and method to PaymentMethodCallback.
 */
package com.selrevo.ssvpn.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.model.response.AllowpayData

class PaymentMethodsAdapter(
    var paymentMethods: ArrayList<AllowpayData>,
    var context: Context,
    var callback: PaymentMethodCallback,
) :
    RecyclerView.Adapter<PaymentMethodsAdapter.ViewHolder>() {
    /**
     * Index of the checked row. -1 matches no position, so no row is checked until the first tap.
     */
    var currentSelectedMethod: Int = -1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvMethodName: TextView = itemView.findViewById(R.id.tvMethodName)
        var ivMethodImage: ImageView = itemView.findViewById(R.id.ivMethod)
        var paymentMethodLayout: ConstraintLayout = itemView.findViewById(R.id.paymentMethodLayout)
        var cbPaymentMethod: RadioButton = itemView.findViewById(R.id.cbPaymentMethod)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_methods_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return paymentMethods.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = paymentMethods[position]

        // Rows are recycled, so every bind sets the check state explicitly instead of keeping the
        // previous row's state.
        holder.cbPaymentMethod.isChecked = currentSelectedMethod == position

        // 添加调试日志
        Log.d("PaymentAdapter", "绑定视图[$position] - method: ${data.method}, pay_type: ${data.pay_type}")

        // The exact names are tried first. Any other value counts as a card if it contains "card"
        // once commas are removed, so "visa,card" becomes "visacard" and matches. If no branch
        // matches, the icon and label are not set here.
        if (data.pay_type == "alipay") {
            holder.ivMethodImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_alipay))
            holder.tvMethodName.setText(R.string.alipay)
        } else if (data.pay_type == "google_pay") {
            holder.ivMethodImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_google))
            holder.tvMethodName.setText(R.string.gpay)
        } else if (data.pay_type == "wechat") {
            holder.ivMethodImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wechat))
            holder.tvMethodName.setText(R.string.wechat)
        } else if (data.pay_type.replace(",", "").contains("card")) {
            holder.ivMethodImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_card))
            holder.tvMethodName.setText(R.string.card)
        }
        // The lambda keeps the position from bind time. notifyDataSetChanged rebinds every row,
        // which clears the old check before the caller hears of the new choice.
        holder.paymentMethodLayout.setOnClickListener {
            currentSelectedMethod = position
            notifyDataSetChanged()
            // 添加发送参数的调试日志
            Log.d("PaymentAdapter", "点击支付方式[$position] - 传递参数1(pay_type): ${data.pay_type}, 参数2(method): ${data.method}")
            callback.onPaymentMethodClicked(data.pay_type, data.method)
        }
    }

    /**
     * The host receives pay_type first and method second.
     */
    interface PaymentMethodCallback {
        fun onPaymentMethodClicked(payType: String, method: String)
    }
}
