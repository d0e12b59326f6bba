/*
 * Collects an email address, checks its format and sends a forgot-password request through the
 * shared view model. onNext runs checkValidation first and calls forgotPasswordAPI only when the
 * email passes. The request's result is observed: error code 0 moves on to ForgotPasswordActivity
 * with the email attached, and any other code shows an error dialog. Both bindings are set in
 * onCreate and must exist before any other method runs.
 */
package com.selrevo.ssvpn.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActionbarBinding
import com.selrevo.ssvpn.databinding.ActivityForgotPasswordCodeBinding
import com.selrevo.ssvpn.model.request.LoginRequest
import com.selrevo.ssvpn.util.Common

class ForgotPasswordCodeActivity : BaseActivity() {
    private lateinit var binding: ActivityForgotPasswordCodeBinding
    private lateinit var actionbarBinding: ActionbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordCodeBinding.inflate(layoutInflater)
        // The actionbar views are bound from this layout's root, so they must already be inflated
        // at this point.
        actionbarBinding = ActionbarBinding.bind(binding.root)
        setContentView(binding.root)

        setUpActionbar()
    }

    private fun setUpActionbar() {
        actionbarBinding.apply {
            tvTitle.text = getString(R.string.forgot_password)
            imgBack.setOnClickListener {
                onBackPressed()
            }
        }
    }

    private fun forgotPasswordAPI(){
        val forgotPasswordRequest = LoginRequest(
            email = binding.etEmailForgot.text.toString()
        )
        // When forgotPassword returns null, nothing is observed and the user sees no result. The
        // observer is tied to this activity's lifecycle.
        mainViewModel.forgotPassword(this,forgotPasswordRequest)?.observe(this, Observer { response ->
            response?.let {
                if (response.error_code == 0) {
                    // The email is read from the field again here, at response time, and passed on
                    // with the internal flag set to true.
                    val intent = Intent(this, ForgotPasswordActivity::class.java)
                        .putExtra("Email", binding.etEmailForgot.text.toString())
                        .putExtra("internal", true)
                    Common.manageSuccessMessageAndType(this, response, intent, false)
                } else {
                    Common.manageErrorMessageAndType(this, response, "重新输入")
                }
            }
        })
    }

    private fun checkValidation(): Boolean {
        // On an invalid email the warning dialog is shown and false is returned, so no request is
        // sent.
        if (!Common.isValidEmail(binding.etEmailForgot.text.toString())) {
            Common.showWarningErrorDialog(
                this,
                getString(R.string.email_validation),
                getString(R.string.reinput),
                null
            )
            return false
        }
        return true
    }

    /**
     * The View parameter gives this the signature of a click handler.
     */
    fun onNext(view: View) {
        if (checkValidation()) {
            forgotPasswordAPI()
        }
    }
}
