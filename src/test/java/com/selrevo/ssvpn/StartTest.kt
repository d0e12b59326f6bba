package com.selrevo.ssvpn

import com.selrevo.ssvpn.ui.MainActivity
import com.selrevo.ssvpn.ui.SplashActivity
import com.selrevo.ssvpn.util.SPHelper

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun startWithoutTokenRegistersAndOpensMain() {
        val splash = host.launch(SplashActivity::class.java)
        host.waitUntil { org.robolectric.Shadows.shadowOf(splash).nextStartedActivity?.also { host.current = splash; pending = it } != null }
        assertEquals(MainActivity::class.java.name, pending!!.component!!.className)
        assertTrue(SPHelper(host.app).getLoginTokenData()!!.access_token.isNotEmpty())
        assertEquals(1, host.api.accounts.size)
    }

    private var pending: android.content.Intent? = null
}
