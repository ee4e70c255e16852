/*
 * Launches the app under Robolectric with native graphics and prints the screen it lands on. It
 * either starts at the splash activity, accepts its consent dialog and opens the activity the
 * splash starts, or it opens the class named by the "screen" property directly. It then runs the
 * main looper, prints the activity's class and its visible texts, and writes a PNG of its decor
 * view.
 */
package com.lorromex.gobang;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AlertDialog;


import com.lorromex.gobang.activity.StarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the app as a user starts it and reports the screen it lands on.
 * Not a test; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Requests made while the screen opens need the server to be up before any activity is
        // built.
        TestSupport.startServer();
        String screen = System.getProperty("screen", "");
        Activity shown;
        // An empty "screen" property means a start from the splash; otherwise it must be a fully
        // qualified activity class name, or Class.forName throws.
        if (screen.isEmpty()) {
            Activity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent instanceof AlertDialog) {
                ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            shown = TestSupport.next(splash);
        } else {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
            // "extras" holds comma-separated key=value pairs split at the first '=', so "a=b=c"
            // gives key "a" and value "b=c"; pairs without '=' are skipped.
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            shown = TestSupport.open(intent);
        }
        // Three seconds of looper clock let posted and delayed work, such as server replies, reach
        // the screen before it is captured.
        TestSupport.idle(3000);
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getName());
        System.out.println("Texts: " + TestSupport.texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
