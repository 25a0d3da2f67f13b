package com.lorbevel

import com.lorbevel.Login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun noCustomerRowGoesToLogin() {
        Harness.backend()
        Harness.grantStorage()
        val screen = Harness.follow(Harness.launch(SplashScreen::class.java))
        assertEquals(LoginActivity::class.java, screen.javaClass)
    }
}
