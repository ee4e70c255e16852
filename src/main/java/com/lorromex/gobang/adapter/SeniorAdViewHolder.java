/*
 * Wraps a BaseViewHolder row and looks up its bannerView container once, at construction, so ad
 * content can later be placed in it.
 */
package com.lorromex.gobang.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorromex.gobang.R;

public class SeniorAdViewHolder extends BaseViewHolder {
    public FrameLayout mBannerView;


    public SeniorAdViewHolder(View itemView) {
        super(itemView);
        mBannerView = itemView.findViewById(R.id.bannerView);
    }

}
