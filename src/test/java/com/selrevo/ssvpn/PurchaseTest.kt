/*
 * Walks the purchase screens (plan packages, payment and the order list) against host.api, and
 * checks screen contents, launched intents, toasts and dialogs, plus the orders and account data
 * left on the server. Tests change host.api's seed, accounts and orders directly. The helpers
 * packages, payment and orders start the app, reach their screen and wait until its requests are
 * answered. Their optional before lambda runs after start() but before the screen opens, so the
 * data it changes is what that screen loads. The phone-size qualifiers fix the screen size that
 * the order test relies on when it counts rows.
 */
package com.selrevo.ssvpn

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import apistandin.ApiStandIn
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.selrevo.ssvpn.model.response.Plans
import com.selrevo.ssvpn.ui.MyOrderActivity
import com.selrevo.ssvpn.ui.PackagesActivity
import com.selrevo.ssvpn.ui.PaymentActivity

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PurchaseTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * The first account host.api holds; the tests read and change it as the app's account.
     */
    private fun account() = host.api.accounts.values.first()

    /**
     * The screen counts as loaded only when two things are true: dollar_to_rmb is above zero, and
     * the first group's "Basic month" plan is shown.
     */
    private fun packages(before: () -> Unit = {}): PackagesActivity {
        val main = host.start()
        before()
        host.tap(main.findViewById(R.id.ivPackages))
        val packages = host.next() as PackagesActivity
        // The screen has the user's status (balance and rate) once its last request is answered.
        host.waitUntil { packages.dollar_to_rmb > 0 && host.texts(packages).contains("Basic month") }
        return packages
    }

    private fun payment(planName: String, before: () -> Unit = {}): PaymentActivity {
        val packages = packages(before)
        // The helper climbs from the plan's name to its package_main card and taps that card's buy
        // button. If no ancestor has that ID, the cast fails at the top of the view tree.
        var item = host.viewWithText(packages, planName)
        while (item.id != R.id.package_main) item = item.parent as View
        host.tap(item.findViewById(R.id.btnBuy))
        return host.next() as PaymentActivity
    }

    private fun choose(payment: PaymentActivity, methodName: String) {
        var row = host.viewWithText(payment, methodName)
        // This taps the whole paymentMethodLayout row that holds the method's name, not just the
        // text view.
        while (row.id != R.id.paymentMethodLayout) row = row.parent as View
        host.tap(row)
    }

    private fun buy(payment: PaymentActivity) = host.tap(payment.findViewById(R.id.btnBuy))

    /**
     * The order number is "SN" plus the status, so order(0) gives "SN0" and order(3) gives "SN3".
     * Each order carries plan 101, "Basic month" at 5.0, and is added to host.api's orders.
     */
    private fun order(status: Int) = ApiStandIn.Order("SN$status", account().id,
        JsonParser.parseString("""{"id":101,"name":"Basic month","amount":5.0,"traffic":100,"devices":1,"days":30}""").asJsonObject, 1, status, "2026-12-01 10:00:00")
        .also { host.api.orders.add(it) }

    @Test
    fun noPlanGroupsShowsAnEmptyScreen() {
        val main = host.start()
        // The empty group list is seeded after start() and before the packages screen makes its
        // request.
        host.api.seed.add("plan_groups", JsonArray())
        host.tap(main.findViewById(R.id.ivPackages))
        val packages = host.next() as PackagesActivity
        // With no groups, only the rate can show that loading is done.
        host.waitUntil { packages.dollar_to_rmb > 0 }
        assertEquals(0, packages.findViewById<RecyclerView>(R.id.rvGroups).adapter!!.itemCount)
    }

    @Test
    fun plansByGroupLeadToPayment() {
        val packages = packages()
        // Family plans show only after their group tab is tapped.
        assertFalse(host.texts(packages).contains("Family month"))
        host.tap(host.viewWithText(packages, "Family"))
        host.waitUntil { host.texts(packages).contains("Family month") }
        var item = host.viewWithText(packages, "Family month")
        while (item.id != R.id.package_main) item = item.parent as View
        host.tap(item.findViewById(R.id.btnBuy))
        val payment = host.next() as PaymentActivity
        // The chosen plan reaches the payment screen as a serializable "plan" extra.
        assertEquals(201, (payment.intent.getSerializableExtra("plan") as Plans).id)
        assertEquals("Family month", payment.findViewById<TextView>(R.id.tvPackageName).text)
        // The expected text is built from the same double product, so its Double.toString form is
        // what gets compared.
        assertEquals((7.2 * 10.0).toString(), payment.findViewById<TextView>(R.id.tvDollar_to_rmb).text)
        // With the account's starting balance the box is disabled. balanceThatCoversThePricePays
        // sets 50.0 and expects it enabled.
        assertFalse(payment.findViewById<CheckBox>(R.id.cbAllowBalance).isEnabled)
        assertEquals(4, payment.findViewById<RecyclerView>(R.id.rvMethods).adapter!!.itemCount)
        buy(payment)
        // Buying before choosing a method gives only this toast.
        assertEquals(payment.getString(R.string.select_payment_method), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachPayMethodGoesItsOwnWay() {
        // The orders are cleared before each method. Otherwise the unpaid order from the previous
        // buy would meet the unpaid-order dialog, as order(0) does in
        // unpaidOrderSendsTheBuyerToTheOrderCentre, and single() would see two orders.
        val payment = payment("Basic month")
        choose(payment, payment.getString(R.string.alipay))
        buy(payment)
        host.waitUntil { shadowOf(payment).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertTrue(shadowOf(payment).nextStartedActivity.dataString!!.startsWith("alipayqr://platformapi/startapp?saId=10000007&qrcode=pi_"))
        // The first method leaves the new order at status 0 and opens a VIEW intent with a QR-code
        // URI.
        assertEquals(0, host.api.orders.single().status)

        host.api.orders.clear()
        choose(payment, payment.getString(R.string.wechat))
        buy(payment)
        host.waitUntil { shadowOf(payment).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // The second method opens the API's pay page for the new order's number.
        assertEquals("${host.api.domain}/pay/${host.api.orders.single().sn}", shadowOf(payment).nextStartedActivity.dataString)

        host.api.orders.clear()
        choose(payment, payment.getString(R.string.card))
        buy(payment)
        host.waitUntil { ShadowToast.getTextOfLatestToast() == payment.getString(R.string.operation_cancelled) }

        host.api.orders.clear()
        choose(payment, payment.getString(R.string.gpay))
        buy(payment)
        // The gpay method still creates an order, which stays at status 0.
        host.waitUntil { ShadowToast.getTextOfLatestToast() == payment.getString(R.string.google_pay_not_available) }
        assertEquals(0, host.api.orders.single().status)
    }

    @Test
    fun unpaidOrderSendsTheBuyerToTheOrderCentre() {
        val payment = payment("Basic month")
        // The unpaid order is added after the payment screen opens, so only the buy step sees it.
        order(0)
        choose(payment, payment.getString(R.string.alipay))
        buy(payment)
        host.answerDialog("You have an unpaid order. Pay or cancel it in the order centre first.", R.id.btnIKnow)
        assertEquals(MyOrderActivity::class.java.name, shadowOf(payment).nextStartedActivity.component!!.className)
    }

    @Test
    fun balanceThatCoversThePricePays() {
        val payment = payment("Basic month") { account().balance = 50.0 }
        val useBalance = payment.findViewById<CheckBox>(R.id.cbAllowBalance)
        assertTrue(useBalance.isEnabled)
        host.tap(useBalance)
        choose(payment, payment.getString(R.string.card))
        buy(payment)
        host.answerDialog("Paid from your balance", R.id.btnIKnow)
        // A balance of 50.0 covers the 5.0 plan: the order ends at status 3 and the balance at
        // 45.0.
        assertEquals(3, host.api.orders.single().status)
        assertEquals(50.0 - 5.0, account().balance, 0.001)
    }

    /**
     * The helper waits on the API calls, not on screen text, because the list may be empty.
     */
    private fun orders(before: () -> Unit = {}): MyOrderActivity {
        val main = host.start()
        before()
        host.tap(main.findViewById(R.id.layoutMyOrders))
        val orders = host.next() as MyOrderActivity
        host.waitUntil { host.api.calls.contains("orderlist") && host.api.calls.contains("userstatus") }
        return orders
    }

    /**
     * This waits for a row showing the status text, climbs to the view whose parent is the
     * RecyclerView (the row) and returns that row's button.
     */
    private fun button(orders: MyOrderActivity, status: Int, id: Int): View {
        host.waitUntil { host.texts(orders).contains(orders.getString(status)) }
        var row = host.viewWithText(orders, orders.getString(status))
        while (row.parent !is RecyclerView) row = row.parent as View
        return row.findViewById(id)
    }

    @Test
    fun emptyOrderListSaysSo() {
        val orders = orders()
        host.waitUntil { orders.findViewById<View>(R.id.tvNoOrders).visibility == View.VISIBLE }
    }

    @Test
    fun unpaidOrderIsCancelledAfterConfirmation() {
        // lateinit lets the before lambda hand back the order it created, after the screen has
        // opened.
        lateinit var order: ApiStandIn.Order
        val orders = orders { order = order(0) }
        host.tap(button(orders, R.string.order_unpaid, R.id.btnCancel))
        host.answerDialog(orders.getString(R.string.cancelPlanDesc), R.id.btnYes)
        host.waitUntil { host.texts(orders).contains(orders.getString(R.string.order_cancelled)) }
        // Cancelling sets the order's status to -1.
        assertEquals(-1, order.status)
    }

    @Test
    fun prepaidOrderIsActivatedAfterConfirmation() {
        lateinit var order: ApiStandIn.Order
        // This makes two orders, SN0 unpaid and SN3 prepaid. Only the prepaid one is kept, for the
        // checks below.
        val orders = orders { order(0); order = order(3) }
        // At a phone's size both orders show, a row each, and "No orders" does not.
        host.waitUntil { orders.findViewById<RecyclerView>(R.id.recyclerview).childCount == 2 }
        assertEquals(View.GONE, orders.findViewById<View>(R.id.tvNoOrders).visibility)
        host.tap(button(orders, R.string.order_prepaid, R.id.btnActivate))
        host.answerDialog(orders.getString(R.string.activatePlanDesc), R.id.btnYes)
        host.waitUntil { host.texts(orders).contains(orders.getString(R.string.order_active)) }
        assertEquals(2, order.status)
        // Activation moves the order to status 2 and raises the account to level 1.
        assertEquals(1, account().level)
    }

    @Test
    fun unpaidOrderIsPaidFromTheList() {
        val orders = orders { order(0) }
        host.tap(button(orders, R.string.order_unpaid, R.id.btnPay))
        val payment = host.next() as PaymentActivity
        assertEquals("Basic month", payment.findViewById<TextView>(R.id.tvPackageName).text)
        choose(payment, payment.getString(R.string.alipay))
        buy(payment)
        host.waitUntil { shadowOf(payment).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // Paying from the list reuses the existing order, whose number SN0 appears in the QR-code
        // URI.
        assertTrue(shadowOf(payment).nextStartedActivity.dataString!!.contains("qrcode=pi_SN0"))
    }
}
