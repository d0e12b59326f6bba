/*
 * Opens the app's secondary screens (settings, per-app proxy list, terms, notifications, sharing,
 * contact channels and the log viewer) and checks what each shows, stores and starts. Most tests
 * use fromDrawer, which starts the app, taps a main-screen item and follows the screen it opens.
 * The rest launch a screen directly after start() has loaded the app's data. Settings are read
 * back from the SETTING MMKV store or through SPHelper. The log tests use today's log file under
 * the app's external Documents/Logs folder.
 */
package com.selrevo.ssvpn

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.google.gson.Gson
import com.selrevo.ssvpn.model.response.UserStatusData
import com.selrevo.ssvpn.service.LogUploadService
import com.selrevo.ssvpn.ui.ContactUsActivity
import com.selrevo.ssvpn.ui.LogcatActivity
import com.selrevo.ssvpn.ui.MainActivity
import com.selrevo.ssvpn.ui.NotificationActivity
import com.selrevo.ssvpn.ui.PerAppProxyActivity
import com.selrevo.ssvpn.ui.SettingActivity
import com.selrevo.ssvpn.ui.ShareActivity
import com.selrevo.ssvpn.ui.TermActivity
import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.util.SPHelper
import com.selrevo.ssvpn.viewmodel.MainViewModel
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV

