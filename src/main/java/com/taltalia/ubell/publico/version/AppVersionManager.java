/*
 * Tracks the newest published app version and offers the user an upgrade. requestPlayVersion
 * scrapes the store listing on an IO thread and saves what it finds in a private preferences file.
 * Later, checkAppVersion compares that saved value with the installed versionName. If the saved
 * version is newer, it shows a dialog whose upgrade button opens the store app or the store's web
 * page. init must run first, because the preferences are opened from the Application it stores.
 */
package com.taltalia.ubell.publico.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.taltalia.common.util.Logger;
import com.tantos.vhOme2.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AppVersionManager {

    /**
     * Gates only the Log.i output of logDebug; Logger calls run regardless.
     */
    private boolean debug = false;
    private Application application;
    private int mode = 0;
    private int connectTimeout = 60000;

    /**
     * The holder class creates the instance on the first call, and class loading makes that
     * creation thread-safe.
     */
    public static AppVersionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private String appName;
    private String channel;
    private int sdkType;
    private SharedPreferences appVersionSP;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * 初始化方法
     */
    public void init(Application application, String appName, int sdkType, int mode, String channel) {
        logDebug("init");
        this.application = application;
        this.appName = appName;
        this.sdkType = sdkType;
        this.mode = mode;
        this.channel = channel;
    }

    public void requestPlayVersion() {
        Logger.info("getAppPlayVersion");
        // The result is delivered on the main thread. An empty result is not saved, so a version
        // stored earlier is kept.
        getObsAppPlayVersion().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                Logger.info("play version: " + result);
                if (!TextUtils.isEmpty(result)) {
                    savePlayVersion(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.printException(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private Observable<String> getObsAppPlayVersion() {
        // subscribeOn(io) keeps the blocking network fetch off the main thread; any exception
        // thrown by the fetch reaches onError, where it is only logged.
        return Observable.create(AppVersionManager::readAppPlayVersion).subscribeOn(Schedulers.io());
    }

    private static void readAppPlayVersion(ObservableEmitter<String> emitter) throws Exception {
        // Requests the English listing, so the "Current Version" label matches, with a 30-second
        // timeout and a desktop browser user agent and referrer.
        Document doc = Jsoup
                .connect("https://play.google.com/store/apps/details?id=com.tantos.vhOme2&hl=en")
                .timeout(30000)
                .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                .referrer("http://www.google.com").get();
        String playVersion = "";
        if (doc != null) {
            // Takes the text of each sibling of every element whose own text contains the label.
            // When there are several, the last one visited wins; when nothing matches, an empty
            // string is emitted.
            Elements els = doc.getElementsContainingOwnText("Current Version");
            for (Element el : els) {
                if (el.siblingElements() != null) {
                    Elements elements = el.siblingElements();
                    for (Element element : elements) {
                        playVersion = element.text();
                    }
                }
            }
        }
        emitter.onNext(playVersion);
        emitter.onComplete();
    }

    /**
     * 检查新版本
     */
    public void checkAppVersion(Activity activity) {
        Logger.info("checkAppVersion");
        String playVersion = getSavedVersion();
        // Does nothing until an earlier requestPlayVersion has saved a version.
        if (TextUtils.isEmpty(playVersion)) {
            return;
        }
        boolean isNeedUpdate = false;
        try {
            String currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            String[] latestVersion = playVersion.split("\\.");
            String[] arrayVersios = currentVersion.split("\\.");
            if (latestVersion.length >= 2 && arrayVersios.length >= 2) {
                // Versions are compared as major*10+minor, so the patch part is ignored: a saved
                // "2.3.1" gives 23 and an installed "2.1" gives 21, and since 23 > 21 an upgrade
                // is offered.
                int versionPlay = Integer.parseInt(latestVersion[0]) * 10 + Integer.parseInt(latestVersion[1]);
                int versionCurrent = Integer.parseInt(arrayVersios[0]) * 10 + Integer.parseInt(arrayVersios[1]);
                Logger.info("latest: " + versionPlay + " current: " + versionCurrent);
                if (versionPlay > versionCurrent) {
                    isNeedUpdate = true;
                } else {
                    isNeedUpdate = false;
                }
            }
        } catch (Exception e) {
            // A non-numeric part or a failed package lookup lands here and leaves isNeedUpdate
            // false, so no dialog is shown.
            Logger.printException(e);
        }
        if (!isNeedUpdate) {
            return;
        }
        // Both buttons dismiss the dialog; only the upgrade button also opens the store.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.key_upgrade))
                .setMessage(activity.getString(R.string.key_app_new_version_hint))
                .setPositiveButton(activity.getString(R.string.key_upgrade),
                        (dialog1, which) -> onUpgradeClick(activity, dialog1, which))
                .setNegativeButton(activity.getString(R.string.key_cancel), (dialog1, which) -> onCancelClick(dialog1, which))
                .create();
        dialog.show();
    }

    private static void onUpgradeClick(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Goes through the singleton because this static handler has no instance of its own.
        AppVersionManager.getInstance().gotoAppStore(activity);
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void gotoAppStore(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // First tries the market scheme, limited to the store app package. If no activity
            // resolves it, the same intent, still tied to that package, is retried with the web
            // URL.
            intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +
                        activity.getPackageName()));
                activity.startActivity(intent);
            }
        } catch (Exception anfe) {
            // If starting either intent throws, a plain web-URL intent with no package is tried,
            // so any browser can open it. A second failure is only logged, and only when debug is
            // on.
            logDebug(anfe.getMessage());
            // Google Play app is not installed, you may want to open the app store link
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                activity.startActivity(intent);
            } catch (Exception e) {
                logDebug(anfe.getMessage());
            }
        }
    }

    private AppVersionManager() {
    }

    private SharedPreferences getAppVersionSP() {
        if (appVersionSP == null) {
            // Opened lazily from the Application given to init, so calling this before init throws
            // NullPointerException.
            appVersionSP = application.getSharedPreferences("version", Context.MODE_PRIVATE);
        }
        return appVersionSP;
    }

    private SharedPreferences.Editor appVersionSPEditor;

    private SharedPreferences.Editor getAppVersionSPEditor() {
        if (appVersionSPEditor == null) {
            // The editor is created once and reused for every save.
            appVersionSPEditor = getAppVersionSP().edit();
        }
        return appVersionSPEditor;
    }

    private void savePlayVersion(String playVersion) {
        // commit writes synchronously; it runs on the main thread because onNext is observed
        // there.
        getAppVersionSPEditor().putString("info_version", playVersion).commit();
    }

    private String getSavedVersion() {
        // Returns an empty string when nothing has been saved, which checkAppVersion treats as
        // nothing to compare.
        return getAppVersionSP().getString("info_version", "");
    }

    private void logDebug(String message) {
        if (debug) {
            Log.i("AppVersionManager", message);
        }
    }

    private static class SingletonHolder {
        private static final AppVersionManager INSTANCE = new AppVersionManager();
    }
}
