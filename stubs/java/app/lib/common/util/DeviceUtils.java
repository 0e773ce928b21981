// Stand-in for the maker's device utility library (not served): the device's make, model and
// Android version.
package app.lib.common.util;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }
}
