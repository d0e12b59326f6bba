/*
 * Robolectric tests that drive the account screens through AppHost, whose api field is a fake
 * backend holding accounts, mailed codes and a record of calls. Each test taps and types as a user
 * would, answers each expected dialog by its exact text, and casts host.next() to the screen the
 * step should open. Assertions then check both the stored login token in SPHelper and the fake
 * account the flow changed.
 */
package com.selrevo.ssvpn

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.selrevo.ssvpn.ui.ForgotPasswordActivity
import com.selrevo.ssvpn.ui.ForgotPasswordCodeActivity
import com.selrevo.ssvpn.ui.LoginActivity
import com.selrevo.ssvpn.ui.MainActivity
import com.selrevo.ssvpn.ui.MyAccountActivity
import com.selrevo.ssvpn.ui.RegisterActivity
import com.selrevo.ssvpn.ui.ResetPasswordActivity
import com.selrevo.ssvpn.ui.ResetPasswordCodeActivity
import com.selrevo.ssvpn.ui.UpgradeAccountActivity
import com.selrevo.ssvpn.ui.UpgradeAccountCodeActivity
import com.selrevo.ssvpn.util.SPHelper

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs the activities on the JVM without a device.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own host and fake backend.
     */
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * Reads from host.current and fails with a NullPointerException if no screen is current.
     */
    private fun text(id: Int) = host.current!!.findViewById<TextView>(id).text.toString()

    /**
     * Starts at the main screen, which the other tests show is already logged in, then logs out
     * from the drawer.
     */
    private fun logOutFromDrawer(): LoginActivity {
        val main = host.start()
        host.tap(main.findViewById(R.id.layoutLogout))
        return host.next() as LoginActivity
    }

    /**
     * Created before any login, with the same userType the other tests give an email account.
     */
    private fun emailAccount(email: String, password: String) = host.api.newAccount(null).also {
        it.email = email
        it.password = password
        it.userType = 1
    }

    @Test
    fun logInChecksInputThenOpensMain() {
        val account = emailAccount("ann@example.com", "secret1")
        val login = logOutFromDrawer()
        // Logging out cleared the stored token.
        assertNull(SPHelper(host.app).getLoginTokenData())
        host.tap(login.findViewById(R.id.btnLogin))
        host.answerDialog(login.getString(R.string.email_validation), R.id.btnIKnow)
        host.type(login, R.id.etEmailLogin, "ann@example.com")
        host.tap(login.findViewById(R.id.btnLogin))
        host.answerDialog(login.getString(R.string.password_validation), R.id.btnIKnow)
        assertFalse(host.api.calls.contains("login"))
        host.type(login, R.id.etPasswordLogin, "wrong")
        host.tap(login.findViewById(R.id.btnLogin))
        // A wrong password passes local checks, and the backend's error text is shown.
        host.answerDialog("Wrong email or password", R.id.btnIKnow)
        host.type(login, R.id.etPasswordLogin, "secret1")
        host.tap(login.findViewById(R.id.btnLogin))
        assertTrue(host.next() is MainActivity)
        // After login the stored token must be the fake account's, and the email is remembered.
        assertEquals(account.token, SPHelper(host.app).getLoginTokenData()!!.access_token)
        assertEquals("ann@example.com", SPHelper(host.app).getString("loginEmail"))
    }

    @Test
    fun autoRegistrationFromLogin() {
        val login = logOutFromDrawer()
        host.tap(login.findViewById(R.id.tvAutoRegistration))
        assertTrue(host.next() is MainActivity)
        assertEquals(host.api.accounts.values.first().token, SPHelper(host.app).getLoginTokenData()!!.access_token)
    }

    @Test
    fun forgotPasswordResetsItByMailedCode() {
        val account = emailAccount("bob@example.com", "old")
        val login = logOutFromDrawer()
        host.tap(login.findViewById(R.id.tvForgotPassword))
        val codeScreen = host.next() as ForgotPasswordCodeActivity
        host.type(codeScreen, R.id.etEmailForgot, "bob@example.com")
        host.tap(codeScreen.findViewById(R.id.btnNextForgot))
        val reset = host.next() as ForgotPasswordActivity
        val button = reset.findViewById<View>(R.id.btnLogin)
        // The same button is tapped after each new field, which fixes the check order: code, new
        // password, confirm, match, and only then the backend's check of the code.
        host.tap(button)
        host.answerDialog(reset.getString(R.string.enter_email_code), R.id.btnIKnow)
        host.type(reset, R.id.etEmailCode, "000000")
        host.tap(button)
        host.answerDialog(reset.getString(R.string.password_validation), R.id.btnIKnow)
        host.type(reset, R.id.etNewPassword, "new1")
        host.tap(button)
        host.answerDialog(reset.getString(R.string.password_validation), R.id.btnIKnow)
        host.type(reset, R.id.etRePassword, "new2")
        host.tap(button)
        host.answerDialog(reset.getString(R.string.password_doesnt_match), R.id.btnIKnow)
        host.type(reset, R.id.etRePassword, "new1")
        host.tap(button)
        host.answerDialog("Wrong code", R.id.btnIKnow)
        // Uses the code the fake backend mailed to this address.
        host.type(reset, R.id.etEmailCode, host.api.codeFor("bob@example.com")!!)
        host.tap(button)
        host.answerDialog("Password updated", R.id.btnIKnow)
        assertTrue(host.next() is LoginActivity)
        // The fake account object was changed in place.
        assertEquals("new1", account.password)
    }

    @Test
    fun upgradeTurnsTheAnonymousAccountIntoAnEmailAccount() {
        val main = host.start()
        host.tap(main.findViewById(R.id.layoutMyAcc))
        val myAccount = host.next() as MyAccountActivity
        // Waits because the screen fills in after the account loads; the started account is
        // anonymous.
        host.waitUntil { text(R.id.tvLoginEmail) == myAccount.getString(R.string.anonymous_user) }
        host.tap(myAccount.findViewById(R.id.btnUpgradeToRegisteredUser))
        val codeScreen = host.next() as UpgradeAccountCodeActivity
        host.type(codeScreen, R.id.etEmailUpgrade, "cat@example.com")
        host.tap(codeScreen.findViewById(R.id.btnNextUpgrade))
        val upgrade = host.next() as UpgradeAccountActivity
        host.type(upgrade, R.id.editTxtcode, host.api.codeFor("cat@example.com")!!)
        host.type(upgrade, R.id.editTxtpassword, "pw")
        host.type(upgrade, R.id.editTxtconfirmpass, "pw")
        host.tap(upgrade.findViewById(R.id.btnUpdateAccount))
        host.answerDialog("Account upgraded", R.id.btnIKnow)
        assertTrue(host.next() is MainActivity)
        // Reopened, the screen must show the email and relabel the button as a password reset.
        val again = host.launch(MyAccountActivity::class.java)
        host.waitUntil { text(R.id.tvLoginEmail) == "cat@example.com" }
        assertEquals(again.getString(R.string.reset_password), text(R.id.tvAccount))
        assertEquals("pw", host.api.accountByEmail("cat@example.com")!!.password)
    }

    @Test
    fun resetPasswordWhileLoggedIn() {
        host.start()
        // Changed after start, so the next My Account load sees an email account and the same
        // button opens the reset flow.
        val account = host.api.accounts.values.first().apply { email = "dan@example.com"; password = "a"; userType = 1 }
        val myAccount = host.launch(MyAccountActivity::class.java)
        host.waitUntil { text(R.id.tvLoginEmail) == "dan@example.com" }
        host.tap(myAccount.findViewById(R.id.btnUpgradeToRegisteredUser))
        val codeScreen = host.next() as ResetPasswordCodeActivity
        host.type(codeScreen, R.id.etEmailForgot, "dan@example.com")
        host.tap(codeScreen.findViewById(R.id.btnNextForgot))
        val reset = host.next() as ResetPasswordActivity
        host.type(reset, R.id.editTxtcode, host.api.codeFor("dan@example.com")!!)
        host.type(reset, R.id.editTxtpassword, "b")
        host.type(reset, R.id.editTxtconfirmpass, "b")
        host.tap(reset.findViewById(R.id.btnLogin))
        host.answerDialog("Password reset", R.id.btnIKnow)
        assertTrue(host.next() is MainActivity)
        assertEquals("b", account.password)
    }

    @Test
    fun myAccountShowsStatusAndLogsOut() {
        host.start()
        val account = host.api.accounts.values.first().apply { vipUsed = vipTraffic * 95 / 100; balance = 12.5 }
        val myAccount = host.launch(MyAccountActivity::class.java)
        // The balance text arriving marks the account data as loaded before the other checks.
        host.waitUntil { text(R.id.tvBalance) == "$12.5" }
        assertEquals("ID: ${account.id}", text(R.id.tvAnonymousUserId))
        assertEquals("95%", text(R.id.tvVipTrafficPercent))
        assertEquals(View.VISIBLE, myAccount.findViewById<View>(R.id.pbTotalVipTrafficRed).visibility)
        assertEquals(View.GONE, myAccount.findViewById<View>(R.id.pbTotalVipTrafficGreen).visibility)
        host.tap(myAccount.findViewById(R.id.btnLogoutMyAccount))
        // The screens left below are cleared too, so back can't return to them.
        assertTrue(shadowOf(myAccount).peekNextStartedActivity().flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(host.next() is LoginActivity)
        assertNull(SPHelper(host.app).getLoginTokenData())
    }

    @Test
    fun registerScreenRequestsACodeForANewEmail() {
        host.start()
        val register = host.launch(RegisterActivity::class.java)
        // An invalid address is rejected locally before any code is requested.
        host.type(register, R.id.etEmail, "not-an-email")
        host.tap(register.findViewById(R.id.btnNextForgot))
        host.answerDialog(register.getString(R.string.email_validation), R.id.btnIKnow)
        host.type(register, R.id.etEmail, "eve@example.com")
        host.tap(register.findViewById(R.id.btnNextForgot))
        val reset = host.next() as ForgotPasswordActivity
        host.type(reset, R.id.etEmailCode, host.api.codeFor("eve@example.com")!!)
        host.type(reset, R.id.etNewPassword, "pw")
        host.type(reset, R.id.etRePassword, "pw")
        host.tap(reset.findViewById(R.id.btnLogin))
        host.answerDialog("Password updated", R.id.btnIKnow)
        assertEquals("pw", host.api.accountByEmail("eve@example.com")!!.password)
    }
}
