// Stand-in for the vendor SDK's OS-version helper.
package com.taltalia.common.util;

import android.os.Build;

public final class SystemUtil {
    private SystemUtil() {}

    public static boolean isAndroidQOrAbove() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
