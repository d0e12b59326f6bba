/*
 * Shows the user's account status. On create it inflates the layout, hides the upgrade button,
 * sets up the action bar and asks the shared view model for the user status. A successful response
 * goes to setData, which fills the fields, merges traffic and enable values into the locally
 * stored status, and draws a traffic bar that switches from green to red at 90 percent. The
 * isLoggedIn flag is set in setData and read by the upgrade button's listener, so that button
 * stays hidden until the data has loaded. Logout clears the session and restarts at the login
 * screen.
 */
package com.selrevo.ssvpn.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActionbarBinding
import com.selrevo.ssvpn.databinding.ActivityMyAccountBinding
import com.selrevo.ssvpn.model.response.UserStatus
import com.selrevo.ssvpn.model.response.UserStatusResponse
import com.selrevo.ssvpn.util.Common
import java.text.ParseException
import java.util.Date
import kotlin.math.roundToInt

class MyAccountActivity : BaseActivity() {
    private lateinit var binding: ActivityMyAccountBinding
    private lateinit var actionBarBinding: ActionbarBinding

    /**
     * Starts false and is set true only in setData, for a user_type other than 0. Nothing in this
     * activity resets it.
     */
    private var isLoggedIn = false // Track if the user is logged in or not

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyAccountBinding.inflate(layoutInflater)
        actionBarBinding = ActionbarBinding.bind(binding.actionBar.root)
        setContentView(binding.root)

        setupUIImages()
        hideUpgradeButton() // hidden until the user status has been loaded

