/*
 * Checks that SnackbarUtils.showSnackbar adds a Snackbar with a fixed background colour to the
 * given view group.
 */
package com.taltalia.ubell.publico.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnackbarUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    @Test
    public void showsStyledSnackbarInTheAppTheme() {
        SnackbarUtils.showSnackbar(content, "hello");
        // The Snackbar is shown through the main looper, so the looper is drained before its
        // layout is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The Snackbar's layout is added as the last child of the content view.
        View bar = content.getChildAt(content.getChildCount() - 1);
        assertTrue(bar instanceof Snackbar.SnackbarLayout);
        assertEquals(0xFF323232, ((ColorDrawable) bar.getBackground()).getColor());
    }
}
