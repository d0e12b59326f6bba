/*
 * Gathers app-wide helpers into one companion object: API domain selection and backup-domain
 * failover, shared progress and message dialogs, toasts, connectivity checks, log and note files,
 * image loading with Glide, device-info request builders, date formatting and an update check.
 * Domain state lives in the SPHelper preference and is mirrored in SERVER_DOMAIN. setLatestDomain
 * writes both, getDomainName reads the preference back, and getBackupDomain walks the backup list
 * with IS_TIMED_OUT and triedDomains. The progress helpers share one Dialog field, so only one
 * progress dialog is shown at a time. The two date helpers share formatter instances, and
 * checkUpdate hands a newer version to local listeners through a broadcast.
 */
package com.selrevo.ssvpn.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.model.request.AutoRegister
import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.model.response.LoginResponse
import com.selrevo.ssvpn.model.response.NoticeData
import com.selrevo.ssvpn.ui.SettingActivity

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone

class Common {
    companion object {
        /**
         * The one progress dialog shared by displayProgress, displayNonCancelableDialog and
         * dismissProgress. A later show call reuses this slot instead of stacking a second dialog.
         */
        private var progressDialog: Dialog? = null

        /**
         * Set by setLatestDomain, but getDomainName reads the stored preference and not this
         * field.
         */
        var SERVER_DOMAIN: String = "https://api.vpn-service.example"
        var RecallServerListTime: Long = 60000 // 1 Min
        /**
         * Marks that the API has stopped answering. getBackupDomain sets it to true, and nothing
         * in this class sets it back to false. While it stays true, the tried-domain set keeps
         * growing across calls.
         */
        var IS_TIMED_OUT: Boolean = false

        fun getDomainName(context: Context): String {
            var domainName = SPHelper(context).getDomainName()
            domainName = domainName.ifBlank {
                "https://api.vpn-service.example"
            }
            return "$domainName/api/user/ver1/"
        }

        /**
         * Writes the preference only when the value differs, so repeat calls with the same domain
         * cost no write. SERVER_DOMAIN is updated on every call.
         */
        fun setLatestDomain(context: Context, domainName: String) {

            val spHelper = SPHelper(context)
            val oldDomainName = spHelper.getDomainName()

            if (oldDomainName != domainName) {
                spHelper.setDomainName(domainName)
            }
            SERVER_DOMAIN = domainName
        }

        /**
         * Leaves a finishing Activity alone, since showing a dialog there would target a window
         * that is going away. Does nothing if any shared dialog is already showing.
         */
        fun displayProgress(context: Context) {

            if (context is Activity) {
                if (context.isFinishing) {
                    return
                }
            }
            // The check is against the shared field, so a non-cancelable dialog already on screen
            // stays non-cancelable when this is called.
            if (progressDialog != null && progressDialog!!.isShowing) {
                return
            }

            progressDialog = Dialog(context)
            progressDialog?.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                this.window?.setBackgroundDrawableResource(R.color.transparent)
                setContentView(R.layout.materialish_progressbar)
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                show()
            }

        }

