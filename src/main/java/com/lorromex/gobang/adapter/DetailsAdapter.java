/*
 * Binds VideoInfoBean items into item_details rows that show a cover image and the title in two
 * text views. Glide loads the cover URL when it is non-empty, and the launcher icon otherwise.
 * Tapping a row's lin_getting area reports the holder's current adapter position to the listener
 * and then rebinds every row. updateData and addData change the caller's list in place, since the
 * constructor stores that reference.
 */
package com.lorromex.gobang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorromex.gobang.R;
import com.lorromex.gobang.utils.EmptyUtils;
import com.galrera.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.RecyclerViewHolder> {
    private Context mContext;
    /**
     * The initial empty list is replaced by the constructor's argument.
     */
    private List<VideoInfoBean> mDataList = new ArrayList<VideoInfoBean>();
    private OnItemClickListener onItemClickListener;
    private List<Boolean> isClicks;
    /**
     * Adapter position of the most recent tap.
     */
    private int clickedPosition=0;

    public DetailsAdapter(Context mContext, List<VideoInfoBean> dataList) {
        this.mContext = mContext;
        this.mDataList = dataList;
        isClicks = new ArrayList<Boolean>();
    }

    /**
     * Clears and then refills the held list, so newList must be a different object; after clear,
     * the same list would add nothing.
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
        TextView mTextView;
        TextView tv_hinr;
        TextView tv_daces;
        RelativeLayout lin_getting;
        ImageView mImg;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            mTextView =itemView.findViewById(R.id.tv_active);
            mImg =itemView.findViewById(R.id.img_active);
            tv_hinr =itemView.findViewById(R.id.tv_hinr);
            lin_getting =itemView.findViewById(R.id.lin_getting);
            tv_daces =itemView.findViewById(R.id.tv_daces);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets one click listener, wired at creation rather than at every bind.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_details, null);
        final RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        try {
            recyclerViewHolder.lin_getting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so a recycled holder reports the row it
                    // currently shows.
                    clickedPosition = recyclerViewHolder.getAdapterPosition();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(clickedPosition);
                    }
                    // Every row is rebound after each tap.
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
        Log.d("aaaa",":mdataList===" + mDataList.size());
        try {
            // TextUtils.isEmpty is true for both null and "", so either one falls back to the
            // launcher icon.
            if (TextUtils.isEmpty(mDataList.get(position).getCoverImage())) {
                Glide.with(mContext).load(R.mipmap.ic_launcher).into(holder.mImg);
            } else {
                // fitCenter scales the whole cover to fit inside the ImageView.
                Glide.with(mContext).load(mDataList.get(position).getCoverImage()).fitCenter().into(holder.mImg);
            }
             EmptyUtils.isEmpty(mDataList.get(position).getUpVote());
            // The title is written into both text views of the row.
            holder.tv_daces.setText(mDataList.get(position).getTitle());
            holder.mTextView.setText(mDataList.get(position).getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

}
