/*
 * Lists AppTgResponse.RowsBean items through BaseQuickAdapter with the caller's layout, but
 * convert binds nothing, so every row shows the layout as inflated.
 */
package com.lorromex.gobang.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorromex.gobang.bena.AppTgResponse;

import java.util.List;

public class MoreAdapter extends BaseQuickAdapter<AppTgResponse.RowsBean, BaseViewHolder> {
    public MoreAdapter(int layoutResId, @Nullable List<AppTgResponse.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AppTgResponse.RowsBean rowsBean) {

    }
}