        /**
         * Same flow as displayProgress, but back and outside taps cannot close it. Only
         * dismissProgress removes it.
         */
        fun displayNonCancelableDialog(context: Context) {

            if (context is Activity) {
                if (context.isFinishing) {
                    return
                }
            }
            if (progressDialog != null && progressDialog!!.isShowing) {
                return
            }

            progressDialog = Dialog(context)
            progressDialog?.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(R.color.transparent)
                setContentView(R.layout.materialish_progressbar)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }

        }

        /**
         * Dismisses only when showing. The field keeps the old Dialog, and the next show call
         * replaces it.
         */
        fun dismissProgress() {
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        }

        /**
         * Error dialog with a fixed title. With a null intent the button only closes the dialog.
         * Otherwise the button starts the intent, then finishes this activity, then closes the
         * dialog.
         */
        fun showWarningErrorDialog(
            context: AppCompatActivity, msg: String, btnText: String,
            intent: Intent?
        ) {
            val tickDialog = Dialog(context)
            tickDialog.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(R.color.transparent)
                setContentView(R.layout.layout_warning_dialog)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
            val btnIKnow: Button = tickDialog.findViewById(R.id.btnIKnow)
            val tvWarningMessage: TextView = tickDialog.findViewById(R.id.tvWarningMessage)
            val tvWarningTitle: TextView = tickDialog.findViewById(R.id.tvWarningTitle)
            tvWarningTitle.text = context.getString(R.string.error_message)
            tvWarningMessage.text = msg
            btnIKnow.text = btnText
            btnIKnow.setOnClickListener {
                if (intent == null) {
                    tickDialog.dismiss()
                } else {
                    context.startActivity(intent)
                    context.finish()
                    tickDialog.dismiss()
                }
            }
        }

        /**
         * Clicking the button only calls the listener. This code does not dismiss the dialog, so
         * it stays on screen.
         */
        fun showErrorDialog(context: AppCompatActivity, msg: String, btnText: String, dialogOkButtonListener: DialogOkButtonListener) {
            val tickDialog = Dialog(context)
            tickDialog.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(R.color.transparent)
                setContentView(R.layout.layout_warning_dialog)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
            val btnIKnow: Button = tickDialog.findViewById(R.id.btnIKnow)
            val tvWarningMessage: TextView = tickDialog.findViewById(R.id.tvWarningMessage)
            val tvWarningTitle: TextView = tickDialog.findViewById(R.id.tvWarningTitle)
            tvWarningTitle.text = context.getString(R.string.error_message)
            tvWarningMessage.text = msg
            btnIKnow.text = btnText
            btnIKnow.setOnClickListener {
                dialogOkButtonListener.onOkButtonClicked()
            }
        }

        /**
         * Dismisses before calling the listener, so the listener runs with the dialog already
         * gone. A null listener makes the button just close the dialog.
         */
        fun showAlertDialog(context: Context, message: String, dialogOkButtonListener: DialogOkButtonListener?) {
            val dialog = Dialog(context)
            dialog.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(R.color.transparent)
                setContentView(R.layout.layout_timeout_error)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }

            val btnOk: Button = dialog.findViewById<Button>(R.id.btnOk)
            val tvMessage: TextView = dialog.findViewById<TextView>(R.id.tvMessage)
            tvMessage.text = message
            btnOk.setOnClickListener {
                dialog.dismiss()
                dialogOkButtonListener?.onOkButtonClicked()
            }

        }

        /**
         * Called only from manageSuccessMessageAndType for the "alert" level. The next screen
         * starts when the button is tapped, not when the dialog is shown, and the activity
         * finishes only when isFinish is true.
         */
        private fun showSuccessDialog(
            context: AppCompatActivity, msg: String?,
            btnString: String, goToNext: Intent?, isFinish: Boolean = false
        ) {
            val successDialog = Dialog(context)
            successDialog.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(R.color.transparent)
                setContentView(R.layout.layout_success_dialog)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
            val btnIKnow: Button = successDialog.findViewById(R.id.btnIKnow)
            val tvWarningMessage: TextView = successDialog.findViewById(R.id.tvSuccessMessage)
            val tvWarningTitle: TextView = successDialog.findViewById(R.id.tvSuccessTitle)
            tvWarningTitle.text = context.getString(R.string.toast_success)
            tvWarningMessage.text = msg
            btnIKnow.text = btnString
            btnIKnow.setOnClickListener {
                if (goToNext == null) {
                    successDialog.dismiss()
                } else {
                    context.startActivity(goToNext)
                    if (isFinish) context.finish()
                    successDialog.dismiss()
                }
            }
        }

        fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT)
                .show()
        }

        /**
         * Routes a server message by error_level: "log" writes it to logcat, "toast" shows it
         * briefly, and "alert" opens the warning dialog with no follow-up screen. Any other level,
         * including null, does nothing.
         */
        fun manageErrorMessageAndType(
            context: AppCompatActivity,
            baseResponse: BaseResponse, btnText: String
        ) {
            when (baseResponse.error_level) {
                "log" -> {
                    Log.d("api_error_log---", baseResponse.message)
                }
                "toast" -> {
                    showToast(context, baseResponse.message)
                }
                "alert" -> {
                    showWarningErrorDialog(context, baseResponse.message, btnText, null)
                }
            }
        }

        /**
         * Picks how to report success by error_level. For "log" and "toast" the intent starts at
         * once. For "alert" starting waits for the dialog button, which uses the R.string.start
         * text. An unknown level neither starts the intent nor finishes the activity.
         */
        fun manageSuccessMessageAndType(
            context: AppCompatActivity,
            baseResponse: BaseResponse, intent: Intent?, isFinish: Boolean = false
        ) {
            when (baseResponse.error_level) {
                "log" -> {
                    Log.d("api_success_log---", baseResponse.message)
                    intent?.let { context.startActivity(it) }
                    if (isFinish) context.finish()
                }
                "toast" -> {
                    showToast(context, baseResponse.message)
                    intent?.let { context.startActivity(it) }
                    if (isFinish) context.finish()
                }
                "alert" -> {
                    showSuccessDialog(
                        context,
                        baseResponse.message,
                        context.getString(R.string.start),
                        intent,
                        isFinish
                    )
                }

            }
        }

        /**
         * Online means there is an active network and it reports the internet capability. The
         * capability says nothing about whether the internet can actually be reached.
         */
        fun isOnline(context: Context, isShowMessage: Boolean = true): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Returns before the toast step, so no message is shown when there is no active
            // network, even when isShowMessage is true.
            val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            val result = networkCapabilities != null &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

            if (!result && isShowMessage)
                showToast(context, context.getString(R.string.internet_error))

            return result
        }

        /**
         * Uses the device's Settings.Secure ANDROID_ID as the key.
         */
        fun getAppKey(context: Context): String {
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

        /**
         * Writes into Documents/Notes under the app's external files dir, creating the folders if
         * needed. FileWriter without the append flag replaces any existing file with sBody.
         */
        fun generateTxtFile(context: Context, sFileName: String, sBody: String?) {
            try {
                val root = File(
                    context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                    "Notes"
                )
                if (!root.exists()) {
                    root.mkdirs()
                }
                val txtFile = File(root, sFileName)
                val writer = FileWriter(txtFile)
                writer.append(sBody)
                writer.flush()
                writer.close()
            } catch (e: IOException) {
                // IO failures are only logged, so callers cannot tell whether the write succeeded.
                Log.d("TXTERR", e.localizedMessage)
                e.printStackTrace()
            }
        }

        /**
         * Appends sBody to a log file in Documents/Logs by reading the whole old file and
         * rewriting it. The cost grows with the file size.
         */
        fun generateLogTxtFile(context: Context, sFileName: String, sBody: String?) {
            try {
                val root: File = File(
                    context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                    "Logs"
                )
                var previousLogData: StringBuilder = StringBuilder()
                if (!root.exists()) {
                    root.mkdirs()
                }

                val logFile: File = File(root, sFileName)
                if (logFile.exists()) {
                    try {
                        val reader = BufferedReader(
                            FileReader(logFile)
                        )
                        // Each line read back gets a '\n', so the old content always ends with a
                        // newline before sBody is added.
                        var line = reader.readLine()
                        while (line != null) {
                            previousLogData.append(line).append('\n')
                            line = reader.readLine()
                        }
                        reader.close()
                    } catch (e:IOException){
                        // Unreadable previous log content is skipped
                    }

                }
                // Opening FileWriter truncates the file, which is why the old content is read
                // fully above before this point.
                val writer = FileWriter(logFile)
                    writer.append(previousLogData)
                    // Writer.append with a null CharSequence writes the text "null".
                    writer.append(sBody)
                writer.flush()
                writer.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Copies the named log to a fresh file so the original can keep growing during upload.
         * "app.txt" with a random value of 42 becomes "app42.txt", and a negative value gives
         * names like "app-7.txt". Returns null and shows a toast when the source is missing or
         * copying fails.
         */
        fun getLogFilesToUpload(context: Context, sFileName: String): File? {
            try {
                val root =
                    File(
                        context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                        "Logs"
                    )
                val files = File(root, sFileName)
                // replace removes every ".txt" in the name, not only the suffix.
                val uploadFileName = sFileName.replace(".txt", "") + Random().nextInt() + ".txt"
                val uploadFile = File(root, uploadFileName)
                if (files.exists()) {
                    copyFile(files, uploadFile)
                    return uploadFile
                } else {
                    showToast(context, context.getString(R.string.log_file_not_found))
                }
            } catch (e: IOException) {
                showToast(context, context.getString(R.string.log_file_not_found))
            }
            return null
        }

        /**
         * Streams the file in 1 KB chunks. use closes both streams even if a read or write throws.
         */
        @Throws(IOException::class)
        fun copyFile(src: File?, dst: File?) {
            FileInputStream(src).use { `in` ->
                FileOutputStream(dst).use { out ->
                    // Transfer bytes from in to out
                    val buf = ByteArray(1024)
                    var len: Int
                    // Stops when read returns -1 at end of stream. A zero-byte read would also end
                    // the loop.
                    while (`in`.read(buf).also { len = it } > 0) {
                        out.write(buf, 0, len)
                    }
                }
            }
        }

        /**
         * Gives one log file per day in Locale.US day-month-year form, which callers pass as
         * sFileName to the log helpers.
         */
        fun getFormattedDateLogFileName(): String {
            return SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date()) + ".txt"
        }

        /**
         * "-d" makes logcat dump the current buffer and exit, so readText returns instead of
         * blocking forever. The tag list is passed as one argument.
         */
        fun getLastLogs(): String {
            val cmds = mutableListOf("logcat", "-d")
            cmds.add("GoLog,tun2socks,com.v2ray.ang,com.selrevo.ssvpn")
            val process = Runtime.getRuntime().exec(cmds.toTypedArray())
            return process.inputStream.bufferedReader().use { it.readText() }
        }

        /**
         * waitFor blocks until the clear finishes, so logs written after this call are not wiped.
         */
        @Throws(IOException::class, InterruptedException::class)
        fun clearAllLogs() {
            val cmds = mutableListOf("logcat", "-c")
            val process = Runtime.getRuntime().exec(cmds.toTypedArray())
            process.waitFor()
        }

        fun setRecyclerViewLayoutManager(
            context: Context,
            recyclerView: RecyclerView, orientation: Int
        ) {
            // The false argument keeps items in normal order rather than reversed.
            recyclerView.layoutManager = LinearLayoutManager(
                context, orientation, false
            )
        }

        fun isValidEmail(email: String): Boolean {
            return Patterns.EMAIL_ADDRESS.matcher(email)
                .matches()
        }

        /**
         * Gson returns null for empty input and throws JsonSyntaxException for malformed JSON.
         */
        fun convertJsonToObject(loginStr: String): LoginResponse? {
            val gson = Gson()
            return gson.fromJson(loginStr, LoginResponse::class.java)
        }

        fun loadGIFUsingGlide(context: Context, imageView: ImageView, drawable: Int) {
            // DiskCacheStrategy.ALL caches both the source and the decoded result.
            Glide.with(context).asGif().load(drawable).useAnimationPool(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)

        }

        fun loadDrawableUsingGlide(context: Context, imageView: ImageView, drawable: Int) {
            Glide.with(context).load(drawable).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        }

        /**
         * Small images are decoded at 100x100 pixels to save memory. Otherwise Glide sizes the
         * image to the target view.
         */
        fun loadImageUsingGlide(
            context: Context,
            imageView: ImageView,
            imageUrl: String,
            isSmallImage: Boolean = false
        ) {
            if (isSmallImage) {
                Glide.with(context).load(imageUrl).override(100, 100).into(imageView)
            } else {
                Glide.with(context).load(imageUrl).into(imageView)
            }
        }

        /**
         * Builds the device description for auto-registration. A null package versionName falls
         * back to "1.0.0".
         */
        fun getAutoRegisterRequest(context: Context): AutoRegister {

            val deviceManufacturer = Build.MANUFACTURER
            val deviceModel = Build.MODEL
            // displayLanguage is the language name in the default locale, not a language code.
            val locale = Locale.getDefault().displayLanguage
            val osVerName = Build.VERSION.RELEASE
            val appVerName =
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            return AutoRegister(
                deviceManufacturer,
                deviceModel,
                locale,
                osVerName,
                appVerName ?: "1.0.0"
            )
        }

        /**
         * Same device fields as getAutoRegisterRequest, without the app version. It uses
         * AutoRegister's four-argument form.
         */
        fun getServerParamsRequest(): AutoRegister {

            val deviceManufacturer = Build.MANUFACTURER
            val deviceModel = Build.MODEL
            val locale = Locale.getDefault().displayLanguage
            val osVerName = Build.VERSION.RELEASE

            return AutoRegister(
                deviceManufacturer,
                deviceModel,
                locale,
                osVerName
            )
        }

        /**
         * Both formatters are shared by getLocalDateFromUTC and convertStringToDate. Each call
         * changes their time zones in place.
         */
        private val fromDateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        private val toDateFormatter = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
        /**
         * Reads "yyyy-MM-dd HH:mm:ss" as UTC and formats it in the device zone as "dd MMM yyyy
         * hh:mm a". For example, 13:00:00 UTC becomes 03:00 PM on a device at UTC+2. Input that
         * does not match throws ParseException.
         */
        fun getLocalDateFromUTC(dateStr: String): String {
            fromDateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            val date: Date = fromDateFormatter.parse(dateStr);
            toDateFormatter.setTimeZone(TimeZone.getDefault());
            return toDateFormatter.format(date);
        }

        /**
         * Parses with the shared UTC-input formatter, using whatever time zone it currently holds.
         */
        fun convertStringToDate(strDate: String): Date {
            return fromDateFormatter.parse(strDate);
        }

        /**
         * Shows a notice with a coloured title. The button and close icon both simply close the
         * dialog.
         */
        fun showDialogNotification(
            context: Context,
            noticeData: NoticeData,
            btnMessage: String = "",
            titleColor: Int = context.resources.getColor(R.color.yellow)
        ) {
            val dialog = Dialog(context)
            dialog.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(R.color.transparent)
                setContentView(R.layout.layout_dialog_notification)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
            val imgCloseDialogNotification: ImageView =
                dialog.findViewById(R.id.imgCloseDialogNotification)
            val btnOk: Button = dialog.findViewById(R.id.btnIKnow)
            val tvAlertMessage: TextView = dialog.findViewById(R.id.tvDialogNotificationMessage)
            val tvDialogNotificationTitle: TextView = dialog.findViewById(R.id.tvTitleDialogNotification)
            tvDialogNotificationTitle.setTextColor(titleColor)

            // An empty btnMessage keeps the button text from the layout.
            if (btnMessage != "") {
                btnOk.text = btnMessage
            }

            tvDialogNotificationTitle.text = noticeData.title
            tvAlertMessage.text = noticeData.content
            btnOk.setOnClickListener {
                dialog.dismiss()
            }
            imgCloseDialogNotification.setOnClickListener {
                dialog.dismiss()
            }
        }

        /**
         * Unlike the other dialogs, this one can be closed with back or an outside tap. The button
         * always starts the intent and finishes the activity. The default empty strBtnText leaves
         * the button with no label.
         */
        fun showWithoutTitleDialog(
            context: AppCompatActivity, strMessage: String, strBtnText: String = "", intent: Intent?
        ) {
            val dialog = Dialog(context)
            dialog.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(R.color.transparent)
                setContentView(R.layout.layout_without_title)
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                show()
            }

            val btnOk: Button = dialog.findViewById(R.id.btnIKnow)
            val tvAlertMessage: TextView = dialog.findViewById(R.id.tvDialogNotificationMessage)

            tvAlertMessage.text = strMessage
            btnOk.text = strBtnText

            btnOk.setOnClickListener {
                context.startActivity(intent)
                context.finish()
                dialog.dismiss()
            }
        }

        // Reuses the confirmation dialog layout; reports 1 for yes and 0 for no.
        fun showLogUpdateDialog(context: AppCompatActivity, onLogUploadService: SettingActivity.OnLogUploadService) {
            val dialog = Dialog(context)
            dialog.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(R.color.transparent)
                setContentView(R.layout.layout_confirmation_dialog)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }

            // The title and message keep the layout's own text here, since only the buttons are
            // wired.
            val btnYes: Button = dialog.findViewById(R.id.btnYes)
            val btnNo: Button = dialog.findViewById(R.id.btnNo)

            btnYes.setOnClickListener {
                onLogUploadService.onStatUpdated(1)
                dialog.dismiss()
            }
            btnNo.setOnClickListener {
                onLogUploadService.onStatUpdated(0)
                dialog.dismiss()
            }
        }

        /**
         * Only Yes reaches the listener. No just closes the dialog without any callback.
         */
        fun showConfirmationDialog(
            context: AppCompatActivity,
            dialogTitle: String,
            dialogDesc: String,
            listener: ConfirmationDialogListener
        ) {
            val dialog = Dialog(context)
            dialog.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(R.color.transparent)
                setContentView(R.layout.layout_confirmation_dialog)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }

            val btnYes: Button = dialog.findViewById(R.id.btnYes)
            val btnNo: Button = dialog.findViewById(R.id.btnNo)
            val tvConfirmationDialogMessage: TextView = dialog.findViewById(R.id.tvConfirmationDialogMessage)
            val tvConfirmationDialogTitle: TextView = dialog.findViewById(R.id.tvConfirmationDialogTitle)

            tvConfirmationDialogTitle.text = dialogTitle
            tvConfirmationDialogMessage.text = dialogDesc
            // The listener runs before dismiss, while the dialog is still showing.
            btnYes.setOnClickListener {
                listener.onConfirmationDialogYesClicked()
                dialog.dismiss()
            }
            btnNo.setOnClickListener {
                dialog.dismiss()
            }
        }


        /**
         * Reads the default display's metrics, so the height is in pixels.
         */
        fun getScreenHeight(activity: AppCompatActivity): Int {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

        /**
         * Backup domains are stored as one comma-joined string. An empty string gives an empty
         * list. Entries are not trimmed here, so "a, b" gives "a" and " b".
         */
        fun getBackupDomainList(context: Context): ArrayList<String> {
            val spHelper = SPHelper(context)
            val domainList: String = spHelper.getBackupDomains()
            if (domainList.isEmpty()) return ArrayList()
            return ArrayList(domainList.split(","))
        }


        /**
         * After the API stopped answering: blocks the purchase screens and moves the API to the
         * next backup domain not yet tried since it last answered. False when none is left.
         */
        fun getBackupDomain(context: Context): Boolean {
            // When the flag was false, a new outage begins and the set of tried domains is
            // cleared. The current domain is then marked as tried so it is never picked again this
            // round. For example, with current "a" and backups "a, b", the first call switches to
            // "b" and returns true, and the next call finds nothing new and returns false.
            if (!IS_TIMED_OUT) triedDomains.clear()
            IS_TIMED_OUT = true
            triedDomains.add(SPHelper(context).getDomainName())
            val next = getBackupDomainList(context).map { it.trim() }
                .firstOrNull { it.isNotEmpty() && it !in triedDomains } ?: return false
            setLatestDomain(context, next)
            return true
        }

        /**
         * Domains already tried during the current timeout. It is cleared only when
         * getBackupDomain runs with IS_TIMED_OUT false.
         */
        private val triedDomains = HashSet<String>()

        /**
         * Compares major, then minor, then patch numerically against this build's version, and
         * broadcasts only when the latest is newer. For example, 1.1.0 beats 1.0.45 on minor,
         * while 1.0.5 loses because 5 < 45. latestVer needs at least three integer parts,
         * otherwise indexing or toInt throws.
         */
        fun checkUpdate(context: Context, latestVer: String, latestVerUrl: String): Boolean {
            val latestVerArr = latestVer.split(".")
            val latestVerMajor = latestVerArr[0].toInt()
            val latestVerMinor = latestVerArr[1].toInt()
            val latestVerPatch = latestVerArr[2].toInt()

            // Version of this build
            val currentVerArr = "1.0.45".split(".")
            val currentVerMajor = currentVerArr[0].toInt()
            val currentVerMinor = currentVerArr[1].toInt()
            val currentVerPatch = if (currentVerArr.size > 2) currentVerArr[2].toInt() else 0

            // Reaching a later branch implies the earlier parts were not greater, so the ">="
            // tests there act as equality.
            return if (latestVerMajor > currentVerMajor) {
                sendUpdateBroadcast(context, latestVer, latestVerUrl)
                true
            } else if (latestVerMajor >= currentVerMajor && latestVerMinor > currentVerMinor) {
                sendUpdateBroadcast(context, latestVer, latestVerUrl)
                return true
            } else if (latestVerMajor >= currentVerMajor && latestVerMinor >= currentVerMinor && latestVerPatch > currentVerPatch) {
                sendUpdateBroadcast(context, latestVer, latestVerUrl)
                return true
            } else false
        }

        /**
         * Sends the "update-receiver" action with the version and URL as extras. Only receivers
         * registered with LocalBroadcastManager in this process get it.
         */
        private fun sendUpdateBroadcast(context: Context, latestVer: String, latestVerUrl: String) {
            Log.d("UpdateRec", "Broadcasting message")
            val intent = Intent("update-receiver")
            intent.putExtra("latestVer", latestVer)
            intent.putExtra("latestVerUrl", latestVerUrl)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /**
     * Callback for the single button of showErrorDialog and showAlertDialog.
     */
    interface DialogOkButtonListener {
        fun onOkButtonClicked()
    }

    /**
     * Called only when Yes is tapped in showConfirmationDialog.
     */
    interface ConfirmationDialogListener {
        fun onConfirmationDialogYesClicked()
    }
}
