package com.lorbevel

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: mvn -q test -Dtest=AppStart [-Dlorbevel.data=FILE]. Runs the launcher activity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        println("backend stand-in at " + Harness.backend().url())
        Harness.grantStorage()
        val screen = Harness.follow(Harness.launch(SplashScreen::class.java))
        println("screen: " + screen.javaClass.name)
        println("texts: " + Harness.texts(screen.window.decorView))
        println("picture: " + Harness.png(screen, "start").absolutePath)
    }
}
