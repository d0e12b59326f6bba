/*
 * Handles the first step of an account upgrade. The user enters an email, which must pass
 * Common.isValidEmail before a send-code request with the fixed type goes through the shared view
 * model. On a zero error code it builds an intent for UpgradeAccountActivity carrying the email
 * under the "Email" key, which that screen reads back. It then passes that intent to the common
 * success handler, and any other code goes to the common error dialog.
 */
package com.selrevo.ssvpn.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActivityUpgradeAccountSendCodeBinding
import com.selrevo.ssvpn.model.request.SendCode
import com.selrevo.ssvpn.util.Common

class UpgradeAccountCodeActivity : BaseActivity() {
    private var _binding: ActivityUpgradeAccountSendCodeBinding? = null
    private val binding get() = _binding!!

    /**
     * Sent as the type of every SendCode request made from this screen.
     */
    private val type = "upgradeaccount"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityUpgradeAccountSendCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActionbar()

        pullMap()
    }

    private fun setUpActionbar() {
        binding.actionbar.tvTitle.text = getString(R.string.upgrade_account)
        binding.actionbar.imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun sendCodeAPI() {
        val strEmail = binding.etEmailUpgrade.text.toString()
        val sendCode = SendCode(strEmail, type)
        val sendCodeData = mainViewModel.sendCode(this, sendCode)
        if (sendCodeData != null) {
            sendCodeData.observe(this) {
                if (it != null) {
                    if (it.error_code == 0) {
                        val intent = Intent(this, UpgradeAccountActivity::class.java).putExtra(
                            "Email",
                            binding.etEmailUpgrade.text.toString()
                        )
                        Common.manageSuccessMessageAndType(this, it, intent, false)
                    } else {
                        Common.manageErrorMessageAndType(this, it, "知道了")
                    }
                }
            }
        }
    }

    private fun checkValidation(): Boolean {
        val strEmail = binding.etEmailUpgrade.text.toString()
        if (!Common.isValidEmail(strEmail)) {
            val str = getString(R.string.email_validation)
            val okStr = getString(R.string.reinput)
            Common.showWarningErrorDialog(this, str, okStr, null)
            return false
        } else {
            return true
        }
    }

    fun onNext(view: View) {
        if (checkValidation()) sendCodeAPI()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
