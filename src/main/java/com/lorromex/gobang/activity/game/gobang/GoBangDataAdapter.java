/*
 * A RecyclerView adapter that labels each row with its 1-based position rather than any ItemBean
 * content. A click on a row stores that row's adapter position, tells the registered listener and
 * rebinds every row. The list passed to the constructor is kept as is, so updateData and addData
 * change the caller's own list.
 */
package com.lorromex.gobang.activity.game.gobang;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.gobang.R;

import java.util.List;

/**
 * 列表适配器，每个条目显示其序号
 */
public class GoBangDataAdapter extends RecyclerView.Adapter<GoBangDataAdapter.RecyclerViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<ItemBean> mList;
    private Activity mActivity;
    /**
     * The last clicked adapter position; onBindViewHolder does not read it.
     */
    private int currentPosition = 0;

    public GoBangDataAdapter(Activity activity, List<ItemBean> data) {
        mActivity = activity;
        mList = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.tools_item, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // The click handler is attached once, when the holder is created, not on each bind. It
            // reads the position at click time, so it stays correct after data changes.
            holder.itemContainer.setOnClickListener(view1 -> {
                currentPosition = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            // Position 0 shows "1", position 4 shows "5".
            holder.titleView.setText(String.valueOf(position + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<ItemBean> data) {
        // Clearing empties the list that was passed to the constructor, so the caller's original
        // list is replaced too.
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<ItemBean> data) {
        // Appends the items and rebinds every row, not just the new ones.
        mList.addAll(data);
        notifyDataSetChanged();
    }


    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_templet_title);
            itemContainer = view.findViewById(R.id.templet_item_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
