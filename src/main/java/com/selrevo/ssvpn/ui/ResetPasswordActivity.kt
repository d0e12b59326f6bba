/*
 * Lets the user enter a verification code, a new password and its confirmation, then submits them
 * as an UpgradeAccountRequest through mainViewModel.resetPassword. The email arrives in the
 * "Email" intent extra and is only used in the prompt text. onResetPassword runs checkValidation
 * first, and resetPassword runs only after it passes. A response with error_code 0 returns to
 * MainActivity through Common.manageSuccessMessageAndType, and any other code goes to
 * Common.manageErrorMessageAndType.
 */
package com.selrevo.ssvpn.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActionbarBinding
import com.selrevo.ssvpn.databinding.ActivityResetPasswordInternalBinding
import com.selrevo.ssvpn.model.request.UpgradeAccountRequest
import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.util.Common

class ResetPasswordActivity : BaseActivity() {
    private lateinit var binding: ActivityResetPasswordInternalBinding
    private lateinit var actionBarBinding: ActionbarBinding
    /**
     * Starts empty and is filled once in onCreate from the intent.
     */
    private var strEmail = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordInternalBinding.inflate(layoutInflater)
        actionBarBinding = ActionbarBinding.bind(binding.root.findViewById(R.id.actionBar))
        setContentView(binding.root)

        // The string template turns a missing extra into the literal text "null", so the prompt
        // would read "...received by null..." instead of showing an empty string.
        strEmail = "${intent.getStringExtra("Email")}"
        binding.tvResetPasswordTitle.setText("Please enter the verification code received by ${strEmail} and your new password")
        pullMap()
        setUpActionbar()
    }

    private fun setUpActionbar() {
        actionBarBinding.tvTitle.text = getString(R.string.reset_password)
        actionBarBinding.imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun resetPassword() {
        val strCode = binding.editTxtcode.getText().toString()
        val strPass = binding.editTxtpassword.getText().toString()
        val strConfirmPassword = binding.editTxtconfirmpass.getText().toString()
        // Arguments are positional: code, new password, then confirmation. Both password copies
        // are sent even though checkValidation already requires them to match.
        val resetPasswordRequest =
            UpgradeAccountRequest(
                strCode,
                strPass,
                strConfirmPassword
            )

        val requestResetpassword =
            mainViewModel.resetPassword(
                this,
                resetPasswordRequest
            )
        // A null result means no observer is attached and the user sees nothing.
        if (requestResetpassword != null) {
            requestResetpassword.observe(this@ResetPasswordActivity) { response: BaseResponse? ->
                if (response != null) {
                    if (response.error_code == 0) {
                        // CLEAR_TOP removes any activities above an existing MainActivity in the
                        // task, so the reset screens are not left on the back stack.
                        val intent = Intent(this@ResetPasswordActivity, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        Common.manageSuccessMessageAndType(this,
                            response,
                            intent)
                    } else {
                        Common.manageErrorMessageAndType(
                            this,
                            response,
                            "\u77e5\u9053\u4e86"
                        )
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: code, password, confirmation, then equality. The first failure
     * shows one dialog and returns false. For example, an empty code with mismatched passwords
     * reports only the code.
     */
    private fun checkValidation(): Boolean {
        if (TextUtils.isEmpty(binding.editTxtcode.getText().toString())) {
            Common.showWarningErrorDialog(
                this@ResetPasswordActivity,
                getString(R.string.enter_email_code),
                getString(R.string.reinput),
                null
            )
            return false
        } else if (TextUtils.isEmpty(binding.editTxtpassword.getText().toString())) {
            Common.showWarningErrorDialog(
                this@ResetPasswordActivity,
               getString(R.string.password_validation),
                getString(R.string.reinput),
                null
            )
            return false
        } else if (TextUtils.isEmpty(binding.editTxtconfirmpass.getText().toString())) {
            Common.showWarningErrorDialog(
                this@ResetPasswordActivity,
                getString(R.string.password_validation),
                getString(R.string.reinput),
                null
            )
            return false
        } else if (!binding.editTxtpassword.getText().toString()
                .equals(binding.editTxtconfirmpass.getText().toString())
        ) {
            Common.showWarningErrorDialog(
                this@ResetPasswordActivity,
                getString(R.string.password_doesnt_match),
                getString(R.string.reinput),
                null
            )
            return false
        }

        return true
    }

    /**
     * The view argument is unused, and the request is sent only after validation passes.
     */
    fun onResetPassword(view: View) {
        if (checkValidation()) {
            resetPassword()
        }
    }
}
