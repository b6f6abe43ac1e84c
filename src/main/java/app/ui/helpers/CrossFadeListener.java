package app.ui.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

// Hides the current view when its animation ends, then plays the animation on the next view.
public final class CrossFadeListener implements AnimationListener {
    public final View nextView;
    public final View view;

    public final Animation animation;

    public CrossFadeListener(final View view, final Animation animation, final View nextView) {
        this.view = view;
        this.animation = animation;
        this.nextView = nextView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The finished view is removed from layout rather than only hidden.
        this.view.setVisibility(View.GONE);
        // Replacing the listener on the shared animation ends the chain: the new one does nothing
        // on end, so it stops after nextView.
        this.animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // nextView appears only once its animation has started.
                nextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        this.nextView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
