/*
 * Collects an email on the registration screen, checks its format and sends it in a LoginRequest
 * through mainViewModel.forgotPassword. onNext is the entry point: checkValidation must pass
 * before RegisterAPI runs. RegisterAPI observes the returned result. An error_code of 0 opens
 * ForgotPasswordActivity through Common.manageSuccessMessageAndType, and any other code is handed
 * to Common.manageErrorMessageAndType.
 */
package com.selrevo.ssvpn.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActionbarBinding
import com.selrevo.ssvpn.databinding.ActivityRegisterBinding
import com.selrevo.ssvpn.model.request.LoginRequest
import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.util.Common

class RegisterActivity : BaseActivity() {

    private lateinit var binding: ActivityRegisterBinding
    private lateinit var actionBarBinding: ActionbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        // The action bar binding is found inside binding.root, so the layout must be inflated
        // first.
        actionBarBinding = ActionbarBinding.bind(binding.root.findViewById(R.id.actionBar))
        setContentView(binding.root)
        setUpActionbar()
    }

    private fun setUpActionbar() {
        actionBarBinding.tvTitle.text = getString(R.string.register)
        actionBarBinding.imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun RegisterAPI(){
        val strEmail = binding.etEmail.getText().toString()
        val loginRequest = LoginRequest(strEmail)
        val requestRegister = mainViewModel.forgotPassword(this, loginRequest)
        // A null result means nothing is observed, so the tap gives no feedback.
        if (requestRegister != null) {
            requestRegister.observe(this@RegisterActivity) { response: BaseResponse? ->
                if (response != null) {
                    if (response.error_code == 0) {
                        val intent = Intent(this@RegisterActivity, ForgotPasswordActivity::class.java)
                        // The email is read from the field again when the response arrives, so
                        // edits made while waiting are what gets passed on, not strEmail.
                        intent.putExtra("Email", binding.etEmail.getText().toString())
                        intent.putExtra("internal", true)
                        Common.manageSuccessMessageAndType(
                            this,
                            response,
                            intent,
                            false
                        )
                    } else {
                        Common.manageErrorMessageAndType(
                            this,
                            response,
                            "\u91cd\u65b0\u8f93\u5165"
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the email format is checked; an invalid email shows a warning dialog and blocks the
     * request.
     */
    private fun checkValidation(): Boolean {
        if (!Common.isValidEmail(binding.etEmail.text.toString())) {
            Common.showWarningErrorDialog(
                this@RegisterActivity,
                getString(R.string.email_validation),
                getString(R.string.reinput),
                null
            )
            return false
        }

        return true
    }

    /**
     * The view argument is unused, and nothing is sent unless validation passes.
     */
    fun onNext(view: View) {
        if (checkValidation()){
            RegisterAPI()
        }
    }
}
