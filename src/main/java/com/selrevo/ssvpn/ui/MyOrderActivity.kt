/*
 * Shows the user's orders as a list and lets each row pay for, activate or cancel an order.
 * Loading runs as a chain: when the orders request succeeds, the list is sorted and bound, then
 * payment methods are requested, and when that succeeds, user status is requested to store the
 * balance. The stored payment methods and balance go to PaymentActivity when a row's pay button is
 * used, so they hold whatever the chain has filled in by then. Activating or cancelling first asks
 * for confirmation, then sends the order's service_sn, and on success reloads the whole chain.
 */
package com.selrevo.ssvpn.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.adapter.MyOrderAdapter
import com.selrevo.ssvpn.databinding.ActionbarBinding
import com.selrevo.ssvpn.databinding.ActivityMyOrdersBinding
import com.selrevo.ssvpn.model.request.ActivatePlan
import com.selrevo.ssvpn.model.response.MyOrdersResponse
import com.selrevo.ssvpn.model.response.OrderData
import com.selrevo.ssvpn.model.response.PaymentMethodsResponse
import com.selrevo.ssvpn.util.Common

class MyOrderActivity : BaseActivity(), MyOrderAdapter.PayButtonClicked {
    private lateinit var binding: ActivityMyOrdersBinding
    private lateinit var actionBarBinding: ActionbarBinding
    /**
     * Last successful orders response; filterData dereferences it with !!, so it must be set
     * before filterData runs.
     */
    var response: MyOrdersResponse? = null
    /**
     * Stays null until getPaymentMethods succeeds, and is passed as an extra when a pay button is
     * used.
     */
    var paymentMethodsResponse: PaymentMethodsResponse? = null
    /**
     * Balance taken from the user status call; it stays 0.0 until that call succeeds.
     */
    var balance: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyOrdersBinding.inflate(layoutInflater)
        actionBarBinding = ActionbarBinding.bind(binding.actionBar.root)
        setContentView(binding.root)
        setUpActionbar()
        getMyOrders()

    }

    private fun setUpActionbar() {
        actionBarBinding.tvTitle.text = getString(R.string.my_orders)
        actionBarBinding.imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun getMyOrders() {
        // If myOrders returns null, nothing is observed and the screen stays as it is; passing
        // this as the owner ties the observer to the activity's lifecycle.
        mainViewModel.myOrders(this, true)?.observe(this, Observer { response ->
            response ?: return@Observer
            if (response.error_code == 0) {
                Common.manageSuccessMessageAndType(this, response, null)
                // Stored before filterData runs, because filterData reads this field rather than
                // the callback parameter.
                this.response = response
                // An empty list shows the no-orders text, but filterData still runs and attaches
                // an empty adapter.
                if (response.data.isEmpty()) {
                    binding.tvNoOrders.visibility = View.VISIBLE
                    binding.recyclerview.visibility = View.GONE
                }
                filterData()
                // Payment methods are fetched only after the orders succeed, and user status only
                // after payment methods succeed.
                getPaymentMethods()
            } else {
                Common.manageErrorMessageAndType(this, response, "知道了")
            }
        })
    }

    // Orders are listed grouped by status in the order 0, 3, 2, -2, -1
    private fun filterData() {
        // Each pass keeps the server's order within one status, and any status outside these five
        // is left out; for example, statuses 2, 0, -1, 0 come out as 0, 0, 2, -1.
        val list: ArrayList<OrderData> = ArrayList()
        for (data in response!!.data) {
            if (data.status == 0) {
                list.add(data)
            }
        }

        for (data in response!!.data) {
            if (data.status == 3) {
                list.add(data)
            }
        }

        for (data in response!!.data) {
            if (data.status == 2) {
                list.add(data)
            }
        }

        for (data in response!!.data) {
            if (data.status == -2) {
                list.add(data)
            }
        }

        for (data in response!!.data) {
            if (data.status == -1) {
                list.add(data)
            }
        }
        binding.recyclerview.setHasFixedSize(true)
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        // The activity supplies the PayButtonClicked callbacks that the row buttons trigger.
        val adapter = MyOrderAdapter(list, this, this)
        binding.recyclerview.adapter = adapter
    }

    private fun getPaymentMethods() {
        mainViewModel.paymentMethods(this, false)?.observe(this, Observer { response ->
            response ?: return@Observer
            if (response.error_code == 0) {
                Common.manageSuccessMessageAndType(this, response, null)
                this.paymentMethodsResponse = response
                getUserStatus()

            } else {
                Common.manageErrorMessageAndType(this, response, "知道了")
            }
        })
    }

    private fun getUserStatus() {
        mainViewModel.userStatus(this, false)?.observe(this, Observer { response ->
            response ?: return@Observer
            if (response.error_code == 0) {
                Common.manageSuccessMessageAndType(this, response, null)
                // This is the only place balance is set; the PaymentActivity extras read it later.
                this.balance = response.data.balance

            } else {
                Common.manageErrorMessageAndType(this, response, "知道了")
            }
        })
    }

    /**
     * If the loading chain has not finished, paymentMethodsResponse may still be null and balance
     * still 0.0 when they are sent with the order.
     */
    override fun onPayButtonClicked(orderdata: OrderData) {
        startActivity(Intent(this, PaymentActivity::class.java)
                .putExtra("paymentMethodResponse", paymentMethodsResponse)
                .putExtra("order", orderdata)
                .putExtra("balance", balance)
        )
    }

    /**
     * Nothing is sent to the server until the user confirms in the dialog.
     */
    override fun onActivateButtonClicked(orderdata: OrderData) {
        Common.showConfirmationDialog(this, getString(R.string.activatePlanTitle), getString(R.string.activatePlanDesc), object : Common.ConfirmationDialogListener {
            override fun onConfirmationDialogYesClicked() {
                activatePlan(orderdata.service_sn)
            }
        })
    }

    override fun onCancelButtonClicked(orderdata: OrderData) {
        Common.showConfirmationDialog(this, getString(R.string.cancelPlan), getString(R.string.cancelPlanDesc), object : Common.ConfirmationDialogListener {
            override fun onConfirmationDialogYesClicked() {
                cancelPlan(orderdata.service_sn)
            }
        })
    }

    private fun activatePlan(serviceSn: String) {
        val activatePlan = ActivatePlan(serviceSn)
        mainViewModel.activatePlan(this, activatePlan, true)?.observe(this, Observer { response ->
            response ?: return@Observer
            if (response.error_code == 0) {
                Common.manageSuccessMessageAndType(this, response, null)
                getMyOrders()

            } else {
                Common.manageErrorMessageAndType(this, response, "知道了")
            }
        })
    }

    private fun cancelPlan(serviceSn: String) {
        // Cancelling reuses the ActivatePlan request body, which carries only the service_sn.
        val activatePlan = ActivatePlan(serviceSn)
        mainViewModel.cancelPlan(this, activatePlan, true)?.observe(this, Observer { response ->
            response ?: return@Observer
            if (response.error_code == 0) {
                Common.manageSuccessMessageAndType(this, response, null)
                // The reload fetches orders, payment methods and balance again, so the list is
                // rebuilt with the changed status.
                getMyOrders()

            } else {
                Common.manageErrorMessageAndType(this, response, "知道了")
            }
        })
    }
}
