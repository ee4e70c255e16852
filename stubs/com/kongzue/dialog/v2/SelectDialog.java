// Stand-in for Kongzue Dialog v2 (com.kongzue.dialog.v2), which is not served here: a two-button
// choice on an androidx AlertDialog.
package com.kongzue.dialog.v2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class SelectDialog {
    private final AlertDialog dialog;

    private SelectDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static SelectDialog show(Context context, String title, String content,
                                    String okText, DialogInterface.OnClickListener onOk,
                                    String cancelText, DialogInterface.OnClickListener onCancel) {
        return new SelectDialog(new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(okText, onOk).setNegativeButton(cancelText, onCancel)
                .setCancelable(false).show());
    }

    /** Whether back or a touch outside may close the dialog without either button. */
    public SelectDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        return this;
    }
}
