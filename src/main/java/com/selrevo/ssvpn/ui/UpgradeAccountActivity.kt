/*
 * Handles the second step of an account upgrade. It reads the email passed under the "Email" extra
 * and shows it in the instructions, then collects a verification code and a password entered
 * twice. The update handler runs the field checks, and only if all of them pass does it send an
 * UpgradeAccountRequest through the shared view model and observe the reply. A zero error code
 * hands a MainActivity intent to the common success handler, and any other code shows the common
 * error dialog.
 */
package com.selrevo.ssvpn.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActionbarBinding
import com.selrevo.ssvpn.databinding.ActivityUpgradeAccountBinding
import com.selrevo.ssvpn.model.request.UpgradeAccountRequest
import com.selrevo.ssvpn.util.Common

class UpgradeAccountActivity : BaseActivity() {

    private lateinit var binding: ActivityUpgradeAccountBinding
    private lateinit var actionBarBinding: ActionbarBinding

    private lateinit var strEmail: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpgradeAccountBinding.inflate(layoutInflater)

        // The inflated layout must contain a view with id actionBar, or this bind call fails.
        actionBarBinding = ActionbarBinding.bind(binding.root.findViewById(R.id.actionBar))

        setContentView(binding.root)

        // A missing extra leaves the email empty; the email is used only in the title text and is
        // not sent in the request.
        strEmail = intent?.getStringExtra("Email") ?: ""

        binding.tvUpgradeAccountTitle.text =
            "Please enter the verification code received by $strEmail and enter a password"

        setupActionbar()
    }

    private fun setupActionbar() {
        actionBarBinding.tvTitle.text = getString(R.string.upgrade_account)
        actionBarBinding.imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun upgradeAccount() {
        val strCode = binding.editTxtcode.text.toString()
        val strPassword = binding.editTxtpassword.text.toString()
        val strCPassword = binding.editTxtconfirmpass.text.toString()
        val upgradeAccount = UpgradeAccountRequest(strCode, strPassword, strCPassword)
        val upgradeAccountData = mainViewModel.upgradeAccount(this, upgradeAccount)
        if (upgradeAccountData != null) {
            upgradeAccountData.observe(this) {
                if (it != null) {
                    if (it.error_code == 0) {
                        val intent = Intent(this, MainActivity::class.java)
                        // If MainActivity is already in the task, CLEAR_TOP closes the activities
                        // above it, this screen included, once the intent is started.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        Common.manageSuccessMessageAndType(this, it, intent)
                    } else {
                        val str = getString(R.string.i_know)
                        Common.manageErrorMessageAndType(this, it, str)
                    }
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one dialog shows. For example,
     * password "abc" with confirmation "abd" passes the empty checks and fails on the mismatch. If
     * both password fields are empty, the check stops at the first password test.
     */
    private fun checkValidation(): Boolean {
        return if (TextUtils.isEmpty(binding.editTxtcode.text.toString())) {
            showValidationErrorDialog(R.string.enter_email_code)
            false
        } else if (binding.editTxtpassword.text.toString() == "") {
            showValidationErrorDialog(R.string.password_validation)
            false
        } else if (binding.editTxtconfirmpass.text.toString() == "") {
            showValidationErrorDialog(R.string.password_validation)
            false
        } else if (binding.editTxtpassword.text.toString() != binding.editTxtconfirmpass.text.toString()) {
            showValidationErrorDialog(R.string.password_doesnt_match)
            false
        } else {
            true
        }
    }

    private fun showValidationErrorDialog(msg: Int) {
        val str = getString(msg)
        val okStr = getString(R.string.reinput)
        Common.showWarningErrorDialog(this, str, okStr, null)
    }

    /**
     * The View argument is unused; this signature is the one Android requires for a handler named
     * in a layout's onClick attribute.
     */
    fun onUpdateAccount(view: View) {
        if (checkValidation()) upgradeAccount()
    }

}
