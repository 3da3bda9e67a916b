/*
 * Checks AppVersionManager's upgrade prompt and store navigation. The latest store version is
 * stored through a private savePlayVersion. checkAppVersion compares it with the installed version
 * and shows a dialog whose positive button opens the store. gotoAppStore opens the store app when
 * one resolves the market intent, and otherwise opens the web page.
 */
package com.taltalia.ubell.publico.version;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AppVersionManagerTest {
    /**
     * The store web page that the dialog button and the browser fallback open.
     */
    private static final Uri PAGE = Uri.parse("https://play.google.com/store/apps/details?id=com.tantos.vhOme2");
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppVersionManager manager = AppVersionManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        // init must run before the manager is used, and each test gets a fresh activity to start
        // intents from.
        manager.init(app, "vhOme2", 0, 0, "play");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void save(String version) {
        // savePlayVersion is private, so it is called by reflection to stand in for a version
        // fetched from the store.
        ReflectionHelpers.callInstanceMethod(manager, "savePlayVersion", ClassParameter.from(String.class, version));
    }

    private void addActivityFor(Intent intent, String pkg) {
        // Registers an activity in the package manager that resolves the intent, so the intent can
        // be started.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, ShadowResolveInfo.newResolveInfo("store", pkg, pkg + ".Main"));
    }

    @Test
    public void newerSavedVersionShowsUpgradeDialogThatOpensTheStore() {
        save("1.6");
        // The saved 1.6 counts as newer, so a dialog is shown.
        manager.checkAppVersion(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the looper lets the click handler run and start the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void sameMinorOrUnreadableVersionShowsNoDialog() {
        // None of these saved versions, well-formed or not, raises a dialog, and the null check at
        // the end covers every call in the loop.
        for (String version : new String[]{"1.5.9", "1.4", "2", "x.y", ""}) {
            save(version);
            manager.checkAppVersion(activity);
        }
        // The installed version is compared, so a release already at 1.6 is not prompted.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.6";
        save("1.6");
        manager.checkAppVersion(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gotoAppStorePrefersThePlayApp() {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tantos.vhOme2"))
                .setPackage("com.android.vending");
        // With the store app resolving the market intent, that intent, bound to its package, is
        // the one started.
        addActivityFor(market, "com.android.vending");
        manager.gotoAppStore(activity);
        // filterEquals compares the action, data, package and the other intent-matching fields,
        // but not extras.
        assertTrue(market.filterEquals(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void gotoAppStoreFallsBackToABrowserWithoutPlay() {
        // checkActivities(true) makes starting an intent that has no matching activity fail, as on
        // a device without the store app, so the manager falls back to the web page.
        shadowOf(app).checkActivities(true);
        // Only a browser is registered for the web page.
        addActivityFor(new Intent(Intent.ACTION_VIEW, PAGE), "com.browser");
        manager.gotoAppStore(activity);
        assertTrue(new Intent(Intent.ACTION_VIEW, PAGE).filterEquals(shadowOf(activity).getNextStartedActivity()));
    }
}
