package com.brirolor.sportmodule.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * The 3-2-1 countdown before a workout starts: each number shrinks and fades for one second,
 * then the next one is shown (repeat()); end() comes after "1".
 */
public class CountDownUtils {
    private static final int COUNT = 3;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface AnimationState {
        void start();

        void repeat();

        void end();
    }

    public static void startAnimation(TextView textView, AnimationState state) {
        state.start();
        showNumber(textView, COUNT, state);
    }

    private static void showNumber(TextView textView, int number, AnimationState state) {
        textView.setText(String.valueOf(number));
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1.0f, 0.2f));
        set.setDuration(1000);
        textView.startAnimation(set);
        // The steps are timed by the handler, not by the animation, so the countdown ends on time
        // even when the view is not drawn.
        HANDLER.postDelayed(() -> {
            if (number > 1) {
                state.repeat();
                showNumber(textView, number - 1, state);
            } else {
                state.end();
            }
        }, 1000);
    }
}