import im.crisp.client.ChatActivity
import im.crisp.client.Crisp

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh host and API server.
     */
    private val host = AppHost()
    private val settings get() = MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)

    @After
    fun tearDown() = host.close()

    /**
     * This waits for the tapped item to start a screen, then opens that screen.
     */
    private fun fromDrawer(item: Int): android.app.Activity {
        val main = host.start()
        host.tap(main.findViewById(item))
        return host.next()
    }

    /**
     * The path is built on each call, so the name follows the date from
     * Common.getFormattedDateLogFileName at that moment.
     */
    private fun logFile() = File(File(host.app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Logs"), Common.getFormattedDateLogFileName())

    @Test
    fun dnsDialogStoresOrTurnsOffLocalDns() {
        val setting = fromDrawer(R.id.settingsLayout) as SettingActivity
        host.tap(setting.findViewById(R.id.tvLocalDNS))
        // This is the dialog the tap just showed. Its button is clicked directly after the text is
        // set.
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etLocalDNS).setText("1.1.1.1")
        dialog.findViewById<View>(R.id.btnSetDNS).performClick()
        assertEquals("1.1.1.1", settings.decodeString("pref_domestic_dns"))
        assertEquals("1.1.1.1", setting.findViewById<TextView>(R.id.tvLocalDNS).text)
        host.tap(setting.findViewById(R.id.tvLocalDNS))
        dialog = ShadowDialog.getLatestDialog()
        // An empty entry turns local DNS off. The field then shows "off", the stored value is "",
        // and the enabled flag is false. The default of true means a missing key would fail the
        // check.
        dialog.findViewById<EditText>(R.id.etLocalDNS).setText("")
        dialog.findViewById<View>(R.id.btnSetDNS).performClick()
        assertEquals(setting.getString(R.string.off), setting.findViewById<TextView>(R.id.tvLocalDNS).text)
        assertEquals("", settings.decodeString("pref_domestic_dns"))
        assertFalse(settings.getBoolean("pref_local_dns_enabled", true))
    }

    @Test
    fun languageChangeRestartsTheScreensInChinese() {
        val setting = fromDrawer(R.id.settingsLayout) as SettingActivity
        host.tap(setting.findViewById(R.id.tvLanguage))
        host.tap(ShadowDialog.getLatestDialog().window!!.decorView.findViewWithText(setting.getString(R.string.chinese)))
        // Choosing a language ends the settings screen, and it starts a new one in the chosen
        // language.
        assertTrue(setting.isFinishing)
        val again = host.next() as SettingActivity
        assertEquals("设置", again.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals("中文", again.findViewById<TextView>(R.id.tvLanguage).text)
        // The static flag stays set, so a MainActivity launched next finishes at once and starts
        // another MainActivity.
        assertTrue(SettingActivity.isLanguageChange)
        val main = host.launch(MainActivity::class.java)
        assertTrue(main.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The screen that made way is gone: it no longer follows the connection state.
        host.resume(again)
        MainViewModel.isRunning.value = true
        assertEquals(main.getString(R.string.start_status), main.findViewById<TextView>(R.id.tvVPNStatus).text)
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches text that contains the string, ignoring
     * case. first() throws if nothing matches.
     */
    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first()
    }

    @Test
    fun allowListKeepsTheChosenApps() {
        val setting = fromDrawer(R.id.settingsLayout) as SettingActivity
        host.tap(setting.findViewById(R.id.tvAllowList))
        val proxy = host.next() as PerAppProxyActivity
        // The app list loads in the background, so the test waits for a known package name.
        host.waitUntil { host.texts(proxy).contains("org.telegram.messenger") }
        host.tap(proxy.findViewById<SwitchCompat>(R.id.switch_per_app_proxy))
        // The package name's parent is the row that holds that app's checkbox.
        var row = host.viewWithText(proxy, "org.telegram.messenger").parent as View
        host.tap(row.findViewById<CheckBox>(R.id.cbAppSelected))
        assertTrue(settings.getBoolean("pref_per_app_proxy", false))
        assertEquals(setOf("org.telegram.messenger"), settings.decodeStringSet("pref_per_app_proxy_set"))
        proxy.findViewById<EditText>(R.id.et_search).setText("chrome")
        // Filtering on "." keeps only package names, so after the search for "chrome" just one app
        // remains.
        host.waitUntil { host.texts(proxy).filter { it.contains(".") } == listOf("com.android.chrome") }
    }

    @Test
    fun termsShowTheApiHtml() {
        val setting = fromDrawer(R.id.settingsLayout) as SettingActivity
        host.tap(setting.findViewById(R.id.tvPrivacyPolicy))
        val term = host.next() as TermActivity
        // The terms page loads its HTML with loadDataWithBaseURL, so the shadow's last call holds
        // the text.
        host.waitUntil { shadowOf(term.findViewById<WebView>(R.id.termWebView)).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(term.findViewById<WebView>(R.id.termWebView)).lastLoadDataWithBaseURL.data.contains("We keep no logs"))
        // A server error whose body is no JSON still reaches the screen.
        val down = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        down.createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
        down.start()
        host.setDomains("http://127.0.0.1:${down.address.port}", "")
        // This returns to settings as if the terms screen had closed, so the next tap uses the new
        // domain.
        host.resume(setting)
        host.tap(setting.findViewById(R.id.tvPrivacyPolicy))
        host.next()
        // The toast carries the HTTP status code from the second server.
        host.waitUntil { ShadowToast.getTextOfLatestToast() == "Api server error - 503" }
        down.stop(0)
    }

    @Test
    fun uploadSendsTodaysLog() {
        val setting = fromDrawer(R.id.settingsLayout) as SettingActivity
        // The file is deleted first, so the first tap must report that no log exists.
        logFile().delete()
        host.tap(setting.findViewById(R.id.tvUpload))
        assertEquals(setting.getString(R.string.log_file_not_found), ShadowToast.getTextOfLatestToast())
        logFile().parentFile!!.mkdirs()
        logFile().writeText("D/com.selrevo.ssvpn: hello\n")
        host.tap(setting.findViewById(R.id.tvUpload))
        host.waitUntil { host.dialogShowing(R.string.uploaded_successfully) }
        assertTrue(String(host.api.uploads.single()).contains("D/com.selrevo.ssvpn: hello"))
        // After uploading, the Logs folder holds only today's file.
        assertEquals(listOf(logFile().name), logFile().parentFile!!.list()!!.toList())
    }

    @Test
    fun loggingOnDumpsTheLogAndOffStops() {
        val setting = fromDrawer(R.id.settingsLayout) as SettingActivity
        logFile().delete()
        // AppHost sends Log output to the device log file, which is where the dump has to find
        // this line.
        android.util.Log.i("com.selrevo.ssvpn", "a line of the app's own")
        host.tap(setting.findViewById(R.id.tvStartLogging))
        host.answerDialog(setting.getString(R.string.yes), R.id.btnYes)
        // Saying yes starts LogUploadService, which writes the log into today's file.
        host.waitUntil { logFile().exists() && logFile().readText().contains("a line of the app's own") }
        assertTrue(host.services.containsKey(LogUploadService::class.java.name))
        assertEquals(setting.getString(R.string.on), setting.findViewById<TextView>(R.id.tvStartLogging).text)
        host.tap(setting.findViewById(R.id.tvStartLogging))
        // Tapping again stops the service and sets the logging status back to 0.
        host.waitUntil { host.services.isEmpty() }
        assertEquals(0, SPHelper(host.app).getLoggingStatus())
    }

    @Test
    fun notificationsAreMarkedReadAndCountDown() {
        val main = host.start()
        host.tap(main.findViewById(R.id.layNotification))
        val notices = host.next() as NotificationActivity
        var card = host.viewWithText(notices, "Maintenance")
        while (card.id != R.id.cvNoticeData) card = card.parent as View
        // The API's UTC time shows in the device's zone.
        val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val sent = utc.parse(SPHelper(host.app).getNoticeData().first().time)!!
        assertTrue(host.texts(notices).contains(SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(sent)))
        host.tap(card)
        assertTrue(host.dialogWith("Node HK-1 restarts on Sunday.") != null)
        // Tapping the first card marks only that notice as read.
        assertEquals(listOf(true, false), SPHelper(host.app).getNoticeData().map { it.isRead })
        host.resume(main)
        // The main screen counts the one unread notice when it resumes.
        assertEquals(" 1 ", main.findViewById<TextView>(R.id.tvUnReadCount).text)
    }

    @Test
    fun noNotificationsSayingSo() {
        host.start()
        // The stored notices are replaced with an empty list, so the screen opened next has
        // nothing to show.
        SPHelper(host.app).saveNoticeData(ArrayList(), true)
        val notices = host.launch(NotificationActivity::class.java)
        assertEquals(View.VISIBLE, notices.findViewById<View>(R.id.tvNoNotification).visibility)
    }

    @Test
    fun shareGivesLinkAndQrCode() {
        val main = host.start()
        host.tap(main.findViewById(R.id.cardViewGetFree))
        val share = host.next() as ShareActivity
        // The invite link is the API domain plus the account's ID.
        val link = "${host.api.domain}/invite/${host.api.accounts.values.first().id}"
        host.waitUntil { share.findViewById<TextView>(R.id.tvUrl).text == link }
        assertTrue(host.texts(share).contains("Invite a friend and both of you get 3 free days."))
        // The QR code is drawn as a bitmap 512 pixels wide.
        assertEquals(512, (share.findViewById<ImageView>(R.id.ivqrCode).drawable as BitmapDrawable).bitmap.width)
        host.tap(share.findViewById(R.id.tvCopy))
        assertEquals(link, host.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals(View.VISIBLE, share.findViewById<View>(R.id.tvCopied).visibility)
    }

    @Test
    fun contactUsOpensEachChannel() {
        val contact = fromDrawer(R.id.layoutContactUs) as ContactUsActivity
        // With activity checks on, a start with no matching app fails, so the first channel falls
        // back to its not-installed toast.
        shadowOf(host.app as android.app.Application).checkActivities(true)
        host.tap(contact.findViewById(R.id.telegram))
        assertEquals(contact.getString(R.string.telegram_notInstalled), ShadowToast.getTextOfLatestToast())
        // With checks off, the website intent is only recorded, and its URI can be read.
        shadowOf(host.app as android.app.Application).checkActivities(false)
        host.tap(contact.findViewById(R.id.website))
        assertEquals("https://www.vpn-service.example", shadowOf(contact).nextStartedActivity.dataString)
        // A mail app is registered for mailto, so the mail button finds something to send to.
        shadowOf(host.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")), ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.mail"; name = "Compose" }
        })
        host.tap(contact.findViewById(R.id.mail))
        assertEquals("support@vpn-service.example", shadowOf(contact).nextStartedActivity.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        host.tap(contact.findViewById(R.id.chat))
        // The chat button opens the chat library's ChatActivity, which shows a no-chat-service
        // text here, and no email is passed to it.
        assertEquals(ChatActivity::class.java.name, host.next().javaClass.name)
        assertTrue(host.texts().any { it.contains("No chat service") })
        assertEquals("", Crisp.email)
        // A stored status without a website: the button opens nothing, and the screen stays.
        shadowOf(host.app as android.app.Application).checkActivities(true)
        // An empty user status has no website, and with checks on the tap starts nothing.
        SPHelper(host.app).setUserStatus(Gson().fromJson("{}", UserStatusData::class.java))
        host.tap(contact.findViewById(R.id.website))
        assertFalse(contact.isFinishing)
    }

    @Test
    fun logcatShowsCopiesAndClearsTheLog() {
        host.start()
        // The line is logged before the viewer opens, so its first read has to include it.
        android.util.Log.i("com.selrevo.ssvpn", "a line of the app's own")
        val logcat = host.launch(LogcatActivity::class.java)
        val text = logcat.findViewById<TextView>(R.id.tv_logcat)
        host.waitUntil { text.text.contains("I/com.selrevo.ssvpn: a line of the app's own") }
        // The viewer shows the app's own lines but not the ServerListAPI ones logged during
        // start().
        assertFalse(text.text.contains("ServerListAPI"))
        shadowOf(logcat).clickMenuItem(R.id.copy_all)
        // copy_all puts the whole shown text on the clipboard as one item.
        assertEquals(text.text.toString(), host.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        shadowOf(logcat).clickMenuItem(R.id.delete)
        // delete empties the log, and the viewer then drops the line.
        host.waitUntil { !text.text.contains("a line of the app's own") }
    }
}
