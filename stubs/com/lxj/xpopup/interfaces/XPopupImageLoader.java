// Stand-in for XPopup (com.lxj.xpopup), which is not served here: the image viewer's loader, in the
// two-method form the app implements.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
