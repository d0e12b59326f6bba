/*
 * Screen that checks an entered email and asks for a reset-password code, then opens
 * ResetPasswordActivity with that email on success. onNext runs checkValidation first, so
 * sendCodeAPI only sends a well-formed address. The view binding is valid only between onCreate
 * and onDestroy.
 */
package com.selrevo.ssvpn.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActivityForgotPasswordCodeInternalBinding
import com.selrevo.ssvpn.model.request.SendCode
import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.util.Common

class ResetPasswordCodeActivity : BaseActivity() {

    private var _binding: ActivityForgotPasswordCodeInternalBinding? = null
    /**
     * Throws if read before onCreate or after onDestroy, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Sent as the code type with every request from this screen.
     */
    private val type = "resetpassword"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityForgotPasswordCodeInternalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpActionbar()
        pullMap()
    }

    private fun setUpActionbar() {
        binding.actionBar.apply {
            tvTitle.text = getString(R.string.reset_password)
            imgBack.setOnClickListener { onBackPressed() }
        }
    }

    private fun sendCodeAPI() {
        val sendCodeRequest = SendCode(binding.etEmailForgot.text.toString(), type)
        // If sendCode returns null, nothing is observed, and a null response is ignored.
        mainViewModel.sendCode(this, sendCodeRequest)?.observe(this) { it: BaseResponse? ->
            if (it != null) {
                // An error_code of 0 counts as success, and any other value shows the error
                // dialog.
                if (it.error_code == 0) {
                    Common.manageSuccessMessageAndType(
                        this,
                        it,
                        Intent(this, ResetPasswordActivity::class.java)
                            .putExtra("Email", binding.etEmailForgot.text.toString()),
                        false
                    )
                } else {
                    Common.manageErrorMessageAndType(
                        this,
                        it,
                        "知道了"
                    )
                }
            }
        }
    }

    private fun checkValidation(): Boolean {
        if (!Common.isValidEmail(binding.etEmailForgot.text.toString())) {
            Common.showWarningErrorDialog(
                this,
                getString(R.string.email_validation),
                getString(R.string.reinput),
                null
            )
            // Returning false makes onNext stop before any request is sent.
            return false
        }
        return true
    }

    fun onNext(view: View) {
        if (checkValidation()) sendCodeAPI()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference lets the view hierarchy be released along with the activity.
        _binding = null
    }

}
