/*
 * Shows VideoResponse.Row items through BaseQuickAdapter, with the cover image loaded by Glide
 * into iv_free and the title put in tv_free. The row layout comes from the caller's layoutResId.
 * LoadMoreModule turns on the base adapter's load-more support.
 */
package com.lorromex.gobang.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorromex.gobang.R;
import com.lorromex.gobang.bena.VideoResponse;

import java.util.List;

public class FreeAdapter extends BaseQuickAdapter<VideoResponse.Row, BaseViewHolder> implements LoadMoreModule {
    public FreeAdapter(int layoutResId, @Nullable List<VideoResponse.Row> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, VideoResponse.Row row) {
        // No fallback image is set here, so Glide gets the row's cover value exactly as given.
        Glide.with(getContext()).load(row.getCoverImage()).into((ImageView) baseViewHolder.getView(R.id.iv_free));
        baseViewHolder.setText(R.id.tv_free,row.getTitle());
    }
}
