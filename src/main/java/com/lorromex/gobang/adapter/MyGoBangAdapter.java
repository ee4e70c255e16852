/*
 * Binds a list of level entries to four row layouts through the multi-type adapter base class. The
 * constructor ties type values 1 to 4 to layouts, and convert fills each reused row from its item.
 * Each layout shows the level number, a passed or not-passed badge and a lock icon that takes the
 * number's place. The branches differ in which view ids they set. Only type 1 hides connector
 * images, and only type 4 picks its background from the id.
 */
package com.lorromex.gobang.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorromex.gobang.R;
import com.lorromex.gobang.activity.game.gobang.ItemBean;

import java.util.List;

public class MyGoBangAdapter extends BaseMultiItemQuickAdapter<ItemBean, BaseViewHolder> {
    private List<ItemBean> mList;

    public MyGoBangAdapter(@Nullable List<ItemBean> data) {
        super(data);
        mList = data;
        // Each type value gets its own layout. An item's type must be one of these four values for
        // a layout to exist.
        addItemType(1, R.layout.item_four_game);
        addItemType(2, R.layout.item_three_game);
        addItemType(3, R.layout.item_two_game);
        addItemType(4, R.layout.item_one_game);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemBean item) {
        // The view type is read through the item's position in the data list. A value outside 1 to
        // 4 matches no case, so the row is left unbound.
        switch (getItemViewType(getItemPosition(item))) {
            case 1:
                ImageView iv_right = helper.getView(R.id.iv_right);
                ImageView iv_right2 = helper.getView(R.id.iv_right2);
                ImageView iv_last = helper.getView(R.id.iv_last);

                //第一项不展示连接线
                if (getItemPosition(item) == 0) {
                    iv_right.setVisibility(View.INVISIBLE);
                    iv_right2.setVisibility(View.INVISIBLE);
                    iv_last.setVisibility(View.INVISIBLE);
                } else {
                    // This branch is needed because holders are reused. A holder first bound at
                    // position 0 and then at position 5 must show the connectors again, or they
                    // would stay hidden.
                    iv_right.setVisibility(View.VISIBLE);
                    iv_right2.setVisibility(View.VISIBLE);
                    iv_last.setVisibility(View.VISIBLE);
                }

                // Concatenating with an empty string turns the id into text, so id 7 is shown as
                // 7.
                helper.setText(R.id.tv_four, item.getId() + "");
                if (item.isPass()) {
                    helper.setImageResource(R.id.iv_pass4, R.drawable.pass);
                } else {
                    helper.setImageResource(R.id.iv_pass4, R.drawable.not_passed);
                }

                // Lock value 1 shows the lock and removes the number from the layout, and 2 does
                // the reverse. Any other value changes neither view, so a reused row keeps the
                // state of its previous item. The same rule holds in every branch below.
                if (item.getLock() == 1) {
                    helper.setVisible(R.id.iv_lock, true);
                    helper.setGone(R.id.tv_four, true);
                } else if (item.getLock() == 2) {
                    helper.setGone(R.id.iv_lock, true);
                    helper.setVisible(R.id.tv_four, true);
                }
                break;
            case 2:
                helper.setText(R.id.tv_three, item.getId() + "");
                if (item.isPass()) {
                    helper.setImageResource(R.id.iv_pass3, R.drawable.pass);
                } else {
                    helper.setImageResource(R.id.iv_pass3, R.drawable.not_passed);
                }
                if (item.getLock() == 1) {
                    helper.setVisible(R.id.iv_lock, true);
                    helper.setGone(R.id.tv_three, true);
                } else if (item.getLock() == 2) {
                    helper.setGone(R.id.iv_lock, true);
                    helper.setVisible(R.id.tv_three, true);
                }
                break;
            case 3:
                helper.setText(R.id.tv_two, item.getId() + "");
                if (item.isPass()) {
                    helper.setImageResource(R.id.iv_pass2, R.drawable.pass);
                } else {
                    helper.setImageResource(R.id.iv_pass2, R.drawable.not_passed);
                }
                if (item.getLock() == 1) {
                    helper.setVisible(R.id.iv_lock, true);
                    helper.setGone(R.id.tv_two, true);
                } else if (item.getLock() == 2) {
                    helper.setGone(R.id.iv_lock, true);
                    helper.setVisible(R.id.tv_two, true);
                }
                break;
            case 4:
                //通关
                if (item.isPass()) {
                    helper.setImageResource(R.id.iv_pass1, R.drawable.pass);
                } else {
                    helper.setImageResource(R.id.iv_pass1, R.drawable.not_passed);
                }
                // Only id 1 gets the bg01 background and every other id gets bg1. Setting one of
                // them on each bind resets reused rows.
                if (item.getId() == 1) {
                    helper.setBackgroundResource(R.id.cl_one, R.drawable.bg01);
                } else {
                    helper.setBackgroundResource(R.id.cl_one, R.drawable.bg1);
                }

                if (item.getLock() == 1) {
                    helper.setVisible(R.id.iv_lock, true);
                    helper.setGone(R.id.tv_one, true);
                } else if (item.getLock() == 2) {
                    helper.setGone(R.id.iv_lock, true);
                    helper.setVisible(R.id.tv_one, true);
                }
                helper.setText(R.id.tv_one, item.getId() + "");

                break;
        }
    }
}
