/*
 * Builds Snackbars whose colours come from colour resources resolved through the App instance,
 * either shown at once or returned for the caller to adjust and show.
 */
package com.taltalia.ubell.publico.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.taltalia.ubell.publico.App;
import com.tantos.vhOme2.R;

public class SnackbarUtils {

    public static void showSnackbar(View view, String message) {
        showSnackbarWithColors(view, message, R.color.snackBarBackground, R.color.snackBarText, Snackbar.LENGTH_SHORT);
    }

    /**
     * backgroundColor and textColor are colour resource ids, not colour values; textColor is
     * applied through setActionTextColor, so it colours the action button text.
     */
    public static void showSnackbarWithColors(View view, String message, int backgroundColor, int textColor, int duration) {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(App.getInstance().getResources().getColor(backgroundColor));
        snackbar.setActionTextColor(App.getInstance().getResources().getColor(textColor));
        snackbar.show();
    }

    public static Snackbar makeSnackbar(View view, String message, int duration) {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        View snackbarView = snackbar.getView();

        snackbarView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.snackBarBackground));
        snackbar.setActionTextColor(App.getInstance().getResources().getColor(R.color.snackBarText));

        // Returned unshown, so the caller can add an action before calling show().
        return snackbar;
    }

}