        setUpActionbar()
        getUserStatus()
    }

    private fun setupUIImages() {
        // Load the custom drawable into the ImageView using Glide
        Common.loadDrawableUsingGlide(
            this,
            binding.imgMainBottomMap,
            R.drawable.ic_map
        )
    }

    private fun hideUpgradeButton() {
        binding.btnUpgradeToRegisteredUser.visibility = View.GONE
    }

    private fun getUserStatus() {

        // If userStatus returns null, nothing is observed and setData is never reached. Null
        // emissions are skipped as well.
        mainViewModel.userStatus(this, false)?.observe(this) { it: UserStatusResponse? ->
            it ?: return@observe
            // An error_code of 0 counts as success. Any other code is reported through Common with
            // a button label, and the fields stay unfilled.
            if (it.error_code == 0) {
                Common.manageSuccessMessageAndType(this@MyAccountActivity, it, null)
                setData(it.data)

            } else {
                Common.manageErrorMessageAndType(this@MyAccountActivity, it, "知道了")
            }
        }
    }

    private fun setData(userStatus: UserStatus) {
        binding.layData.visibility = View.VISIBLE
        binding.myAccoutnShimmer.visibility = View.GONE

        // userStatus is the latest data, need to update our locally stored data
        updateLocalVariables(userStatus)

        // A user_type of 0 is treated as anonymous. Any other value is treated as registered,
        // which also relabels tvAccount to the reset-password text.
        if (userStatus.user_type == 0) { // anonymous user
            binding.tvLoginEmail.text = getString(R.string.anonymous_user)
            binding.tvAnonymousUserId.text = "ID: " + userStatus.user_id
            binding.tvAnonymousUserId.visibility = View.VISIBLE
        } else {
            isLoggedIn = true
            binding.tvLoginEmail.text = userStatus.email
            binding.tvAnonymousUserId.text = "ID: " + userStatus.user_id
            binding.tvAnonymousUserId.visibility = View.VISIBLE

            binding.tvAccount.text = getString(R.string.reset_password)
        }
        // The button is shown for both user kinds only here, after isLoggedIn is settled, because
        // the click listener reads that flag.
        binding.btnUpgradeToRegisteredUser.visibility = View.VISIBLE


        binding.tvExpiryDate.text = userStatus.expireDate
        binding.tvDevices.text = userStatus.allow_devices_num.toString()
        binding.tvResetDays.text = userStatus.reset_day
        binding.tvSpeedLevel.text = userStatus.speed_level
        binding.tvBalance.text = "$" + userStatus.balance

        val gbTotal = convertTrafficByteToGB(userStatus.vipTraffic.toFloat())
        val gbUsed = convertTrafficByteToGB(userStatus.vipUsedTraffic.toFloat())

        // The total is truncated, so 10.9 GB shows "10GB". The used amount keeps two decimals, and
        // zero or negative usage shows "0GB".
        val totalString = "${gbTotal.toInt()}GB"
        val usedString = if (gbUsed > 0) {
            "${String.format("%.2f", gbUsed)}GB"
        } else {
            "0GB"
        }

        // The percentage stays 0 unless both values are positive, which avoids dividing by zero.
        // For example, 4.5 GB used of 10 GB gives 45. Usage above the total is clamped to 100.
        var usedPercent = 0
        if (gbTotal > 0 && gbUsed > 0) {
            usedPercent = ((gbUsed / gbTotal) * 100).roundToInt()
            if (usedPercent > 100) {
                usedPercent = 100
            }
        }

        // Both bars get the same percentage, and only their visibility differs. At 90 or above the
        // red bar shows, for example at 92.
        binding.pbTotalVipTrafficRed.setPercent(usedPercent.toFloat())
        binding.pbTotalVipTrafficGreen.setPercent(usedPercent.toFloat())

        if (usedPercent >= 90) {
            binding.pbTotalVipTrafficRed.visibility = View.VISIBLE
            binding.pbTotalVipTrafficGreen.visibility = View.GONE
        } else {
            binding.pbTotalVipTrafficRed.visibility = View.GONE
            binding.pbTotalVipTrafficGreen.visibility = View.VISIBLE
        }

        binding.tvVipTrafficPercent.text = "$usedPercent%"
        binding.tvVipAndUserTraffic.text = "${usedString}/$totalString"
    }

    /**
     * Only an already stored status is updated, with three fields copied into it. If nothing is
     * stored, nothing is saved.
     */
    private fun updateLocalVariables(userStatus: UserStatus) {
        val existingUserStatus = spHelper.getUserStatus()
        if (existingUserStatus != null) {
            existingUserStatus.user_enable = userStatus.user_enable
            existingUserStatus.vip_traffic = userStatus.vipTraffic
            existingUserStatus.vip_usedTraffic = userStatus.vipUsedTraffic
            spHelper.setUserStatus(existingUserStatus)
        }
    }

    /**
     * Parses the date string through Common and turns the expiry text red when that date is before
     * now. A ParseException from parsing propagates to the caller.
     */
    @Throws(ParseException::class)
    private fun checkUserExpired(strExpiryDate: String) {
        val expiryDate = Common.convertStringToDate(strExpiryDate)
        if (expiryDate != Date()) {
            if (expiryDate.before(Date())) {
                // handle expiryDate is less than current date (expiry date before current date)
                binding.tvExpiryDate.setTextColor(
                    ContextCompat.getColor(
                        this@MyAccountActivity,
                        R.color.server_status_red
                    )
                )
            }
        }
    }

    private fun setUpActionbar() {
        actionBarBinding.tvTitle.text = (getString(R.string.myaccount))

        actionBarBinding.imgBack.setOnClickListener { v: View? -> onBackPressed() }
        // The target is chosen from isLoggedIn at click time. Registered users go to
        // ResetPasswordCodeActivity with the "internal" extra set to true, and anonymous users go
        // to the upgrade flow.
        binding.btnUpgradeToRegisteredUser.setOnClickListener { v: View? ->
            if (isLoggedIn) {
                startActivity(
                    Intent(this, ResetPasswordCodeActivity::class.java).putExtra(
                        "internal",
                        true
                    )
                )
            } else {
                startActivity(Intent(this, UpgradeAccountCodeActivity::class.java))
            }
        }
    }

    fun onLogout(view: View) {
        // The stored login session is cleared before the login screen is launched, so that screen
        // starts without the old session.
        spHelper.clearLoginSession()
        val intent = Intent(this, LoginActivity::class.java)
        // Clears the whole task, so back does not return to the app's screens after the session is
        // cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        // Finishing also removes this activity itself once the login screen is started.
        finish()
    }

    fun ToMyOrder(view: View) {
        startActivity(Intent(this, MyOrderActivity::class.java))
    }

    /**
     * Divides by 1024 three times to turn bytes into GB, so 10737418240 bytes becomes 10.0. Float
     * precision limits the exactness for large counts.
     */
    private fun convertTrafficByteToGB(vipTraffic: Float): Float {
        return ((vipTraffic / 1024) / 1024) / 1024
    }

}
