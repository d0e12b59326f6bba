/*
 * Runs the checkout screen for buying a plan or paying an existing order. Intent extras supply the
 * payment-method list, the account balance, an exchange rate, and either an order or a plan; these
 * fill the screen and wire up the buy button. Tapping a row in the method list stores a method and
 * a type. The buy button turns these into a PurchaseRequest, sends it through
 * mainViewModel.purchase, and routes the reply by its pay_method to a browser URL, a QR deep link,
 * a Stripe PaymentSheet or Google Pay. The Stripe and Google Pay result callbacks open
 * MyOrderActivity and close this screen when payment completes.
 */
package com.selrevo.ssvpn.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.adapter.PaymentMethodsAdapter
import com.selrevo.ssvpn.databinding.ActivityPaymentBinding
import com.selrevo.ssvpn.model.request.PurchaseRequest
import com.selrevo.ssvpn.model.response.AllowpayData
import com.selrevo.ssvpn.model.response.OrderData
import com.selrevo.ssvpn.model.response.PaymentMethodsResponse
import com.selrevo.ssvpn.model.response.Plans
import com.selrevo.ssvpn.model.response.PurchaseData
import com.selrevo.ssvpn.model.response.PurchaseResponse
import com.selrevo.ssvpn.util.Common
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.createPaymentMethod
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.PaymentMethodOptionsParams
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.util.ArrayList

