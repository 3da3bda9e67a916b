/*
 * Static helpers for media handling: a brightness colour matrix, the app version code, MD5 hex
 * strings, file-type checks by path text, date formatting, device state queries, and a directory
 * scan that turns files into MediaItem entries. listMediaFiles builds on isImageFile, isVideoFile
 * and formatDate, and the order of the type checks there decides each item's type.
 */
package com.taltalia.ubell.publico.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.taltalia.common.util.Logger;
import com.taltalia.ubell.publico.App;
import com.taltalia.ubell.publico.entity.MediaItem;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MediaUtils {

    public static ColorMatrix createScaleColorMatrix(float brightness) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // The argument is an offset from unity: 0 leaves colours unchanged, 0.2 scales red, green
        // and blue by 1.2, and -1 scales them to 0 (black); alpha keeps a factor of 1 and every
        // translation term is 0.
        brightness = 1 + brightness;
        colorMatrix.set(new float[]{
                brightness, 0, 0, 0, 0,
                0, brightness, 0, 0, 0,
                0, 0, brightness, 0, 0,
                0, 0, 0, 1, 0
        });
        return colorMatrix;
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            // Falls back to 1 after logging when the package lookup fails.
            return 1;
        }
    }

    public static String md5(final String str) {
        String result;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the hash of non-ASCII text depends
            // on that charset.
            md.update(str.getBytes());
            result = toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the result is the decimal String.hashCode, a different format
            // from the 32-character hex digest.
            result = String.valueOf(str.hashCode());
        }
        return result;
    }

    private static String toHex(byte[] bts) {
        StringBuilder sb = new StringBuilder();
        for (byte bt : bts) {
            // Masking with 0xFF turns a signed byte into 0 to 255 so no sign-extended prefix
            // appears; e.g. -1 gives "ff" and 10 gives "a", which the padding below turns into
            // "0a", keeping two characters per byte.
            String tmp = Integer.toHexString(bt & 0XFF);
            if (tmp.length() == 1) {
                sb.append('0');
            }
            sb.append(tmp);
        }
        return sb.toString();
    }

    public static boolean isVideoFile(String file) {
        // Matches ".mp4" anywhere in the path and case-sensitively, so "clip.MP4" gives false and
        // "a.mp4.bak" gives true; isImageFile works the same way for ".jpg".
        return file != null && file.contains(".mp4");
    }

    public static Bitmap createVideoThumbnail(String filePath) {
        return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    public static boolean isImageFile(String file) {
        return file != null && file.contains(".jpg");
    }

    private static SimpleDateFormat createDateFormat(String pattern) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which holds mutable state;
        // Locale.ENGLISH fixes digits and names regardless of the device locale.
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = createDateFormat(pattern);
        return sdf.format(date);
    }

    public static void listMediaFiles(String path, List<MediaItem> mediaList) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a readable directory, and mediaList is then
        // left unchanged.
        if (files == null) {
            return;
        }
        // Walks the listing from last entry to first and appends to the caller's list without
        // clearing it; subdirectories and files matching neither extension are skipped.
        for (int i = files.length - 1; i >= 0; i--) {
            if (files[i].isFile()) {
                String filePath = files[i].getAbsolutePath();
                MediaItem media = new MediaItem(null, null);
                media.setPath(filePath);
                media.setName(files[i].getName());
                Date date = new Date(files[i].lastModified());
                try {
                    media.setTime(formatDate(date, "yyyy-MM-dd"));
                } catch (Exception e) {
                    Logger.logException(e);
                    // A file whose date fails to format is logged and left out.
                    continue;
                }
                // type 0 is an image, type 1 a video
                if (isImageFile(filePath)) {
                    media.setType(0);
                    mediaList.add(media);
                } else if (isVideoFile(filePath)) {
                    media.setType(1);
                    mediaList.add(media);
                }
            }
        }
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isDeviceLocked() {
        KeyguardManager km = (KeyguardManager) App.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        // Reports false when the KeyguardManager service is unavailable.
        return km != null && km.inKeyguardRestrictedInputMode();
    }
}
