/*
 * Shows a logcat dump filtered to a fixed set of tags. The logcat process runs and is read on a
 * background coroutine, and the text is then handed to the main thread for display. onCreate loads
 * the dump once. The menu can copy the shown text to the clipboard, or clear the logs and load the
 * dump again.
 */
package com.selrevo.ssvpn.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActionbarBinding
import com.selrevo.ssvpn.databinding.ActivityLogcatBinding
import com.selrevo.ssvpn.extension.toast
import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.util.Utils
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LogcatActivity : BaseActivity() {
    lateinit var binding: ActivityLogcatBinding
    private lateinit var actionbarBinding: ActionbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogcatBinding.inflate(layoutInflater)
        actionbarBinding = ActionbarBinding.bind(binding.root)
        setContentView(binding.root)
        title = getString(R.string.title_logcat)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        logcat(false)
        setUpActionbar()
    }

    private fun setUpActionbar() {
        actionbarBinding.apply {
            tvTitle.text = getString(R.string.title_logcat)
            imgBack.setOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * When shouldFlushLog is true, the logs are cleared before the dump, so the dump shows only
     * lines written after the clear.
     */
    private fun logcat(shouldFlushLog: Boolean) {
        try {
            // The progress bar is made visible on the main thread before work starts, and hidden
            // once the text has been set.
            binding.pbWaiting.visibility = View.VISIBLE
            GlobalScope.launch(Dispatchers.Default) {
                try {
                    if (shouldFlushLog)
                        Common.clearAllLogs()

                    // A linked set keeps insertion order, which the command-line arguments depend
                    // on. -d dumps and exits, -v time adds timestamps, and -s limits output to the
                    // listed tags.
                    val cmds = linkedSetOf<String>()
                    cmds.add("logcat")
                    cmds.add("-d")
                    cmds.add("-v")
                    cmds.add("time")
                    cmds.add("-s")
                    // The tag list goes in as a single argument after -s.
                    cmds.add("GoLog,tun2socks,com.v2ray.ang,com.selrevo.ssvpn")

                    val process = Runtime.getRuntime().exec(cmds.toTypedArray())
                    // readText returns once the stream closes, which happens when the -d dump
                    // ends. use then closes the reader.
                    val allText = process.inputStream.bufferedReader().use { it.readText() }

                    // Views are touched only from this main-thread child coroutine.
                    launch(Dispatchers.Main) {
                        binding.tvLogcat.text = allText
                        binding.tvLogcat.movementMethod = ScrollingMovementMethod()
                        binding.pbWaiting.visibility = View.GONE
                        // Posting defers the scroll until the new text has been laid out, so
                        // fullScroll reaches the real bottom.
                        Handler(Looper.getMainLooper()).post {
                            binding.svLogcat.fullScroll(View.FOCUS_DOWN)
                        }
                    }
                } catch (e: IOException) {
                    // An I/O error here stays in this coroutine, out of the outer catch's reach.
                    e.printStackTrace()
                }
            }
        } catch (e: IOException) {
            // This catch covers only the synchronous setup before the coroutine starts.
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_logcat, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.copy_all -> {
                // This copies the text currently on screen, not a fresh dump.
                Utils.setClipboard(this, binding.tvLogcat.text.toString())
                toast(R.string.toast_success)
                true
            }
            R.id.delete -> {
                // Delete clears the logs and reloads the view in one step.
                logcat(true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
