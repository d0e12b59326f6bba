/*
 * Drives the settings screen: a logging on/off spinner that starts or stops LogUploadService, a
 * local DNS entry kept in a multi-process MMKV store, a language picker, links to other screens,
 * and upload of the dated log file. The spinner, the field loggingStatus and spHelper's stored
 * status are kept in step, and the spinner listener skips positions equal to loggingStatus so that
 * programmatic selections do not loop back into a change. DNS edits go through the storage keys
 * pref_domestic_dns and pref_local_dns_enabled, and setDefaultValues rereads them to refresh the
 * label. Choosing a language stores the locale, sets the companion flag and restarts this
 * activity.
 */
package com.selrevo.ssvpn.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.adapter.LanguageAdapter
import com.selrevo.ssvpn.databinding.ActivitySettingBinding
import com.selrevo.ssvpn.model.response.NoticeData
import com.selrevo.ssvpn.service.LogUploadService
import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.util.LocaleHelper
import com.tencent.mmkv.MMKV
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class SettingActivity : BaseActivity() {
    companion object {
        /**
         * Set to true once a language is chosen in the dialog; nothing in this class reads or
         * resets it.
         */
        var isLanguageChange = false
    }

    private lateinit var binding: ActivitySettingBinding

    /**
     * Index into loggingOptions, so only 0 (off) and 1 (on) are valid; any other value would throw
     * when used as an index.
     */
    var loggingStatus = 0
    lateinit var loggingOptions: Array<String>
    /**
     * Opened lazily in MMKV multi-process mode, so the same "SETTING" file can be shared across
     * processes.
     */
    private val settingsStorage by lazy { MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Binding must be assigned before the setup calls below, because every one of them reads
        // views through it.
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUIImages()
        setUpBackAndTopView()
        pullMap()
        setUpActionbar()
        setDefaultValues()
        setDefaultLanguage()
        setUpStartLoggingSpinner()
    }

    private fun setUpStartLoggingSpinner() {
        // The order of the options must match the stored status values: position 0 is off and
        // position 1 is on.
        loggingOptions = arrayOf(getString(R.string.off), getString(R.string.on))

        val adapter = ArrayAdapter(this, R.layout.spinner_item, loggingOptions)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown)
        binding.spStartLogging.adapter = adapter

        // The stored status is used directly as both the spinner position and the array index.
        loggingStatus = BaseActivity.spHelper.getLoggingStatus()
        binding.spStartLogging.setSelection(loggingStatus)
        binding.tvStartLogging.text = loggingOptions[loggingStatus]
        binding.spStartLogging.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner reports its initial selection and every setSelection call, so this
                // guard ignores positions already in loggingStatus; without it, restoring the
                // saved value on open would run a status change.
                if (position != loggingStatus)
                    changeLoggingStatus(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

    }

    /**
     * Updates the field before storing and reacting, so the listener guard already sees the new
     * value.
     */
    private fun changeLoggingStatus(position: Int) {
        this.loggingStatus = position
        BaseActivity.spHelper.setLoggingStatus(position)
        updateLoggingStatus()
    }

    private var onLogUploadService: OnLogUploadService? = null

    /**
     * Callback reporting the logging state chosen in the log update dialog.
     */
    interface OnLogUploadService {
        fun onStatUpdated(state: Int)
    }

    /**
     * Turning on does not start the service directly: it only shows the dialog, and the service
     * starts only if the dialog reports state 1. Turning off stops the service at once.
     */
    private fun updateLoggingStatus() {
        val loggingServiceIntent = Intent(this, LogUploadService::class.java)
        if (BaseActivity.spHelper.getLoggingStatus() == 1) {
            Common.showLogUpdateDialog(this, object : OnLogUploadService {
                override fun onStatUpdated(state: Int) {
                    this@SettingActivity.loggingStatus = state
                    BaseActivity.spHelper.setLoggingStatus(state)
                    // Because loggingStatus already equals state here, this selection passes the
                    // listener guard without triggering another change.
                    binding.spStartLogging.setSelection(state)
                    binding.tvStartLogging.setText(loggingOptions[this@SettingActivity.loggingStatus])
                    if (state == 1) {
                        startService(loggingServiceIntent)
                    } else {
                        stopService(loggingServiceIntent)
                    }

                }
            })
        } else {
            binding.tvStartLogging.setText(loggingOptions[loggingStatus])
            stopService(loggingServiceIntent)
        }
    }

    private fun setupUIImages() {
        Common.loadDrawableUsingGlide(this@SettingActivity, binding.imgMap, R.drawable.map_2)
        Common.loadDrawableUsingGlide(this@SettingActivity, binding.imgMainBottomMap, R.drawable.ic_map)
    }

    private fun setUpBackAndTopView() {
        //place the action bar below the status bar
        // The top margin is the status bar height plus 10sdp, so the action bar sits just under
        // the status bar.
        val marginTop = statusBarHeight + resources.getDimensionPixelSize(R.dimen._10sdp)
        // The cast assumes the action bar sits in a RelativeLayout; any other parent would throw
        // ClassCastException.
        val params = binding.actionbar.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, marginTop, 0, 0)
        binding.actionbar.layoutParams = params
        binding.actionbar.invalidate()
    }

    private fun setDefaultLanguage() {
        val lang = LocaleHelper.getLanguage(this)
        // Only "en" and "zh" have labels; any other stored code shows an empty label.
        binding.tvLanguage.text = when (lang) {
            "en" -> getString(R.string.english)
            "zh" -> getString(R.string.chinese)
            else -> ""
        }
    }

    private fun setDefaultValues() {
        val dns = settingsStorage?.getString("pref_domestic_dns", "")
        // Local DNS is on while a DNS is set: an empty one keeps it off.
        settingsStorage?.encode("pref_local_dns_enabled", !dns.isNullOrEmpty())
        binding.tvLocalDNS.text = if (dns.equals("")) getString(R.string.off) else dns

        // Writes the value just read back to storage, so the key exists afterwards even if it was
        // missing and the default "" was used.
        settingsStorage?.edit()?.putString("pref_domestic_dns", dns)?.apply()
        Log.d("LOCDNS", settingsStorage?.getString("pref_domestic_dns", "Not Found").toString())
    }

    private fun setUpActionbar() {
        binding.tvTitle.text = getString(R.string.setting)
        binding.imgBack.setOnClickListener { onBackPressed() }
    }

    fun onAllowList(view: View) {
        startActivity(Intent(this, PerAppProxyActivity::class.java))
    }

    fun onChangeDNS(view: View) {
        val dnsDialog = Dialog(this)
        dnsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dnsDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dnsDialog.setContentView(R.layout.layout_dns)
        // The back key closes the dialog, but a touch outside does not, so a half-typed address is
        // not lost by a stray tap.
        dnsDialog.setCancelable(true)
        dnsDialog.setCanceledOnTouchOutside(false)
        dnsDialog.show()

        val dns = dnsDialog.findViewById<EditText>(R.id.etLocalDNS)
        val btnCancel = dnsDialog.findViewById<Button>(R.id.btnCancelDNS)
        val btnSet = dnsDialog.findViewById<Button>(R.id.btnSetDNS)

        dns.setText(settingsStorage?.getString("pref_domestic_dns", ""))

        btnSet.setOnClickListener {
            // An empty field turns local DNS off; setDefaultValues below derives the same flag
            // again from the stored text.
            if (dns.text.toString().length == 0)
                settingsStorage?.encode("pref_local_dns_enabled", false)
            else settingsStorage?.encode("pref_local_dns_enabled", true)

            settingsStorage?.edit()?.putString("pref_domestic_dns", dns.text.toString())?.apply()

            // Refreshes the DNS label on the settings screen from the value just stored.
            setDefaultValues()
            dnsDialog.dismiss()
        }

        btnCancel.setOnClickListener { dnsDialog.dismiss() }

    }

    fun onLanguageChange(view: View) {
        val languageDialog = Dialog(this)
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        languageDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        languageDialog.setContentView(R.layout.language_selection_dialog)

        val rvLanguageSelection = languageDialog.findViewById<RecyclerView>(R.id.rvLanguageSelection)
        val tvCancelLanguageDialog = languageDialog.findViewById<TextView>(R.id.tvCancelLanguageDialog)
        tvCancelLanguageDialog.setOnClickListener { languageDialog.dismiss() }

        setUpLanguageList(rvLanguageSelection, languageDialog)

        languageDialog.setCancelable(true)
        languageDialog.setCanceledOnTouchOutside(true)
        languageDialog.show()

    }

    private fun setUpLanguageList(rvLanguageSelection: RecyclerView, languageDialog: Dialog) {

        Common.setRecyclerViewLayoutManager(this@SettingActivity, rvLanguageSelection, LinearLayoutManager.VERTICAL)
        val languageList = ArrayList<String>()
        languageList.add(getString(R.string.english))
        languageList.add(getString(R.string.chinese))
        val languageAdapter = LanguageAdapter(this@SettingActivity, languageList)
        rvLanguageSelection.adapter = languageAdapter

        languageAdapter.setOnLanguageSelection(object : LanguageAdapter.OnLanguageSelection {
            // The new locale is applied by starting a fresh copy of this activity and finishing
            // the current one, so its strings reload; setDefaultLanguage only updates the screen
            // that is about to close.
            override fun onLanguageSelect(languageCode: String) {
                LocaleHelper.setLocale(this@SettingActivity, languageCode)
                setDefaultLanguage()
                isLanguageChange = true
                languageDialog.dismiss()
                startActivity(Intent(this@SettingActivity, SettingActivity::class.java))
                finish()
            }
        })
    }

    fun onTermsPrivacy(view: View) {
        startActivity(Intent(this, TermActivity::class.java))
    }

    //Upload the dated log file to the backend
    fun onUploadLogs(view: View) {

        // Looks only for the log file named for the current formatted date; older files are not
        // collected here.
        val logFile = Common.getLogFilesToUpload(this,
                Common.getFormattedDateLogFileName())

        if (logFile != null) {
            mainViewModel.uploadErrorLogFile(this,
                    prepareFilePart(logFile))?.observe(this, Observer { response ->
                        response ?: return@Observer
                // An error_code of 0 counts as success: the local file is deleted so it is not
                // uploaded again, and a confirmation dialog is shown.
                if (response.error_code == 0) {
                    logFile.delete()
                    Common.showDialogNotification(this, NoticeData(getString(R.string.upload),
                            getString(R.string.uploaded_successfully)),
                            getString(R.string.ok),
                            resources.getColor(R.color.colorPrimary))
                    Common.manageSuccessMessageAndType(this, response, null)
                } else {
                    Common.manageErrorMessageAndType(this, response, "知道了")
                }
            })
        } else {
            Common.showToast(this, getString(R.string.log_file_not_found))
        }
    }

    /**
     * Wraps the log file as a multipart form part.
     */
    private fun prepareFilePart(file: File): MultipartBody.Part {

        // Sent as plain text under the form field "log", keeping the file's own name.
        val requestFile = RequestBody.create("text/plain".toMediaTypeOrNull(), file)
        return MultipartBody.Part.createFormData("log", file.name, requestFile)
    }

    fun onStartLogging(view: View) {

        // Toggles the stored status; a stored value other than 0 or 1 does nothing. Only the
        // turn-off path moves the spinner here, because turning on waits for the dialog callback
        // to set it.
        if (BaseActivity.spHelper.getLoggingStatus() == 1) {
            changeLoggingStatus(0)
            binding.spStartLogging.setSelection(0)
        } else if (BaseActivity.spHelper.getLoggingStatus() == 0) {
            changeLoggingStatus(1)
        }
    }

}
