// Stand-in for youth banner 1.x (com.youth.banner), which is not served here: one ImageView showing
// the images one after another, switching every few seconds. It draws no indicator.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.Collections;
import java.util.List;

public class Banner extends FrameLayout {
    private static final int DELAY_MS = 3000;
    private final ImageView image;
    private ImageLoaderInterface imageLoader;
    private List<?> images = Collections.emptyList();
    private int current;
    private final Runnable next = () -> {
        current = (current + 1) % images.size();
        showCurrent();
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    /**
     * The gravity is ignored in this stub, unlike the library's Banner, which places its page
     * indicator by it.
     */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner start() {
        removeCallbacks(next);
        current = 0;
        if (!images.isEmpty()) {
            showCurrent();
        }
        return this;
    }

    private void showCurrent() {
        imageLoader.displayImage(getContext(), images.get(current), image);
        if (images.size() > 1) {
            postDelayed(next, DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
