/*
 * Holds a banner container from the item layout so a DetailsAdapter_qipu list row can host an ad
 * view.
 */
package com.lorromex.gobang.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.lorromex.gobang.R;

public class AdViewHolder extends DetailsAdapter_qipu.RecyclerViewHolder {
    public FrameLayout mBannerView;


    public AdViewHolder(View itemView) {
        super(itemView);
        mBannerView = itemView.findViewById(R.id.bannerView);
    }

}
