/*
 * Shows a list of VideoInfoBean entries as numbered cells in a RecyclerView, with exactly one cell
 * highlighted as selected. The selection lives in isClicks, a Boolean list that parallels mList.
 * onBindViewHolder rebuilds isClicks whenever its size differs from the data, and then the first
 * entry is selected. A tap clears every flag, sets the tapped one, reports the position to the
 * registered listener and rebinds all rows so the highlight moves. updateData and addData edit the
 * caller's own list in place, because the constructor keeps that reference rather than a copy.
 */
package com.lorromex.gobang.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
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

public class ClassDetailDataAdapter extends RecyclerView.Adapter<ClassDetailDataAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    /**
     * The same List object the caller passed in, so changes made here are visible to the caller.
     */
    private List<VideoInfoBean> mList;
    /**
     * One flag per item, where true marks the highlighted cell; it stays empty until the first
     * bind sizes it.
     */
    private List<Boolean> isClicks;
    /**
     * Adapter position of the most recent tap, written only by the click handler.
     */
    private int currentPosition = 0;

    public ClassDetailDataAdapter(Activity activity, List<VideoInfoBean> dataList ) {
        Log.d("TAG--",  "" + dataList.size());
        this.mActivity = activity;
        this.mList = dataList;
        this.isClicks = new ArrayList<Boolean>();
    }


    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--",  "onCreateViewHolder" );
        View view = LayoutInflater.from(mActivity).inflate(R.layout.class_item, null);
        final RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        try {
            // The listener is attached once per holder and reads the position at tap time, so a
            // recycled holder reports the row it currently shows.
            recyclerViewHolder.itemContainer.setOnClickListener(
                    (v) -> {
                        currentPosition= recyclerViewHolder.getAdapterPosition();
                        // NO_POSITION until the rebind of the previous tap is laid out.
                        if (currentPosition == RecyclerView.NO_POSITION) {
                            return;
                        }

                        // Clearing every flag first keeps at most one cell highlighted.
                        for(int i=0;i<isClicks.size();i++){
                            isClicks.set(i,false);
                        }
                        isClicks.set(currentPosition,true);
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(currentPosition);
                        }
                        // Every row is rebound because both the old and the new highlighted cells
                        // need a new background.
                        notifyDataSetChanged();
                    }
            );

        }catch (Exception e){
            e.printStackTrace();
        }

        return recyclerViewHolder;
    }

    /**
     * Numbers the cell and colours it by its isClicks flag, creating the flags on first use.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Log.d("TAG---class",""+ position);
        try {
            // Numbering is 1-based, so position 0 shows "1" and position 4 shows "5".
            holder.video_select.setText(""+(position+1));
            // For example, on the first bind of 5 items isClicks is empty, so it becomes five
            // false entries and index 0 is then set to true.
            if(isClicks.size()!=mList.size()){
                isClicks.clear();
                for(int i=0;i<mList.size();i++){
                    isClicks.add(false);
                }
                isClicks.set(0,true);
            }

            // An unselected cell gets the default background, and the selected one gets the
            // highlight colour.
            if (!isClicks.get(position)) {
                holder.itemContainer.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.itemContainer.setBackgroundColor(Color.parseColor("#fedcbd"));
            }
        } catch (Exception e) {
            // A failure while binding is printed, and the row keeps whatever it showed before.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The count follows mList directly, and isClicks catches up on the next bind.
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemContainer;
        private TextView video_select;
        public RecyclerViewHolder(View view) {
            super(view);
            itemContainer = view.findViewById(R.id.class_item_container);
            video_select = view.findViewById(R.id.video_select);
        }
    }


    /**
     * If the size changes, the next bind rebuilds isClicks and the highlight returns to the first
     * item. A same-size replacement keeps the old highlighted index.
     */
    public void updateData(List<VideoInfoBean> newList) {
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> newList) {
        mList.addAll(newList);
        notifyDataSetChanged();
    }
}
