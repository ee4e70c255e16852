// Stand-in for Kongzue Dialog v2 (com.kongzue.dialog.v2), which is not served here: a short tip, as a Toast.
package com.kongzue.dialog.v2;

import android.content.Context;
import android.widget.Toast;

public class TipDialog {
    /** howLong: 0 short, else long. type (warning/error/finish icon) has no icon here. */
    public static void show(Context context, String tip, int howLong, int type) {
        Toast.makeText(context, tip, howLong == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
