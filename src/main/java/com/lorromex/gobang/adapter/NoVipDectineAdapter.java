/*
 * Shows a list of recharge offers in a RecyclerView with one row highlighted at a time. A tap on a
 * row's container stores that row's position in currentPosition, tells the registered listener and
 * rebinds every row. onBindViewHolder then draws the row whose position equals currentPosition
 * with the selected background and colours, and every other row with the plain ones. The
 * constructor keeps the list by reference, and updateData refills that same list, so the caller's
 * list changes too.
 */
package com.lorromex.gobang.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.gobang.R;
import com.galrera.framework.bean.RechageBean;

import java.util.ArrayList;
import java.util.List;

public class NoVipDectineAdapter extends RecyclerView.Adapter<NoVipDectineAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<RechageBean> mList;

    /**
     * The list must not be null, because its size is read here for the log line and again by
     * getItemCount.
     */
    public NoVipDectineAdapter(Activity activity, List<RechageBean> list) {
        Log.d("TAG--", list.size() + "");
        this.mActivity = activity;
        this.mList = list;
    }

    /**
     * Holds the five views of one offer row, looked up once when the row is inflated so that
     * binding does not search the view tree again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView priceView;
        private TextView salePriceView;
        private LinearLayout itemContainer;
        private RelativeLayout itemRecommend;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.rechage_item_title);
            priceView = (TextView) itemView.findViewById(R.id.rechage_item_price);
            salePriceView = (TextView) itemView.findViewById(R.id.rechage_item_sale_price);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.rechage_item_container);
            itemRecommend = (RelativeLayout) itemView.findViewById(R.id.rechage_item_recommend);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private String type;

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.no_vip_dectine_item, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // The listener is attached once per holder rather than on each bind. It reads the holder's
        // adapter position at tap time, so it stays right after rows move. While the holder has no
        // position, that value is RecyclerView.NO_POSITION (-1), and it is passed on as is.
        holder.itemContainer.setOnClickListener(view1 -> {
            currentPosition = holder.getAdapterPosition();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentPosition);
            }
            // The full rebind is what takes the highlight off the previously selected row. For
            // example, tapping row 2 while row 0 was selected redraws both rows.
            notifyDataSetChanged();
        });
        return holder;
    }


    /**
     * Starts at 0, so the first offer is drawn as selected before any tap.
     */
    private int currentPosition = 0;

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not return it to the pool for
        // reuse at another position.
        holder.setIsRecyclable(false);

        Log.d("TAG---", position + "");
        try {
            //第一项显示推荐标记
            if (position == 0) {
                holder.itemRecommend.setVisibility(View.VISIBLE);
            } else {
                holder.itemRecommend.setVisibility(View.GONE);
            }

            //设置选中item背景
            if (currentPosition == position) {
                // Both branches set the same three texts, and only the background drawable and the
                // three text colours differ. The price is appended after the label and ¥ sign, so
                // a price of 30 ends in ¥30.
                holder.titleView.setText(mList.get(position).getName());
                holder.priceView.setText("原价： ¥" + mList.get(position).getPrice());
                holder.salePriceView.setText("¥" + mList.get(position).getSalePrice());
                // setFlags replaces every paint flag with just strike-through and anti-aliasing
                // rather than adding to the existing ones.
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中间划线
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle_selected));
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_rechange_title_selected));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechange_price_selected));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechange_saleprice_selected));

            } else {
                holder.titleView.setText(mList.get(position).getName());
                holder.priceView.setText("原价： ¥" + mList.get(position).getPrice());
                holder.salePriceView.setText("¥" + mList.get(position).getSalePrice());
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中间划线
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle));
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_rechange_title));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechange_price));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechange_saleprice));
            }

        } catch (Exception e) {
            // Any failure while binding, such as a position past the end of the list, is printed,
            // and the row keeps whatever was set before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<RechageBean> list) {
        // This refills the same list object given to the constructor. The rows are copied first,
        // so passing that same list back in keeps them.
        List<RechageBean> rows = new ArrayList<>(list);
        mList.clear();
        mList.addAll(rows);
        // currentPosition is not reset, so the same index stays highlighted even if it now holds a
        // different offer.
        notifyDataSetChanged();
    }
}
