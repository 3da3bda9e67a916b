/*
 * Checks MediaUtils helpers: listing the image and video files of one folder into MediaItems,
 * file-type tests by name, an MD5 hex digest, a brightness colour matrix, the app version code,
 * and whether the keyguard reports the device locked.
 */
package com.taltalia.ubell.publico.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;

import com.taltalia.ubell.publico.entity.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsImagesAndVideosOfOneFolder() throws Exception {
        File dir = context.getFilesDir();
        // Of these files, only a.jpg and b.mp4 are media. c.txt is skipped, and so is the sub.jpg
        // directory created next.
        for (String name : new String[]{"a.jpg", "b.mp4", "c.txt"}) new File(dir, name).createNewFile();
        new File(dir, "sub.jpg").mkdir();
        // A modification time of 0 lets the item's date be checked against the epoch formatted as
        // yyyy-MM-dd.
        new File(dir, "b.mp4").setLastModified(0);
        List<MediaItem> items = new ArrayList<>();
        MediaUtils.listMediaFiles(dir.getPath(), items);
        assertEquals(2, items.size());
        // The order of the two items is not fixed, so the video is picked by type 1.
        MediaItem video = items.get(0).getType() == 1 ? items.get(0) : items.get(1);
        assertEquals("b.mp4", video.getName());
        assertEquals(MediaUtils.formatDate(new Date(0), "yyyy-MM-dd"), video.getTime());

        // A missing folder adds nothing and does not throw, so items keeps its two entries.
        MediaUtils.listMediaFiles(new File(dir, "missing").getPath(), items);
        assertEquals(2, items.size());
    }

    @Test
    public void fileTypesMatchBySubstring() {
        // Extensions are found anywhere in the name and case matters, so "a.mp4.tmp" is a video
        // and "A.MP4" is not.
        assertTrue(MediaUtils.isVideoFile("a.mp4.tmp"));
        assertFalse(MediaUtils.isVideoFile("A.MP4"));
        assertFalse(MediaUtils.isImageFile(null));
    }

    @Test
    public void md5IsLowercaseHexDigest() {
        // This is the standard MD5 digest of "abc" in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MediaUtils.md5("abc"));
    }

    @Test
    public void brightnessScalesRgbOnly() {
        float[] m = MediaUtils.createScaleColorMatrix(0.5f).getArray();
        // In ColorMatrix's 4x5 layout, index 12 is the blue scale and index 18 the alpha scale.
        // Brightness 0.5 sets blue to 1.5 and leaves alpha at 1.
        assertEquals(1.5f, m[12], 0f);
        assertEquals(1f, m[18], 0f);
    }

    @Test
    public void versionCodeComesFromTheManifest() {
        assertEquals(15, MediaUtils.getVersionCode(context));
    }

    @Test
    public void deviceLockFollowsTheKeyguard() {
        assertFalse(MediaUtils.isDeviceLocked());
        // Restricted input mode on the keyguard is what makes the device count as locked.
        shadowOf(context.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        assertTrue(MediaUtils.isDeviceLocked());
    }
}
