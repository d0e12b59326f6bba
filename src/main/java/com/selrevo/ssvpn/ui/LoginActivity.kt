/*
 * Checks an email and password on the device, then sends a login request that also carries the
 * device maker, model, display language and OS version through mainViewModel. Manual login and
 * auto-registration share one response path: the body is read to a string and parsed for
 * error_code. On 0, the client_config object and token data are stored through spHelper, and
 * Common then moves on to MainActivity. Any other parsed result shows an error dialog.
 */
package com.selrevo.ssvpn.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActionbarBinding
import com.selrevo.ssvpn.databinding.ActivityLoginBinding
import com.selrevo.ssvpn.model.request.LoginRequest
import com.selrevo.ssvpn.util.Common
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONObject

class LoginActivity : BaseActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var actionbarBinding: ActionbarBinding

    /**
     * Set by loginAPICall before each request and read later by loginFlow, so it holds the email
     * of the most recent manual login attempt.
     */
    var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        actionbarBinding = ActionbarBinding.bind(binding.root)
        setContentView(binding.root)
        setUpActionbar()
    }

    private fun setUpActionbar() {
        actionbarBinding.tvTitle.text = getString(R.string.login)
        actionbarBinding.imgBack.setOnClickListener {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
        // Replaces the listener above with a no-op
        actionbarBinding.imgBack.setOnClickListener {
        }
    }

    fun onLogin(view: View) {
        if (checkValidation()) {
            loginAPICall()
        }
    }

    private fun loginAPICall() {
        val email = binding.etEmailLogin.text.toString()
        val password = binding.etPasswordLogin.text.toString()
        val deviceMaker = Build.MANUFACTURER
        val deviceModel = Build.MODEL
        val lang = Locale.getDefault().displayLanguage
        val osVersion = Build.VERSION.RELEASE
        val request = LoginRequest(email, password, deviceMaker, deviceModel, lang, osVersion)
        this.email = binding.etEmailLogin.text.toString()
        // If login returns null, nothing is observed, and a null emitted value is skipped, so
        // either case leaves the screen unchanged.
        mainViewModel.login(this, request)?.observe(this) {
            if (it != null) {
                loginFlow(it)
            }
        }
    }

    private fun loginFlow(response: ResponseBody, showDialog: Boolean = false) {
        // ResponseBody.string() consumes the body, so the raw text is kept and parsed twice: once
        // into the response model and again as a JSONObject to pull out client_config.
        val responseString = response.string()
        val loginResponse = Common.convertJsonToObject(responseString)
        if (loginResponse?.error_code == 0) {
            // getJSONObject throws JSONException when client_config is absent, even on a success
            // response.
            spHelper.setJSONConfigurations(JSONObject(responseString).getJSONObject("client_config").toString())
            spHelper.setLoginTokenData(loginResponse.token_data)
            // This saves the value captured by the last manual login call, not the current
            // contents of the email field. An auto-registered account has no login email.
            if (!showDialog) spHelper.save("loginEmail", email)
            Common.manageSuccessMessageAndType(
                this,
                loginResponse,
                Intent(this, MainActivity::class.java),
                true
            )
        } else if (loginResponse != null) {
            Common.manageErrorMessageAndType(this, loginResponse, "重新输入")
        }
    }

    private fun checkValidation(): Boolean {
        return when {
            // The checks run in order and stop at the first failure, so an invalid email shows
            // only the email dialog even when the password is also empty.
            !Common.isValidEmail(binding.etEmailLogin.text.toString()) -> {
                Common.showWarningErrorDialog(
                    this, getString(R.string.email_validation),
                    getString(R.string.reinput), null
                )
                false
            }

            TextUtils.isEmpty(binding.etPasswordLogin.text.toString()) -> {
                Common.showWarningErrorDialog(
                    this, getString(R.string.password_validation),
                    getString(R.string.reinput), null
                )
                false
            }


            else -> true
        }
    }

    fun onForgotPassword(view: View) {
        startActivity(Intent(this, ForgotPasswordCodeActivity::class.java).putExtra("internal", false))
    }

    fun onAutoRegistration(view: View) {
        binding.etEmailLogin.setText("")
        // The auto-register response goes through the same loginFlow as a manual login, but
        // showDialog is true.
        mainViewModel.autoRegister(this, Common.getAutoRegisterRequest(this))?.observe(this) {
            if (it != null) {
                loginFlow(it, true)
            }
        }
    }

}
