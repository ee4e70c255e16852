// Stand-in for PromptDialog (me.leefeng.promptlibrary), which is not served here: loading as a
// progress dialog, tips as Toasts, the warning alert as an androidx AlertDialog.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class PromptDialog {
    private final Activity activity;
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /** Nothing here is animated. */
    public PromptDialog setViewAnimDuration(long duration) {
        return this;
    }

    public void showLoading(String text) {
        dismiss();
        dialog = ProgressDialog.show(activity, null, text, true, false);
    }

    public void showInfo(String text) {
        tip(text);
    }

    public void showError(String text) {
        tip(text);
    }

    public void showSuccess(String text) {
        tip(text);
    }

    /** The last button is the positive one, the one before it (if any) the negative one. */
    public void showWarnAlert(String text, PromptButton... buttons) {
        dismiss();
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setMessage(text).setCancelable(false);
        PromptButton ok = buttons[buttons.length - 1];
        b.setPositiveButton(ok.text, (d, w) -> ok.click());
        if (buttons.length > 1) {
            PromptButton cancel = buttons[buttons.length - 2];
            b.setNegativeButton(cancel.text, (d, w) -> cancel.click());
        }
        dialog = b.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** A tip takes the place of a loading dialog, as in the library. */
    private void tip(String text) {
        dismiss();
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
