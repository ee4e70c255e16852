// Stand-in for youth banner 1.x (com.youth.banner), which is not served here: loads one banner image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, ImageView imageView);
}
