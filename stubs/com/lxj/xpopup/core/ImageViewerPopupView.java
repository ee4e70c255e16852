// Stand-in for XPopup (com.lxj.xpopup), which is not served here: one image, full screen, loaded by
// the caller's loader; a tap closes it. It has no save button.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {
    private final Object url;
    private final XPopupImageLoader imageLoader;

    public ImageViewerPopupView(Context context, Object url, XPopupImageLoader imageLoader) {
        super(context);
        this.url = url;
        this.imageLoader = imageLoader;
    }

    public ImageViewerPopupView isShowSaveButton(boolean isShow) {
        return this;
    }

    @Override
    protected void onCreate() {
        ImageView image = new ImageView(getContext());
        image.setOnClickListener(v -> dismiss());
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
        imageLoader.loadImage(0, url, image);
    }

    @Override
    public BasePopupView show() {
        super.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return this;
    }
}
