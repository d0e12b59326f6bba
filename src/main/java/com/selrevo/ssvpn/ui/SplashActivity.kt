/*
 * Shows a splash screen. A user with a stored access token is forwarded to MainActivity after a
 * countdown or a skip tap; a device without one is auto-registered. onResume starts a one-second
 * Timer whose ticks post timerTask to the UI thread, and onPause cancels it. Registration sends a
 * request built by Common. loginFlow then reads the response, stores the client_config and token
 * data through spHelper, passes the result to Common's success or error handler, and finally asks
 * mainViewModel to update the config file.
 */
package com.selrevo.ssvpn.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActivitySplashBinding
import com.selrevo.ssvpn.model.request.AutoRegister
import com.selrevo.ssvpn.util.Common
import okhttp3.ResponseBody
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class SplashActivity : BaseActivity() {
    private lateinit var binding: ActivitySplashBinding
    /**
     * The countdown is not reset on resume. It continues from the value left when the screen was
     * paused.
     */
    private var totalSeconds = 5
    /**
     * A cancelled java.util.Timer cannot schedule again, so onResume creates a new one each time.
     */
    private var timer: Timer = Timer()
    var paramData: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        manageImageHeightBasedOnDeviceHeight()
        binding.apply {
            // With a token the skip card is shown; otherwise a spinner shows while registration
            // runs.
            if (checkIsLoggedIn()) {
                spinKitView.visibility = View.GONE
                cardViewSkip.visibility = View.VISIBLE
            } else {
                spinKitView.visibility = View.VISIBLE
                cardViewSkip.visibility = View.GONE
            }

            cardViewSkip.setOnClickListener {
                onContinue()
            }
        }

    }

    private fun manageImageHeightBasedOnDeviceHeight() {
        binding.apply {
            Common.loadDrawableUsingGlide(this@SplashActivity, imgSplash, R.drawable.splash_image)
            Common.loadDrawableUsingGlide(this@SplashActivity, splashBottom, R.drawable.splash_one)
            // Integer division, e.g. a screen height of 1920 gives 640 for splashBottom and 320
            // for splashBottom2. layBottom is 640 minus the _40sdp dimension in pixels, truncated
            // by toInt.
            val bottomHeight = Common.getScreenHeight(this@SplashActivity) / 3
            splashBottom.layoutParams.height = bottomHeight
            splashBottom2.layoutParams.height = (bottomHeight / 2)
            layBottom.layoutParams.height =
                (bottomHeight - resources.getDimension(R.dimen._40sdp)).toInt()
        }
    }

    private fun timerTask() {
        // TimerTask runs on the timer's background thread, so the view updates and navigation are
        // posted to the UI thread.
        runOnUiThread {
            // Trace: the first tick shows skip 5, then skip 4, and so on. The sixth tick, about 6
            // s in, finds 0, cancels the timer and continues.
            if (totalSeconds > 0) {
                binding.tvSkipCount.text = getString(R.string.skip) + " " + totalSeconds
            }
            if (totalSeconds == 0) {
                timer.cancel()
                // move to main screen
                onContinue()
            }
            // The decrement also runs at zero, leaving -1, so a tick already posted after the
            // cancel matches neither branch.
            totalSeconds--;
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown from navigating while the screen is not in the foreground.
        timer.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (checkIsLoggedIn()) {
            // The timer made with the screen, or by the last resume, is ended before it is replaced.
            timer.cancel()
            // The non-daemon thread named TimeUp first fires after 1000 ms and then every 1000 ms.
            timer = Timer("TimeUp", false)
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timerTask()
                }
            }, 1000, 1000)
        } else {
            // Without a token, every resume sends the auto-registration request again.
            autoRegister()
        }
    }

    private fun onContinue() {
        // This is reached from the skip card and from the end of the countdown. It rechecks the
        // token, so a missing token leads to registration instead of navigation.
        if (checkIsLoggedIn()) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            autoRegister()
        }
    }

    private fun autoRegistration(autoRegisterRequest: AutoRegister) {
        val data = mainViewModel.autoRegister(this, autoRegisterRequest, false)
        data?.observe(this, { responseBody ->
            responseBody?.let {
                // Null bodies are ignored, so no login step runs.
                loginFlow(it)
            }
        })
    }

    private fun autoRegister() {
        val autoRegisterRequest = Common.getAutoRegisterRequest(this)
        autoRegistration(autoRegisterRequest)
    }

    @SuppressLint("HardwareIds")
    private fun getDeviceUUID(mcontext: Context): String? {
        return Settings.Secure.getString(mcontext.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun loginFlow(
        responseBody: ResponseBody,
        showDialog: Boolean = false
    ) {
        // Check response success and critical error
        val loginStr = responseBody.string()
        Log.d("loginResponse", "login response received")
        // An OkHttp ResponseBody can be read only once, so the single string read here is reused
        // for both parses.
        val response = Common.convertJsonToObject(loginStr)
        // org.json throws JSONException if the body is not JSON or has no client_config. The
        // config is stored before error_code is checked, so it is saved even for error responses.
        val configObj = JSONObject(loginStr).getJSONObject("client_config").toString()
        spHelper.setJSONConfigurations(configObj)
        response?.let {
            if (it.error_code == 0) {
                // The token is saved before the success handler runs, so checkIsLoggedIn sees it
                // afterward. The success handler receives the MainActivity intent and true.
                spHelper.setLoginTokenData(it.token_data)
                Common.manageSuccessMessageAndType(
                    this@SplashActivity,
                    it,
                    Intent(this, MainActivity::class.java),
                    true
                )
            } else {
                Common.manageErrorMessageAndType(
                    this@SplashActivity,
                    it,
                    "\u77e5\u9053\u4e86"
                )
            }
        }


        //Load config files
        mainViewModel.updateConfigFile()

    }

    /**
     * The user counts as logged in only when token data exists and its access_token is non-empty.
     */
    private fun checkIsLoggedIn(): Boolean {
        if (spHelper.getLoginTokenData() != null) {
            if (spHelper.getLoginTokenData()!!.access_token.isNotEmpty()) {
                return true
            }
        }
        return false
    }


}
