/*
 * Builds short TranslateAnimations for sliding views and plays them. Enter animations start a view
 * one full height below its place and bring it up. Exit animations slide it down and report the
 * end either as an empty Handler message or through AnimationCallback. Several public methods are
 * just other names for the same two operations.
 */
package com.beldetor.business.aution.utils;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of the module: bid dialogs come up from the bottom and go back down, side
 * panels slide out to the right.
 */
public final class AnimationUtils {

    /**
     * In milliseconds; every animation here uses it.
     */
    private static final long DURATION = 300;

    /**
     * Told when an exit animation has finished. Implement either method; onAnimationEnd is the
     * one called, and by default it forwards to onFinished.
     */
    public interface AnimationCallback {
        default void onAnimationEnd() {
            onFinished();
        }

        default void onFinished() {
        }
    }

    private AnimationUtils() {
    }

    /** A panel sliding out to the right by its own width. */
    public static TranslateAnimation createHideAnimation() {
        // X moves from 0 to one view width while Y stays put, so the view ends just right of where
        // it began; without fillAfter it snaps back when finished unless the caller hides it.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /** Same slide as createHideAnimation, used for the brand picker's series and model panels. */
    public static TranslateAnimation createSlideAnimation() {
        return createHideAnimation();
    }

    private static TranslateAnimation slideUp() {
        // Y starts one view height down and ends at 0, so the view rises into place over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        return animation;
    }

    private static TranslateAnimation slideDown() {
        // Y goes from 0 to one view height, moving the view down by exactly its own height.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(DURATION);
        // The view stays below the screen until the dialog is gone.
        animation.setFillAfter(true);
        return animation;
    }

    /** Slides a dialog view up into place. */
    public static void startEnterAnimation(View view) {
        if (view != null) {
            view.startAnimation(slideUp());
        }
    }

    /**
     * Another name for startEnterAnimation, as is applyDefaultAnimation below.
     */
    public static void playEnterAnimation(View view) {
        startEnterAnimation(view);
    }

    public static void applyDefaultAnimation(View view) {
        startEnterAnimation(view);
    }

    /**
     * Slides a dialog view down; handler gets an empty message 0 when it is out of sight.
     */
    public static void startExitAnimation(View view, final Handler handler) {
        // The handler receives what 0, so its handleMessage must treat that code as the end of the
        // exit.
        slideOut(view, new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Slides a dialog view down; callback.onAnimationEnd runs when it is out of sight.
     */
    public static void playExitAnimation(View view, final AnimationCallback callback) {
        slideOut(view, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The callback runs on the thread that drives the animation, which is the UI
                    // thread for an attached view.
                    callback.onAnimationEnd();
                }
            }
        });
    }

    /**
     * Another name for playExitAnimation.
     */
    public static void animateOut(View view, AnimationCallback callback) {
        playExitAnimation(view, callback);
    }

    private static void slideOut(View view, final Runnable end) {
        // With no view there is nothing to animate, so the end action runs at once on the calling
        // thread, before this method returns.
        if (view == null) {
            end.run();
            return;
        }
        TranslateAnimation animation = slideDown();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end action waits until here so the message or callback fires only after the
                // view has moved out of sight.
                end.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
