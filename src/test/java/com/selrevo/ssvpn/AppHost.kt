package com.selrevo.ssvpn

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.Service
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.io.File
import java.nio.file.Files
import java.nio.file.LinkOption

import apistandin.ApiStandIn
import com.selrevo.ssvpn.ui.MainActivity
import com.selrevo.ssvpn.ui.SplashActivity
import com.selrevo.ssvpn.service.V2RayServiceManager
import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.util.SPHelper
import com.selrevo.ssvpn.viewmodel.MainViewModel

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The host's part for tests and the start example: runs the API stand-in, points the app's domain
 * setting at it, starts the app from SplashActivity and follows the screens it opens by itself.
 */
class AppHost {
    val api = ApiStandIn().start()
    val app: Context = RuntimeEnvironment.getApplication()
    var current: Activity? = null

    init {
        // A device has been up a while before the app starts (Robolectric's clock starts at 0.1 s,
        // inside the screens' one-second click guards).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1))
        // Each test is a new process: the app's static state starts afresh.
        if (V2RayServiceManager.v2rayPoint.isRunning) V2RayServiceManager.v2rayPoint.stopLoop()
        MainViewModel.isRunning.value = false
        Common.IS_TIMED_OUT = false
        MainActivity.serverPingData.clear()
        // The device log, which the logcat stand-in (stubs/bin) reads.
        val log = File(System.getenv("LOGCAT_FILE") ?: "target/logcat.txt")
        log.parentFile.mkdirs()
        org.robolectric.shadows.ShadowLog.stream = java.io.PrintStream(java.io.FileOutputStream(log, true), true)
        // The device's network: Robolectric's active network claims no internet capability.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        app.getSharedPreferences("77Cloud_Prefs", Context.MODE_PRIVATE).edit().putString("DOMAIN_NAME", api.domain).commit()
        // The app's native library folder holds the tun2socks stand-in (stubs/bin).
        val libs = File("target/native-libs").absoluteFile.apply { mkdirs() }
        val tun2socks = File(libs, "libtun2socks.so").toPath()
        if (!Files.exists(tun2socks, LinkOption.NOFOLLOW_LINKS)) Files.createSymbolicLink(tun2socks, File("stubs/bin/tun2socks").absoluteFile.toPath())
        app.applicationInfo.nativeLibraryDir = libs.path
    }

    private val controllers = HashMap<Activity, ActivityController<*>>()

    fun <T : Activity> launch(type: Class<T>, intent: android.content.Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        val activity = controller.get()
        controllers[activity] = controller
        current = activity
        return activity
    }

    /** Comes back to a screen, as when the one above it closes; the system then ends the closed one. */
    fun resume(activity: Activity) {
        controllers[activity]!!.pause().resume()
        controllers.filterKeys { it.isFinishing }.values.forEach { it.close() }
        current = activity
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view that shows the text, on the given screen. */
    fun viewWithText(activity: Activity, text: String): View {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView) ?: throw AssertionError("no view shows $text")
    }

    /** Starts the app from its launcher and follows it to MainActivity, once the nodes are in. */
    fun start(): MainActivity {
        val splash = launch(SplashActivity::class.java)
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val main = follow() as MainActivity
        waitUntil { SPHelper(app).getServerList() != null && main.findViewById<TextView>(R.id.tvServerName).text.isNotEmpty() }
        return main
    }

    fun setDomains(domain: String, backups: String) {
        SPHelper(app).setDomainName(domain)
        SPHelper(app).setBackupDomains(backups)
    }

    /** Runs the services that the app starts and stops, as the system would. */
    fun pumpServices() {
        while (true) {
            val intent = shadowOf(app as Application).nextStartedService ?: break
            val name = intent.component!!.className
            startedServices.add(name)
            @Suppress("UNCHECKED_CAST")
            val controller = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
            controller.withIntent(intent).startCommand(0, ++startId)
        }
        while (true) {
            val intent = shadowOf(app as Application).nextStoppedService ?: break
            services.remove(intent.component!!.className)?.destroy()
        }
        services.entries.removeIf { (_, controller) ->
            shadowOf(controller.get()).isStoppedBySelf.also { if (it) controller.destroy() }
        }
    }

    val services = HashMap<String, ServiceController<out Service>>()
    val startedServices = ArrayList<String>()
    private var startId = 0

    /** Runs the main looper until the condition holds, letting network replies arrive. */
    fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            pumpServices()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in $seconds s")
    }

    /** Opens the screen that the current one started, as the system would. */
    fun follow(): Activity {
        val intent = shadowOf(current).nextStartedActivity ?: throw AssertionError("no activity started by $current")
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** A tap as a person makes it, after the screens' one-second click guards have passed. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
    }

    /** Taps the button of the showing dialog that holds the text. */
    fun answerDialog(text: String, button: Int) {
        waitUntil { dialogWith(text) != null }
        dialogWith(text)!!.findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for the current screen to open the next one, then opens it. */
    fun next(): Activity {
        waitUntil { shadowOf(current).peekNextStartedActivity() != null }
        return follow()
    }

    /** The showing dialog that holds the text, if any. */
    fun dialogWith(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(text) }

    fun dialogShowing(textId: Int) = dialogWith(app.getString(textId)) != null

    fun texts(activity: Activity = current!!): List<String> = texts(activity.window.decorView)

    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun close() {
        // The app's task goes: the system ends the screens that are left, so their onDestroy runs.
        controllers.values.forEach { it.close() }
        services.values.forEach { it.destroy() }
        api.stop()
    }
}
