// Stand-in for the maker's dialog library (not served): a confirm dialog over the activity in
// front; OK closes it and runs the given listener.
package app.lib.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.lib.common.util.ContextUtils;

public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showConfirm(String message, View.OnClickListener onOk) {
        AlertDialog dialog = new AlertDialog.Builder(ContextUtils.getTopActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            dialog.dismiss();
            onOk.onClick(view);
        });
    }
}
