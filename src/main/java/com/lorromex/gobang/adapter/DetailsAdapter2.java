/*
 * Shows VideoInfoBean entries as numbered class_item cells, with exactly one cell highlighted. The
 * selection lives in isClicks, one flag per item, which onBindViewHolder rebuilds whenever its
 * size differs from mDataList, and then the first entry is selected. A tap clears all flags, sets
 * the tapped position, notifies the listener and rebinds everything so the highlight moves.
 * updateData and addData edit the caller's list in place, since the constructor keeps that
 * reference.
 */
package com.lorromex.gobang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.gobang.R;
import com.galrera.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DetailsAdapter2 extends RecyclerView.Adapter<DetailsAdapter2.RecyclerViewHolder> {
    private Context mContext;
    private List<VideoInfoBean> mDataList = new ArrayList<VideoInfoBean>();
    private OnItemClickListener onItemClickListener;
    /**
     * Highlight flags, parallel to mDataList, that stay empty until the first bind.
     */
    private List<Boolean> isClicks;
    /**
     * Adapter position of the most recent tap.
     */
    private int clickedPosition=0;

    public DetailsAdapter2(Context mContext, List<VideoInfoBean> dataList) {
        this.mContext = mContext;
        this.mDataList = dataList;
        isClicks = new ArrayList<Boolean>();
    }

    /**
     * A size change makes the next bind reset the highlight to the first item. A same-size
     * replacement keeps the previous highlighted index.
     */
    public void updateData(List<VideoInfoBean> newList) {
        mDataList.clear();
        mDataList.addAll(newList);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> newList) {
        mDataList.addAll(newList);
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int object);
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hinr;
        LinearLayout class_item_container;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // This holder's tv_hinr field holds the numbered video_select view from class_item.
            tv_hinr = itemView.findViewById(R.id.video_select);
            class_item_container = itemView.findViewById(R.id.class_item_container);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.class_item, null);
        final RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        try {
            recyclerViewHolder.class_item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time so a recycled holder reports its current
                    // row.
                    clickedPosition = recyclerViewHolder.getAdapterPosition();
                    // NO_POSITION until the rebind of the previous tap is laid out.
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Resetting every flag before setting one keeps a single highlighted cell.
                    for(int i=0;i<isClicks.size();i++){
                        isClicks.set(i,false);
                    }
                    isClicks.set(clickedPosition,true);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(clickedPosition);
                    }

                    // The full rebind repaints both the previously highlighted cell and the new
                    // one.
                    notifyDataSetChanged();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            // Positions show 1-based, so position 2 is labelled "3".
            holder.tv_hinr.setText(""+(position+1));
            // For example, with 4 items and an empty isClicks, the list becomes false×4 and index
            // 0 is then set to true.
            if(isClicks.size()!=mDataList.size()){
                isClicks.clear();
                for(int i=0;i<mDataList.size();i++){
                    isClicks.add(false);
                }
                isClicks.set(0,true);
            }

            // A cell whose flag is true gets the highlight colour, and any other cell gets the
            // default background.
            if (!isClicks.get(position)) {
                holder.class_item_container.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.class_item_container.setBackgroundColor(Color.parseColor("#fedcbd"));
            }
        } catch (Exception e) {
            // A binding failure is printed, and the row is left as it was.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

}
