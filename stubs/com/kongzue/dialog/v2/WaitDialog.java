// Stand-in for Kongzue Dialog v2 (com.kongzue.dialog.v2), which is not served here: one "please wait"
// progress dialog at a time.
package com.kongzue.dialog.v2;

import android.app.ProgressDialog;
import android.content.Context;

public class WaitDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, String tip) {
        dismiss();
        dialog = ProgressDialog.show(context, null, tip, true, false);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
