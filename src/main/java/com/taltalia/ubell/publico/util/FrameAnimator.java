/*
 * Starts and stops, as one group, the frame animations held by a set of image views.
 * bindAnimations must run first to collect each view's drawable.
 */
package com.taltalia.ubell.publico.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

public class FrameAnimator {
    private Context context;
    private AnimationDrawable[] animations;

    public FrameAnimator(Context context) {
        this.context = context;
    }

    public void bindAnimations(ImageView[] views) {
        animations = new AnimationDrawable[views.length];
        for (int i = 0; i < views.length; i++) {
            // The cast requires every view's drawable to be an AnimationDrawable; any other
            // drawable throws ClassCastException here.
            animations[i] = (AnimationDrawable) views[i].getDrawable();
        }
    }

    public void startAnimations() {
        if (animations.length > 0) {
            for (int i = 0; i < animations.length; i++) {
                animations[i].start();
            }
        }
    }

    public void stopAnimations() {
        if (animations != null) {
            for (int i = 0; i < animations.length; i++) {
                animations[i].stop();
            }
        }
    }
}
