/*
 * Shows the activity_xieyi layout under a white status bar, sizes the status_bar placeholder view
 * to the system bar's height, and closes when the back icon is tapped.
 */
package com.lorromex.gobang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorromex.gobang.R;
import com.lorromex.gobang.utils.StatusBarUtil;

/**
 * 协议页面
 */
public class XieYiActivity extends AppCompatActivity {
    private ImageView ivBack;
    private View statusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        ivBack = findViewById(R.id.iv_edit_back);
        statusBar = findViewById(R.id.status_bar);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        // The placeholder view is sized after both bar colors are set, so the layout content
        // starts below the system status bar.
        StatusBarUtil.setMyBarHeight(statusBar, this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
