// Stand-in for XPopup (com.lxj.xpopup), which is not served here: the confirm dialog, the image viewer
// and custom popups the app uses, on android.app.Dialog / androidx AlertDialog.
package com.lxj.xpopup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Returns the dialog's builder; its show() shows it. An empty button text gets the default. */
        public AlertDialog.Builder asConfirm(CharSequence title, CharSequence content,
                                             CharSequence cancelBtnText, CharSequence confirmBtnText,
                                             OnConfirmListener confirmListener,
                                             OnCancelListener cancelListener, boolean isHideCancel) {
            AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                    .setPositiveButton(TextUtils.isEmpty(confirmBtnText) ? "确定" : confirmBtnText, (d, w) -> {
                        if (confirmListener != null) confirmListener.onConfirm();
                    });
            if (!isHideCancel) {
                b.setNegativeButton(TextUtils.isEmpty(cancelBtnText) ? "取消" : cancelBtnText, (d, w) -> {
                    if (cancelListener != null) cancelListener.onCancel();
                });
            }
            return b;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader imageLoader) {
            return new ImageViewerPopupView(context, url, imageLoader);
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
