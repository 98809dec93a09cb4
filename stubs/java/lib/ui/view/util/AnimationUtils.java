// Stand-in for the UI library's AnimationUtils: vertical slide-in/slide-out translate animations.
package lib.ui.view.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class AnimationUtils {

    private AnimationUtils() {
    }

    /** Shows the view (when toggleVisibility) and slides it into place moving in the given direction. */
    public static void slideIn(View view, long duration, Animation.AnimationListener listener, boolean toggleVisibility, SlideDirection direction) {
        if (toggleVisibility)
            view.setVisibility(View.VISIBLE);
        slide(view, duration, listener, -sign(direction), 0f, false);
    }

    /** Slides the view out moving in the given direction, then hides it (GONE) when toggleVisibility. */
    public static void slideOut(View view, long duration, Animation.AnimationListener listener, boolean toggleVisibility, SlideDirection direction) {
        slide(view, duration, listener, 0f, sign(direction), toggleVisibility);
    }

    private static float sign(SlideDirection direction) {
        return direction == SlideDirection.TOP_TO_BOTTOM ? 1f : -1f;
    }

    private static void slide(final View view, long duration, final Animation.AnimationListener listener, float fromY, float toY, final boolean hideAtEnd) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (listener != null)
                    listener.onAnimationStart(a);
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (hideAtEnd)
                    view.setVisibility(View.GONE);
                if (listener != null)
                    listener.onAnimationEnd(a);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (listener != null)
                    listener.onAnimationRepeat(a);
            }
        });
        view.clearAnimation();
        view.startAnimation(animation);
    }
}
