/*
 * Connects MyActivity's annotated fields and its onClick method to the views of a layout. The
 * constructor looks up each id in source and stores the view in the matching target field. For the
 * eleven clickable ids it also keeps the view in a private field and sets a listener that forwards
 * to target.onClick. unbind later undoes all of this through those same fields.
 */
package com.lorromex.gobang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorromex.gobang.R;

public class MyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to mean the bindings are already
   * cleared.
   */
  private MyActivity target;

  /**
   * This and the other private view fields exist only so unbind can remove their click listeners;
   * each holds the same object as the matching target field.
   */
  private View viewPersonal;

  private View viewTextVip;

  private View viewPrimary;

  private View viewIntermediate;

  private View viewSenior;

  private View viewScore;

  private View viewWalking;

  private View viewVs;

  private View viewVipMyLogo;

  private View viewPlayImgBtn;

  private View viewStudyImgBtn;

  /**
   * Uses the window's decor view as the source, so it finds views only after setContentView has
   * run.
   */
  public MyActivity_ViewBinding(MyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyActivity_ViewBinding(final MyActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from source, and castView throws when the
    // view is not of the field's class; the description string names the field and method in that
    // error.
    View view;
    view = Utils.findRequiredView(source, R.id.personal, "field 'personal' and method 'onClick'");
    target.personal = Utils.castView(view, R.id.personal, "field 'personal'", LinearLayout.class);
    viewPersonal = view;
    // The debouncing listeners share one flag across all instances, so a second click that arrives
    // before the first has been handled is dropped, and a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_vip, "field 'text_vip' and method 'onClick'");
    target.text_vip = Utils.castView(view, R.id.text_vip, "field 'text_vip'", TextView.class);
    viewTextVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.primary, "field 'primary' and method 'onClick'");
    target.primary = Utils.castView(view, R.id.primary, "field 'primary'", RelativeLayout.class);
    viewPrimary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.intermediate, "field 'intermediate' and method 'onClick'");
    target.intermediate = Utils.castView(view, R.id.intermediate, "field 'intermediate'", RelativeLayout.class);
    viewIntermediate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.senior, "field 'senior' and method 'onClick'");
    target.senior = Utils.castView(view, R.id.senior, "field 'senior'", RelativeLayout.class);
    viewSenior = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score, "field 'score' and method 'onClick'");
    target.score = Utils.castView(view, R.id.score, "field 'score'", RelativeLayout.class);
    viewScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.walking, "field 'walking' and method 'onClick'");
    target.walking = Utils.castView(view, R.id.walking, "field 'walking'", RelativeLayout.class);
    viewWalking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vs, "field 'vs' and method 'onClick'");
    target.vs = Utils.castView(view, R.id.vs, "field 'vs'", RelativeLayout.class);
    viewVs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These five views take no clicks, so they get typed lookups with no listener and no private
    // field.
    target.vs_image = Utils.findRequiredViewAsType(source, R.id.vs_image, "field 'vs_image'", ImageView.class);
    target.name_text = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name_text'", TextView.class);
    target.head_image = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.play_img_btn, "field 'play_img_btn' and method 'onClick'");
    target.play_img_btn = Utils.castView(view, R.id.play_img_btn, "field 'play_img_btn'", ImageView.class);
    viewPlayImgBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_img_btn, "field 'study_img_btn' and method 'onClick'");
    target.study_img_btn = Utils.castView(view, R.id.study_img_btn, "field 'study_img_btn'", ImageView.class);
    viewStudyImgBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_my_logo, "field 'vip_my_logo' and method 'onClick'");
    target.vip_my_logo = Utils.castView(view, R.id.vip_my_logo, "field 'vip_my_logo'", ImageView.class);
    viewVipMyLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.me_tv2 = Utils.findRequiredViewAsType(source, R.id.me_tv2, "field 'me_tv2'", TextView.class);
    target.my_user_vip = Utils.findRequiredViewAsType(source, R.id.my_user_vip, "field 'my_user_vip'", ImageView.class);
  }

  /**
   * Clears all sixteen target fields, then detaches and drops the listeners of the eleven stored
   * views, so the views and the activity no longer refer to each other.
   */
  @Override
  public void unbind() {
    MyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a second unbind call hits the check above and throws.
    this.target = null;

    target.personal = null;
    target.text_vip = null;
    target.primary = null;
    target.intermediate = null;
    target.senior = null;
    target.score = null;
    target.walking = null;
    target.vs = null;
    target.vs_image = null;
    target.name_text = null;
    target.head_image = null;
    target.play_img_btn = null;
    target.study_img_btn = null;
    target.vip_my_logo = null;
    target.me_tv2 = null;
    target.my_user_vip = null;

    // Removing the listener drops the anonymous object that holds the activity as target.
    viewPersonal.setOnClickListener(null);
    viewPersonal = null;
    viewTextVip.setOnClickListener(null);
    viewTextVip = null;
    viewPrimary.setOnClickListener(null);
    viewPrimary = null;
    viewIntermediate.setOnClickListener(null);
    viewIntermediate = null;
    viewSenior.setOnClickListener(null);
    viewSenior = null;
    viewScore.setOnClickListener(null);
    viewScore = null;
    viewWalking.setOnClickListener(null);
    viewWalking = null;
    viewVs.setOnClickListener(null);
    viewVs = null;
    viewPlayImgBtn.setOnClickListener(null);
    viewPlayImgBtn = null;
    viewStudyImgBtn.setOnClickListener(null);
    viewStudyImgBtn = null;
    viewVipMyLogo.setOnClickListener(null);
    viewVipMyLogo = null;
  }
}
