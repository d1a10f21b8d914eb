/*
 * Shows the splash layout and runs a 1.5 s alpha animation on the logo, leaving the next step to
 * the animator's listener. LaunchTest checks that after 2 s MainActivity has started and the
 * splash is finishing.
 */
package tv.torvavik.nohadratv

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import ui.listeners.SplashAnimationListener

class SplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // The logo fades in; when the fade ends, SplashAnimationListener opens MainActivity.
        val fadeIn = ObjectAnimator.ofFloat(findViewById<View>(R.id.splash_logo), View.ALPHA, 0f, 1f)
        fadeIn.duration = 1500L
        fadeIn.addListener(SplashAnimationListener(this))
        fadeIn.start()
    }
}
