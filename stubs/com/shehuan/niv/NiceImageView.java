// Stand-in for NiceImageView (com.shehuan.niv), which is not served here: a plain ImageView (no
// rounded corners or border).
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NiceImageView extends ImageView {
    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
