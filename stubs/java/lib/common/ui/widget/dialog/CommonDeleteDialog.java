// Stand-in for the maker's delete dialog (not served): the message, a delete button that closes the
// dialog and runs the given listener, and a cancel button.
package lib.common.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public class CommonDeleteDialog extends DialogFragment {
    private String message;
    private View.OnClickListener onDelete;

    public static CommonDeleteDialog newInstance(String message, View.OnClickListener onDelete) {
        CommonDeleteDialog dialog = new CommonDeleteDialog();
        dialog.message = message;
        dialog.onDelete = onDelete;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("删除", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.setOnShowListener(shown -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            dismiss();
            onDelete.onClick(view);
        }));
        return dialog;
    }
}
