/*
 * Shows contact options and sends each tap to an external target. onClick reads the stored user
 * status through SPHelper and opens Telegram, an email composer, the website in a browser, or the
 * Crisp chat screen. onCreate inflates the view binding, wires the toolbar and the four buttons,
 * and makes the status bar transparent through pullMap. It also configures Crisp, so the chat is
 * ready before its button can be tapped. The binding lives from onCreate until onDestroy clears
 * it.
 */
package com.selrevo.ssvpn.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActivityContactUsBinding
import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.util.SPHelper
import im.crisp.client.ChatActivity
import im.crisp.client.Crisp

class ContactUsActivity : BaseActivity(), View.OnClickListener {

    private var _binding: ActivityContactUsBinding? = null

    /**
     * Non-null view of _binding that throws if used before onCreate inflates it or after onDestroy
     * clears it.
     */
    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityContactUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActionbar()
        manageClicks()
        pullMap()
        // Must run before the chat button launches ChatActivity.
        Crisp.configure(applicationContext, "CRISP_WEBSITE_ID")
    }

    private fun setUpActionbar() {
        // Initialize toolbar
        binding.actionBar.tvTitle.text = getString(R.string.contact_us)
        binding.actionBar.imgBack.setOnClickListener { onBackPressed() }
    }

    private fun manageClicks() {
        binding.telegram.setOnClickListener(this)
        binding.mail.setOnClickListener(this)
        binding.website.setOnClickListener(this)
        binding.chat.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.telegram -> {
                try {
                    // The status is read again on every tap, so a value saved elsewhere is picked
                    // up without reopening the screen.
                    val userStatus = SPHelper(this).getUserStatus()
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://" + userStatus?.telegram)
                    )
                    // Restricting the intent to the Telegram package makes startActivity throw
                    // when that app is missing, and the catch turns this into a toast.
                    intent.setPackage("org.telegram.messenger")
                    startActivity(intent)
                } catch (ex: Exception) {
                    Common.showToast(this, getString(R.string.telegram_notInstalled))
                }
            }
            R.id.mail -> {
                val userStatus = SPHelper(this).getUserStatus()
                composeEmail(userStatus?.official_email.toString())
            }
            R.id.website -> {
                val userStatus = SPHelper(this).getUserStatus()
                // Without a website address no app can open it, and the tap does nothing.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(userStatus?.official_web.toString())
                        )
                    )
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                }
            }
            R.id.chat -> {
                val userStatus = SPHelper(this).getUserStatus()
                // Sets the email before ChatActivity starts, so Crisp has the user's address when
                // the chat opens.
                Crisp.setUserEmail(userStatus?.user_email.toString())
                startActivity(Intent(this, ChatActivity::class.java))
            }
        }
    }

    private fun composeEmail(addresses: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:") // only email apps should handle this

        // The address goes into EXTRA_EMAIL as an array, the form that extra expects, while the
        // mailto: data itself carries no recipient.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(addresses))
        // When no installed app handles the intent, nothing starts and the tap has no visible
        // effect.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun getName(email: String): String {
        return email.substring(0, email.indexOf('@'))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the reference lets the view hierarchy be released with the destroyed activity.
        _binding = null
    }
}
