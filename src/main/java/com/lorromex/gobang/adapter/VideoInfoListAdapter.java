/*
 * Binds each VideoInfoBean into a BaseQuickAdapter row of the given layout: cover image (the
 * launcher icon when the cover is null or empty), title, and play count with the 次播放 suffix. When
 * params1 equals "1", the start icon and cover are set gone.
 */
package com.lorromex.gobang.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorromex.gobang.R;
import com.galrera.framework.bean.VideoInfoBean;

import java.util.List;

public class VideoInfoListAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {
    public VideoInfoListAdapter(int layoutResId, List<VideoInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean item) {
        if(TextUtils.isEmpty(item.getCoverImage())){
            Glide.with(getContext()).load(R.mipmap.ic_launcher).into((ImageView) helper.getView(R.id.fm_image));
        }else {
            Glide.with(getContext()).load(item.getCoverImage()).fitCenter().into((ImageView) helper.getView(R.id.fm_image));
        }

        helper.setText(R.id.sx_titles, item.getTitle());

        helper.setText(R.id.tv_hinr,item.getUpVote()+"次播放");
        // Both branches set visibility because rows are recycled; without the else, a row reused
        // after a params1 "1" item would stay hidden.
        if(StringUtils.equals(item.getParams1(),"1")){
            helper.setGone(R.id.image_start,true);
            helper.setGone(R.id.fm_image,true);
        }else {
            helper.setVisible(R.id.image_start,true);
            helper.setVisible(R.id.fm_image,true);

        }

    }
}
