// Stand-in for the maker's screen utility library (not served): the screen size in pixels.
package lib.common.core.util;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static Point getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
