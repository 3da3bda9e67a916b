/*
 * Checks that FrameAnimator starts and stops the AnimationDrawables of the ImageViews bound to it.
 */
package com.taltalia.ubell.publico.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameAnimatorTest {
    @Test
    public void startsAndStopsTheBoundAnimations() {
        Context context = RuntimeEnvironment.getApplication();
        AnimationDrawable frames = new AnimationDrawable();
        frames.addFrame(new ColorDrawable(0xff000000), 100);
        frames.addFrame(new ColorDrawable(0xffffffff), 100);
        ImageView view = new ImageView(context);
        view.setImageDrawable(frames);
        FrameAnimator animator = new FrameAnimator(context);
        // Stopping before anything is bound must not fail.
        animator.stopAnimations();
        animator.bindAnimations(new ImageView[]{view});
        animator.startAnimations();
        // The two-frame drawable set on the view is running after start and stopped after stop.
        assertTrue(frames.isRunning());
        animator.stopAnimations();
        assertFalse(frames.isRunning());
    }
}
