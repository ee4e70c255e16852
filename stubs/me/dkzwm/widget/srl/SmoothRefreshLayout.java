// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl), which is not served here: a FrameLayout
// holding its child; it has no pull-to-refresh or spring effect, so its setters only accept values.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class SmoothRefreshLayout extends FrameLayout {
    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableLoadMore(boolean disable) {
    }

    public void setMode(int mode) {
    }

    public void setDurationToClose(int duration) {
    }

    public void setSpringBackInterpolator(Interpolator interpolator) {
    }
}
