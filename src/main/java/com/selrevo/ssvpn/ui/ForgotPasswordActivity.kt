/*
 * Completes a password reset. The screen gets the email from the "Email" extra, shows it in the
 * instructions, and collects the emailed verification code plus the new password typed twice. A
 * tap on onResetPassword first runs checkValidation, which shows one warning dialog for the first
 * problem it finds. Only on success does it call resetPassword. That method sends the code,
 * password and email through mainViewModel and observes the reply. It passes a success to Common
 * together with an intent back to LoginActivity, and passes an error to Common's error handler.
 */
package com.selrevo.ssvpn.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActionbarBinding
import com.selrevo.ssvpn.databinding.ActivityResetPasswordBinding
import com.selrevo.ssvpn.model.request.ResetPasswordRequest
import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.util.Common

class ForgotPasswordActivity : BaseActivity() {


    private var strEmail = ""

    private lateinit var binding: ActivityResetPasswordBinding
    private lateinit var actionbarBinding: ActionbarBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        // Binds the toolbar views found inside the same inflated layout, so both bindings share
        // one view tree.
        actionbarBinding = ActionbarBinding.bind(binding.root)
        setContentView(binding.root)

        // Falls back to an empty string when the screen is started without the extra.
        strEmail = intent?.getStringExtra("Email") ?: ""
        binding.tvResetPasswordTitle.text =
            "Please enter the verification code received by $strEmail and your new password"
        setUpActionbar()

    }

    private fun setUpActionbar() {
        // Initialize toolbar
        actionbarBinding.tvTitle.text = getString(R.string.reset_password)
        actionbarBinding.imgBack.setOnClickListener { onBackPressed() }
    }

    private fun resetPassword() {
        val code = binding.etEmailCode.text.toString()
        val password = binding.etNewPassword.text.toString()
        val resetPasswordRequest = ResetPasswordRequest(
            code,
            password,
            strEmail,
        )
        // The view model may return null, in which case no observer is added and the tap has no
        // further effect.
        val liveData = mainViewModel.resetPassword(this, resetPasswordRequest)

        // The observer is tied to this activity's lifecycle, and a null response is ignored.
        liveData?.observe(this) { response: BaseResponse? ->
            if (response != null) {
                // An error_code of 0 means success, and any other value goes to the error branch.
                if (response.error_code == 0) {
                    val loginIntent = Intent(
                        this@ForgotPasswordActivity,
                        LoginActivity::class.java
                    )
                    // If a LoginActivity is already in the task, CLEAR_TOP removes the screens
                    // above it, including this one, so Back from login does not return here.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    Common.manageSuccessMessageAndType(
                        this@ForgotPasswordActivity,
                        response,loginIntent
                    )
                } else {
                    Common.manageErrorMessageAndType(
                        this@ForgotPasswordActivity, response, "重新输入"
                    )
                }
            }
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one dialog appears
     * per tap. For example, code 123456 with password abc and retype abd passes the three
     * emptiness checks, reaches the comparison, shows the mismatch dialog and returns false.
     */
    private fun checkValidation(): Boolean {
        if (TextUtils.isEmpty(binding.etEmailCode.text.toString())) {

            val strTitle = getString(R.string.enter_email_code)
            val strLeftButton = getString(R.string.reinput)
            Common.showWarningErrorDialog(
                this,
                strTitle,
                strLeftButton,
                null
            )
            return false
        } else if (TextUtils.isEmpty(binding.etNewPassword.text.toString())) {
            val strTitle = getString(R.string.password_validation)
            val strLeftButton = getString(R.string.reinput)
            Common.showWarningErrorDialog(
                this,
                strTitle,
                strLeftButton,
                null
            )
            return false
        } else if (TextUtils.isEmpty(binding.etRePassword.text.toString())) {
            val strTitle = getString(R.string.password_validation)
            val strLeftButton = getString(R.string.reinput)
            Common.showWarningErrorDialog(
                this,
                strTitle,
                strLeftButton,
                null
            )
            return false
        } else {

            val password = binding.etNewPassword.text.toString()
            val retypePassword = binding.etRePassword.text.toString()
            // The comparison is exact and case sensitive, with no trimming of spaces.
            if (password != retypePassword) {

                val strTitle = getString(R.string.password_doesnt_match)
                val strLeftButton = getString(R.string.reinput)
                Common.showWarningErrorDialog(
                    this,
                    strTitle,
                    strLeftButton,
                    null
                )
                return false
            }

        }
        return true
    }


    /**
     * Takes a View so it fits a click-handler signature, and sends the request only when
     * checkValidation returns true.
     */
    fun onResetPassword(view: View) {
        if (checkValidation())
            resetPassword()
    }
}
