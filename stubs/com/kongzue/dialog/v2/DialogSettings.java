// Stand-in for Kongzue Dialog v2 (com.kongzue.dialog.v2), which is not served here: the settings
// the app sets. The plain dialogs of this stand-in keep the app theme, so they read none of them.
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static boolean use_blur;
    public static int style;
    public static int tip_theme;
    public static int dialog_theme;
}
