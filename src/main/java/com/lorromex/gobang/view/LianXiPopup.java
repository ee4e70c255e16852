/*
 * A centered XPopup that shows a victory or failure image with two text buttons and reports the
 * choice through OnSoFListen. onCreate binds the views of popup_lianxi and then attaches the click
 * handlers. showContent swaps the image and the first button's text, and setOnSoFListen stores the
 * callback that the handlers read when a button is tapped.
 */
package com.lorromex.gobang.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorromex.gobang.R;
import com.lxj.xpopup.core.CenterPopupView;

public class LianXiPopup extends CenterPopupView {

    private TextView tvNext;
    private TextView tvFinish;
    private ImageView ivTip;

    public LianXiPopup(Context context) {
        super(context);
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_lianxi;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // initView must run first, because initListen attaches handlers to the views that it looks
        // up.
        initView();
        initListen();
    }

    public interface OnSoFListen {

        void success();

        void fail();
    }
    public OnSoFListen mListen;
    private void initListen() {
        // Both handlers dismiss the popup and then call mListen, so setOnSoFListen must have been
        // called before a button is tapped.
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mListen.success();
            }
        });
        tvFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListen.fail();
            }
        });
    }

    private void initView() {
        ivTip = findViewById(R.id.iv_tip);
        tvNext = findViewById(R.id.tv_next);
        tvFinish = findViewById(R.id.tv_finish);
    }

    /**
     * 显示不同的提示
     */
    public void showContent(int type) {
        // Type 1 sets the victory image and next-level text, and type 2 the failure image and
        // restart text; other values change nothing. ivTip is assigned only in onCreate, so call
        // this after the popup is created.
        switch (type) {
            case 1:
                ivTip.setImageResource(R.drawable.victory);
                tvNext.setText("下一关");
                break;
            case 2:
                ivTip.setImageResource(R.drawable.fail);
                tvNext.setText("重新开启");
                break;
        }
    }

    public void setOnSoFListen(OnSoFListen listen) {
        mListen = listen;
    }
}
