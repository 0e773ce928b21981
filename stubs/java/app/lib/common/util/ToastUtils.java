// Stand-in for the maker's toast utility library (not served): a toast in the set colours, shown
// on the main thread whichever thread asks.
package app.lib.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static int backgroundColor;
    private static int textColor;

    private ToastUtils() {
    }

    public static void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public static void setTextColor(int color) {
        textColor = color;
    }

    public static void show(String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        Toast toast = Toast.makeText(ContextUtils.getContext(), text, Toast.LENGTH_SHORT);
        TextView view = new TextView(ContextUtils.getContext());
        view.setText(text);
        view.setBackgroundColor(backgroundColor);
        view.setTextColor(textColor);
        view.setPadding(32, 16, 32, 16);
        toast.setView(view);
        toast.show();
    }
}
