/*
 * Loads premium package groups, lists the first group's plans, then fetches payment methods and
 * after that the user's balance and exchange rate, one request at a time. Each request starts only
 * after the previous one returns error_code 0. Tapping a group swaps in that group's plans and
 * centres its tab. Tapping a plan's buy button opens PaymentActivity with the plan and whatever
 * payment, balance and rate data has arrived so far.
 */
package com.selrevo.ssvpn.ui

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.adapter.PackageGroupsAdapter
import com.selrevo.ssvpn.adapter.PlansAdapter
import com.selrevo.ssvpn.databinding.ActionbarBinding
import com.selrevo.ssvpn.databinding.ActivityPackagesBinding
import com.selrevo.ssvpn.model.response.GroupDetailsData
import com.selrevo.ssvpn.model.response.PackagesResponse
import com.selrevo.ssvpn.model.response.PaymentMethodsResponse
import com.selrevo.ssvpn.model.response.Plans
import com.selrevo.ssvpn.util.Common
import java.io.Serializable

class PackagesActivity : BaseActivity(), PackageGroupsAdapter.GroupItemCallback,
    PlansAdapter.PackagesCallback {
    private lateinit var binding: ActivityPackagesBinding
    private lateinit var actionBarBinding: ActionbarBinding
    var groupAdapter: PackageGroupsAdapter? = null
    /**
     * Set only on a successful packages response. onGroupItemClicked dereferences it with !!,
     * which works because the group list is built in the same callback.
     */
    var response: PackagesResponse? = null
    var paymentMethodsResponse: PaymentMethodsResponse? = null
    /**
     * Both values stay 0.0 until getUserStatus succeeds, so a purchase started earlier passes 0.0
     * to PaymentActivity.
     */
    var balance: Double = 0.0
    var dollar_to_rmb: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackagesBinding.inflate(layoutInflater)
        // Binds the action bar layout that is included in the activity layout, so it shares the
        // inflated view tree rather than inflating its own.
        actionBarBinding = ActionbarBinding.bind(binding.actionBar.root)
        setContentView(binding.root)
        getPackages()

        setUpActionbar()
    }

    private fun setUpActionbar() {
        actionBarBinding.run {
            tvTitle.text = getString(R.string.get_premium)
            imgBack.setOnClickListener { onBackPressed() }
        }
    }

    private fun getPackages() {
        mainViewModel.premiumPackages(this, true)?.observe(this) {
            // Null emissions are ignored, so the chain neither continues nor shows an error for
            // them.
            it ?: return@observe
            if (it.error_code == 0) {
                Common.manageSuccessMessageAndType(this, it, null)
                response = it
                setupGroups(it.data)
                // The first group's plans are shown initially. An empty data list shows none.
                if (it.data.isNotEmpty()) setupPackages(response!!.data[0].plans, response!!.data[0].desc)
                // This is the only caller of getPaymentMethods, so a failed packages request also
                // skips the payment-method and user-status fetches.
                getPaymentMethods()
            } else {
                Common.manageErrorMessageAndType(this, it, "知道了")
            }
        }
    }

    private fun setupGroups(premiums: ArrayList<GroupDetailsData>) {
        groupAdapter = PackageGroupsAdapter(this, premiums, this, 0)
        val premiumGroupsRV = binding.rvGroups
        premiumGroupsRV.run {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(this@PackagesActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = groupAdapter
        }
    }

    private fun setupPackages(premiumPackages: ArrayList<Plans>, desc: String) {
        // Four tab characters act as a first-line indent for the group description.
        binding.tvDesc.text = "\t\t\t\t$desc"
        val packagesRV = binding.rvPackages
        packagesRV.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@PackagesActivity)
            // A new PlansAdapter replaces the previous one on every group switch, so no earlier
            // plan list is kept.
            adapter = PlansAdapter(premiumPackages, applicationContext, desc, this@PackagesActivity)
        }
    }

    override fun onGroupItemClicked(position: Int) {
        // The position indexes response.data directly, the same list handed to
        // PackageGroupsAdapter, so the indices match.
        setupPackages(response!!.data[position].plans, response!!.data[position].desc)

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels

        // Scroll the tapped group to the horizontal centre of the screen
        val child = binding.rvGroups.layoutManager?.findViewByPosition(position) ?: return
        // Offset between the child's centre and the screen centre. Example: screen 1080, left 700,
        // width 200 gives 700 - 540 + 100 = 260, so scrolling 260 moves the centre from 800 to
        // 540.
        val x = child.left - screenWidth / 2 + child.width / 2
        binding.rvGroups.smoothScrollBy(x, 0)

    }

    private fun getPaymentMethods() {
        mainViewModel.paymentMethods(this, false)?.observe(this) {
            it ?: return@observe
            if (it.error_code == 0) {
                Common.manageSuccessMessageAndType(this, it, null)
                // Stays null until this succeeds, and it is sent as-is in the buy intent.
                paymentMethodsResponse = it
                Log.d("PaymentFlow", "PackagesActivity - 获取到的支付方式响应: $paymentMethodsResponse")
                Log.d("PaymentFlow", "PackagesActivity - 支付方式列表大小: ${it.data.allowpay_list.size}")
                
                // 打印支付方式列表内容
                for (i in 0 until it.data.allowpay_list.size) {
                    val method = it.data.allowpay_list[i]
                    Log.d("PaymentFlow", "PackagesActivity - 支付方式[$i] - method: ${method.method}, pay_type: ${method.pay_type}")
                }
                
                // getUserStatus runs only after payment methods load successfully.
                getUserStatus()
            } else {
                Common.manageErrorMessageAndType(this, it, "知道了")
            }
        }
    }
    private fun getUserStatus() {
        mainViewModel.userStatus(this, false)?.observe(this) {
            it ?: return@observe
            if (it.error_code == 0) {
                Common.manageSuccessMessageAndType(this, it, null)
                balance = it.data.balance
                dollar_to_rmb = it.data.dollar_to_rmb.toDouble()
            } else {
                Common.manageErrorMessageAndType(this, it, "知道了")
            }
        }
    }
    override fun onBuyButtonClicked(plan: Plans) {
        // 调试日志：打印传递给PaymentActivity的数据
        Log.d("PaymentFlow", "PackagesActivity - 传递给PaymentActivity的数据:")
        Log.d("PaymentFlow", "PackagesActivity - 支付方式列表大小: ${paymentMethodsResponse?.data?.allowpay_list?.size}")
        Log.d("PaymentFlow", "PackagesActivity - 所选计划: ${plan?.name}, 价格: ${plan?.amount}")

        // The extras carry this activity's current field values. Nothing here checks whether the
        // fetches have finished, so null or zero values can be sent.
        startActivity(
            Intent(this, PaymentActivity::class.java)
                .putExtra(
                    "paymentMethodResponse",
                    paymentMethodsResponse as Serializable?
                )
                .putExtra(
                    "plan",
                    plan as Serializable?
                )
                .putExtra(
                    "balance",
                    balance
                )
                .putExtra("dollar_to_rmb", dollar_to_rmb)
        )
    }
}
