/*
 * Moves from the splash screen to the main screen once the splash animation ends. The other three
 * callbacks only null-check their argument.
 */
package ui.listeners;

import android.animation.Animator;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import tv.torvavik.nohadratv.MainActivity;
import tv.torvavik.nohadratv.SplashActivity;

public final class SplashAnimationListener implements Animator.AnimatorListener {
    public SplashAnimationListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        SplashActivity splashActivity = this.splashActivity;
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
        // Finishing the splash activity removes it from the back stack, so pressing back on the
        // main screen does not return to it.
        splashActivity.finish();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    public final SplashActivity splashActivity;
}
