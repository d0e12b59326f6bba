/*
 * Shows the terms and privacy policy by asking the shared view model for the term data and
 * observing the reply. A zero error code renders the returned HTML in a WebView, and any other
 * code goes to the common error dialog. The binding field is cleared in onDestroy.
 */
package com.selrevo.ssvpn.ui

import android.os.Bundle
import android.webkit.WebView
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActivityTermBinding
import com.selrevo.ssvpn.util.Common

class TermActivity : BaseActivity() {

    private var _binding: ActivityTermBinding? = null
    /**
     * Throws if read before onCreate inflates the layout or after onDestroy clears it.
     */
    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityTermBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getTermFromAPI()
        setUpActionbar()
    }

    private fun setUpActionbar() {
        binding.actionbar.tvTitle.text = getString(R.string.terms_and_privacy_policy)
        binding.actionbar.imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun getTermFromAPI() {
        val term = mainViewModel.term(this, false)
        if (term != null) {
            term.observe(this) {
                // Null emissions are skipped, so the screen stays blank until a real reply
                // arrives.
                it ?: return@observe
                if (it.error_code == 0) {
                    setTermHTML(it.data.term)
                } else
                    Common.manageErrorMessageAndType(this, it, "知道了")
            }
        }
    }

    private fun setTermHTML(strHTML: String) {
        val webView = binding.termWebView
        val settings = webView.settings
        settings.defaultTextEncodingName = "utf-8"
        settings.builtInZoomControls = false
        webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        webView.isScrollbarFadingEnabled = false
        // With a null base URL, relative links and resources in the HTML have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, strHTML, "text/html", "utf-8", null)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
