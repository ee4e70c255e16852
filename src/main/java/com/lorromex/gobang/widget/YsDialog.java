/*
 * Shows a non-cancelable consent dialog over the splash, unless consent was stored earlier; then
 * success is called at once and no dialog appears. The message is one spannable text with two
 * clickable labels, which open CommentActivity for the agreement and the privacy policy. Agreeing
 * stores the flag and calls success. Refusing calls error and stores nothing, so the dialog comes
 * back on the next start.
 */
package com.lorromex.gobang.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.lorromex.gobang.activity.CommentActivity;

/**
 * The splash's privacy consent dialog. Agreeing is remembered, so later starts go on at once.
 */
public class YsDialog {

    private static final String KEY_AGREED = "app.privacy.agreed";

    public interface YsDialogListener {
        void success();

        void error();
    }

    /**
     * @param view the splash's root view; the dialog is shown over it
     */
    public static void showYsDialog(View view, Activity activity, YsDialogListener listener) {
        // getBoolean defaults to false, so a first run always reaches the dialog.
        if (SPUtils.getInstance().getBoolean(KEY_AGREED)) {
            listener.success();
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(
                "感谢您使用五子棋！我们非常重视您的个人信息和隐私保护，请您在使用前仔细阅读");
        addLink(text, activity, "《用户协议》", "用户协议", "app.protocol.url");
        text.append("和");
        addLink(text, activity, "《隐私政策》", "隐私政策", "app.privacy.url");
        text.append("。点击“同意”即表示您已阅读并同意上述条款；若不同意，将无法使用本应用。");
        // Not cancelable, so Back or a tap outside cannot close it without a choice being made.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    SPUtils.getInstance().put(KEY_AGREED, true);
                    listener.success();
                })
                .setNegativeButton("不同意", (d, which) -> listener.error())
                .show();
        // The message view exists only after show(), so link handling is set afterwards; without
        // LinkMovementMethod the spans would not react to taps.
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void addLink(SpannableStringBuilder text, Activity activity, String label, String title, String keyword) {
        // The span runs from the length before the append to the length after it, covering exactly
        // the label.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                activity.startActivity(new Intent(activity, CommentActivity.class)
                        .putExtra("title", title)
                        .putExtra("keyword", keyword));
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
