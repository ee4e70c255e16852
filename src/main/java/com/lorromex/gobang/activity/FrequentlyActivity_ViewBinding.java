/*
 * Wires FrequentlyActivity to its layout. The constructor looks up each view by id and writes it
 * into the activity's fields, failing on a missing view with a message naming the field. It keeps
 * imageBack so that unbind can detach its listener. unbind may run only once: it nulls the target
 * first, so a second call throws.
 */
package com.lorromex.gobang.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorromex.gobang.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Wires FrequentlyActivity to its layout, in the form of MyActivity_ViewBinding: it assigns the
 * five @BindView fields and routes imageBack's clicks to onClick. unbind undoes this.
 */
public class FrequentlyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this marks the bindings as cleared.
   */
  private FrequentlyActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewImageBack;

  public FrequentlyActivity_ViewBinding(FrequentlyActivity target) {
    // Binds against the whole window, so the ids are searched in the activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  public FrequentlyActivity_ViewBinding(final FrequentlyActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    // The same view serves both the field and the click handler, so one lookup is reused for both.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    viewImageBack = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.faqWebView = Utils.findRequiredViewAsType(source, R.id.web_common_view, "field 'faqWebView'", WebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smoothRefreshLayout_test_scale_effect, "field 'refreshLayout'", SmoothRefreshLayout.class);
    target.txtFrequently = Utils.findRequiredViewAsType(source, R.id.txtFrequently, "field 'txtFrequently'", TextView.class);
  }

  @Override
  public void unbind() {
    FrequentlyActivity target = this.target;
    // Guards against a double unbind, which would otherwise clear an already detached target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.imageBack = null;
    target.faqWebView = null;
    target.refreshLayout = null;
    target.txtFrequently = null;

    // Removes the listener, which holds the activity, so the view no longer points back to it.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