class PaymentActivity : BaseActivity(), PaymentMethodsAdapter.PaymentMethodCallback,
    Common.DialogOkButtonListener {
    /**
     * Holds the value the adapter reports for the tapped row. It stays empty until a row is
     * tapped, and the buy button refuses to send a request while it is empty.
     */
    private var selectedPaymentMethod = ""
    /**
     * For plan purchases this goes into the request's method field, while selectedPaymentMethod
     * goes into pay_type.
     */
    private var selectedPaymentType = ""
    private var _binding: ActivityPaymentBinding? = null
    var plan: Plans? = null
    var orderdata: OrderData? = null
    /**
     * Usable only between onCreate and onDestroy. After onDestroy clears _binding, the non-null
     * assertion throws.
     */
    private val binding get() = _binding!!
    var paymentMethods = arrayListOf<AllowpayData>()
    var paymentMethodsResponse: PaymentMethodsResponse? = null
    /**
     * Compared with the price to decide whether the allow-balance checkbox can be used.
     */
    var balance = 0.0
    /**
     * Only used to show the plan amount converted with this rate.
     */
    var dollar_to_rmb = 0.0
    var googlePayLauncher: GooglePayLauncher? = null
    /**
     * Only onGooglePayReady changes this. Until the launcher reports, a google_pay reply gets the
     * not-available toast.
     */
    var isGooglePayReady: Boolean = false
    var paymentSheet: PaymentSheet? = null
    /**
     * When true, the buy button shows the expired dialog instead of sending a request.
     */
    var isTimerFinished = false
    var stripe: Stripe? = null
    var paymentLauncher: PaymentLauncher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActionbar()
        pullMap()

        // The order extra wins: if both extras are present, only the order is bound. If neither is
        // present, the buy button gets no listener.
        intent.apply {
            paymentMethodsResponse =
                getSerializableExtra("paymentMethodResponse") as PaymentMethodsResponse?
            balance = getDoubleExtra("balance", 0.0)
            dollar_to_rmb = getDoubleExtra("dollar_to_rmb", 0.0)
            if (hasExtra("order")) {
                orderdata = getSerializableExtra("order") as OrderData?
                bindOrderData()
            } else if (hasExtra("plan")) {
                plan = getSerializableExtra("plan") as Plans?
                bindPlanData()
            }

        }
        // Must run after the extras are read, because setupStripe takes the publishable key and
        // the method list from paymentMethodsResponse.
        setupStripe()
        setupGooglePay()
    }

    private fun setUpActionbar() {
        binding.actionBar.tvTitle.text = getString(R.string.payment)
        binding.actionBar.imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun bindPlanData() {
        binding.apply {
            tvCost.text = plan?.amount.toString()
            // For example, an amount of 10 with a rate of 7.2 shows 72.0. A null plan or amount
            // throws at the non-null assertion.
            tvDollarToRmb.text = (dollar_to_rmb * plan?.amount!!).toString()
            // With a balance of 5.0 and an amount of 10, the checkbox is disabled and greyed, so
            // the user cannot tick it to pay from the balance.
            if (balance < plan?.amount!!) {
                cbAllowBalance.isEnabled = false
                cbAllowBalance.setTextColor(ContextCompat.getColor(this@PaymentActivity, R.color.gray))
                cbAllowBalance.buttonTintList =
                    ContextCompat.getColorStateList(applicationContext, R.color.gray)
            }

            tvPackageName.text = plan?.name
            tvBalance.text = balance.toString()
            btnBuy.setOnClickListener {
                // Checks run in order: no method chosen gives a toast; an expired timer gives a
                // dialog whose OK button leaves the screen; otherwise the purchase is sent.
                if (selectedPaymentMethod == "")
                    Common.showToast(this@PaymentActivity,
                        getString(R.string.select_payment_method))
                else if (isTimerFinished)
                    Common.showErrorDialog(
                        this@PaymentActivity,
                        getString(R.string.payment_method_expired),
                        getString(R.string.ok),
                        this@PaymentActivity
                    )
                else {
                    val purchaseRequest = getPurchaseRequest()
                    // The server receives the balance choice as the string "1" or "0".
                    purchaseRequest.allow_credit = if (cbAllowBalance.isChecked) "1" else "0"
                    getPurchaseResponse(purchaseRequest)
                }
            }
        }
    }

    /**
     * Same as bindPlanData but keyed on the order's service_price, and the converted amount is not
     * shown. The request carries order_sn instead of goods_id.
     */
    private fun bindOrderData() {

        binding.apply {
            tvCost.text = orderdata?.service_price.toString()
            if (balance < orderdata?.service_price!!) {
                cbAllowBalance.isEnabled = false
                cbAllowBalance.setTextColor(ContextCompat.getColor(this@PaymentActivity, R.color.gray))
                cbAllowBalance.buttonTintList =
                    ContextCompat.getColorStateList(applicationContext, R.color.gray)
            }

            tvPackageName.text = orderdata?.service_name
            tvBalance.text = balance.toString()
            btnBuy.setOnClickListener {
                if (selectedPaymentMethod == "")
                    Common.showToast(this@PaymentActivity,
                        getString(R.string.select_payment_method))
                else if (isTimerFinished)
                    Common.showErrorDialog(
                        this@PaymentActivity,
                        getString(R.string.payment_method_expired),
                        getString(R.string.ok),
                        this@PaymentActivity
                    )
                else {
                    val purchaseRequest = getPurchaseRequest(orderdata!!)
                    purchaseRequest.allow_credit = if (cbAllowBalance.isChecked) "1" else "0"
                    getPurchaseResponse(purchaseRequest)
                }
            }
        }

    }

    private fun setPaymentMethods() {
        // The activity is passed in as the click callback, so taps reach onPaymentMethodClicked.
        val adapter = PaymentMethodsAdapter(paymentMethods, this, this)
        binding.rvMethods.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@PaymentActivity, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
    }

    override fun onPaymentMethodClicked(paymentMethod: String, paymenttype: String) {
        selectedPaymentMethod = paymentMethod.toString()
        selectedPaymentType = paymenttype.toString()
    }

    private fun getPurchaseRequest() = PurchaseRequest().apply {
        method = selectedPaymentType
        pay_type = selectedPaymentMethod
        goods_id = plan?.id.toString()
        client = getString(R.string.android)
    }

    /**
     * Checks run in order and the first match wins. A value containing "google_pay" is sent as
     * stripe/card, the same as a card. If nothing matches, method and pay_type keep whatever
     * PurchaseRequest starts with.
     */
    private fun getPurchaseRequest(orderdata: OrderData) = PurchaseRequest().apply {
        if (selectedPaymentMethod.contains("alipay")) {
            method = "alipay"
            pay_type = "alipay"
        } else if (selectedPaymentMethod.contains("google_pay")) {
            method = "stripe"
            pay_type = "card"
        } else if (selectedPaymentMethod.contains("wechat")) {
            method = "wechat"
            pay_type = "wechat"
        } else if (selectedPaymentMethod.replace(",", "").contains("card")) {
            method = "stripe"
            pay_type = "card"
        }
        order_sn = orderdata.service_sn
        client = getString(R.string.android)
    }

    private fun handlePurchaseResponse(purchaseResponse: PurchaseResponse) {
        // Routes on the server's pay_method; a value matching none of the four does nothing. The
        // paymentIntent field carries a QR code for f2fpay and a client secret for google_pay.
        if (purchaseResponse.data.pay_method == "epay") {
            startEpayChkout(purchaseResponse.data.url)
        } else if (purchaseResponse.data.pay_method == "f2fpay") {
            startF2fCheckout(purchaseResponse.data.paymentIntent)
        } else if (purchaseResponse.data.pay_method == "stripe") {
            performStripeCardCheckout(purchaseResponse.data)
        } else if (purchaseResponse.data.pay_method == "google_pay") {
            // A google_pay reply can only be paid once the launcher has reported ready. Exceptions
            // thrown while presenting are shown as a toast rather than passed on.
            if (isGooglePayReady) {
                try {
                    googlePayLauncher?.presentForPaymentIntent(purchaseResponse.data.paymentIntent)
                } catch (e: Exception) {
                    Common.showToast(this@PaymentActivity, e.localizedMessage)
                }
            } else {
                Common.showToast(this@PaymentActivity, getString(R.string.google_pay_not_available))
            }
        }
    }

    private fun getPurchaseResponse(purchaseRequest: PurchaseRequest) {
        // If purchase returns null, nothing is observed. The observer is bound to this activity's
        // lifecycle, and null values are skipped.
        mainViewModel.purchase(this, purchaseRequest, true)?.apply {
            observe(this@PaymentActivity, { response ->
                response ?: return@observe
                Log.d("PaymentActivity", "Purchase Response: $response")
                // Error code 0 means success and leads into payment. Code 1101 offers a dialog
                // that opens MyOrderActivity. Any other code goes to the generic error handler.
                if (response.error_code == 0) {
                    Common.manageSuccessMessageAndType(this@PaymentActivity, response, null)
                    // Assumes the value the view model delivers is a PurchaseResponse.
                    handlePurchaseResponse(response as PurchaseResponse)
                } else if (response.error_code == 1101) {
                    val intent = Intent(this@PaymentActivity, MyOrderActivity::class.java)
                    Common.showWarningErrorDialog(
                        this@PaymentActivity,
                        response.message,
                        "去订单中心",
                        intent
                    )
                } else {
                    Common.manageErrorMessageAndType(this@PaymentActivity, response, "知道了")
                }

            })
        }
    }

    fun startF2fCheckout(qrcode: String?) {
        // A null code becomes empty. A non-empty code is URL-encoded so it fits in the qrcode
        // query parameter; if encoding fails, the raw value is used.
        var qrcode = qrcode ?: ""
        if (!TextUtils.isEmpty(qrcode)) {
            try {
                qrcode = URLEncoder.encode(qrcode, "UTF-8")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val alipaySchema = "alipayqr://platformapi/startapp?saId=10000007&qrcode=$qrcode"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(alipaySchema))
        // Uses an implicit intent, so startActivity throws ActivityNotFoundException when no
        // installed app handles the scheme.
        startActivity(intent)
    }

    fun startEpayChkout(url: String?) {
        // A null or empty URL stops here with a toast and opens nothing.
        if (TextUtils.isEmpty(url)) {
            Common.showToast(this, "url参数为空")
            return
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    fun isAlipayInstalled(context: Context): Boolean {
        val pm = context.packageManager

        try {
            pm.getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to Stripe for the pending payment intent. Errors appear in a warning
        // dialog with empty text when the exception has no message.
        stripe?.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {
            }

            override fun onError(e: java.lang.Exception) {
                Common.showWarningErrorDialog(
                    this@PaymentActivity,
                    e.localizedMessage?.toString() ?: "",
                    "Ok",
                    null
                )
            }
        })
    }


    private fun performWeChatCheckout(paymentIntent: String) {
        lifecycleScope.launch {
            val stripe = stripe ?: return@launch

            val paymentMethod = stripe.createPaymentMethod(
                PaymentMethodCreateParams.createWeChatPay()
            )

            paymentMethod?.id?.let { paymentMethodId ->
                paymentLauncher?.confirm(
                    ConfirmPaymentIntentParams.createWithPaymentMethodId(
                        paymentMethodId = paymentMethodId,
                        clientSecret = paymentIntent,
                        paymentMethodOptionsParams = PaymentMethodOptionsParams.WeChatPay(
                            paymentMethodsResponse?.data?.wechat_app_id.toString()
                        )
                    )
                )
            }
        }
    }

    private fun setupGooglePay() {

        // With existingPaymentMethodRequired set to true, the launcher reports ready only when the
        // user already has a payment method saved in Google Pay.
        val environment = GooglePayEnvironment.Test
        val merchantName = getString(R.string.app_name)
        val country = "CN"
        val billingAddressConfig = GooglePayLauncher.BillingAddressConfig(
            isRequired = false,
            format = GooglePayLauncher.BillingAddressConfig.Format.Min,
            isPhoneNumberRequired = false
        )
        val googlePayConfig = GooglePayLauncher.Config(
            environment = environment,
            merchantCountryCode = country,
            merchantName = merchantName,
            billingAddressConfig = billingAddressConfig,
            existingPaymentMethodRequired = true,

            )
        // Built during onCreate. Readiness arrives later, asynchronously, through
        // onGooglePayReady, and the outcome through onGooglePayResult.
        googlePayLauncher = GooglePayLauncher(
            activity = this,
            config = googlePayConfig,
            readyCallback = this@PaymentActivity::onGooglePayReady,
            resultCallback = this@PaymentActivity::onGooglePayResult
        )

    }

    /**
     * Only a completed payment leaves the screen, opening the order list. Cancelling or failing
     * keeps the user here to try again.
     */
    private fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        when (paymentSheetResult) {
            is PaymentSheetResult.Completed -> {
                Common.showToast(this, getString(R.string.payment_completed))
                startActivity(Intent(this@PaymentActivity, MyOrderActivity::class.java))
                finish()

            }
            is PaymentSheetResult.Canceled -> {
                Common.showToast(this, getString(R.string.operation_cancelled))
            }
            is PaymentSheetResult.Failed -> {
                Common.showToast(this, paymentSheetResult.error.localizedMessage.toString())
            }
        }
    }


    /**
     * Re-initialises PaymentConfiguration with the key from the purchase reply, replacing the one
     * set in setupStripe, so the sheet uses the server's key for this intent. If paymentSheet was
     * never created, nothing is shown.
     */
    private fun performStripeCardCheckout(purchaseResponse: PurchaseData) {
        // Create customer configuration with the customer ID and ephemeral key
        val customerConfig = PaymentSheet.CustomerConfiguration(
            purchaseResponse.customer,
            purchaseResponse.ephemeralKey
        )

        // Initialize payment configuration with the publishable key
        PaymentConfiguration.init(this, purchaseResponse.publishableKey)

        // Present payment sheet with the payment intent
        val paymentIntent = purchaseResponse.paymentIntent
        paymentSheet?.presentWithPaymentIntent(paymentIntent)
    }


    private fun onGooglePayReady(isReady: Boolean) {
        isGooglePayReady = isReady
    }

    /**
     * Unlike onPaymentSheetResult, a failure shows a fixed message rather than the error's text.
     */
    private fun onGooglePayResult(result: GooglePayLauncher.Result) {
        when (result) {
            GooglePayLauncher.Result.Completed -> {
                Common.showToast(this@PaymentActivity, getString(R.string.payment_completed))
                startActivity(Intent(this@PaymentActivity, MyOrderActivity::class.java))
                finish()
            }
            GooglePayLauncher.Result.Canceled -> {
                Common.showToast(this@PaymentActivity, getString(R.string.operation_cancelled))
            }
            is GooglePayLauncher.Result.Failed -> {
                Common.showToast(this@PaymentActivity, getString(R.string.payment_failed))
            }
        }
    }

    /**
     * PaymentConfiguration is set before the PaymentSheet and Stripe objects are created.
     * setPaymentMethods runs last because it reads the paymentMethods list assigned here.
     */
    private fun setupStripe() {
        PaymentConfiguration.init(this,
            paymentMethodsResponse?.data?.stripe_publishableKey.toString())
        paymentSheet = PaymentSheet(this, this@PaymentActivity::onPaymentSheetResult)
        // A null response or list makes this non-null cast throw, so the activity needs the
        // paymentMethodResponse extra.
        paymentMethods = paymentMethodsResponse?.data?.allowpay_list as ArrayList<AllowpayData>
        stripe = Stripe(this, paymentMethodsResponse?.data?.stripe_publishableKey.toString())
        setPaymentMethods()
    }

    /**
     * Reached from the expired-method dialog, so confirming it leaves the payment screen.
     */
    override fun onOkButtonClicked() {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the binding so the view hierarchy is not held after the activity is destroyed.
        _binding = null
    }
}
