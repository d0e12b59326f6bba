package com.selrevo.ssvpn

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The start example, not a test (surefire's default includes don't match the name): runs the API
 * stand-in, starts the app from SplashActivity, lets it go where it goes and prints each screen.
 *   mvn -B -q test-compile exec:java -Dexec.mainClass=com.selrevo.ssvpn.AppSession -Dexec.classpathScope=test
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppSession {
    @Test
    fun session() {
        val host = AppHost()
        println("API stand-in at ${host.api.domain}")
        val splash = host.launch(com.selrevo.ssvpn.ui.SplashActivity::class.java)
        show(host, splash)
        val main = host.start()
        host.waitUntil { host.texts(main).any { it.isNotEmpty() } }
        show(host, main)
        screenshot(main, File("target/app-session.png"))
        host.close()
    }

    private fun show(host: AppHost, activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        host.texts(activity).forEach { println("   $it") }
    }

    private fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(AppSession::class.java)
            result.failures.forEach { println(it.trace) }
            println("session ok=${result.wasSuccessful()}")
            // Glide and Robolectric leave non-daemon threads behind.
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
