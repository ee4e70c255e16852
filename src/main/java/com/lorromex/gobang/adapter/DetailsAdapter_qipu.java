/*
 * Binds VideoInfoBean items into item_qipu rows that show a cover image and a title. The cover
 * comes from the item's URL through Glide, with default_img used when the URL is null or empty. A
 * tap on a row's lin_getting area passes the holder's current adapter position to the registered
 * listener. Nothing on screen changes after a tap. updateData and addData change the caller's list
 * in place and then rebind all rows.
 */
package com.lorromex.gobang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorromex.gobang.R;
import com.galrera.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DetailsAdapter_qipu extends RecyclerView.Adapter<DetailsAdapter_qipu.RecyclerViewHolder> {
    private Context mContext;
    private List<VideoInfoBean> mDataList = new ArrayList<VideoInfoBean>();
    private OnItemClickListener onItemClickListener;
    private List<Boolean> isClicks;
    /**
     * Adapter position of the most recent tap.
     */
    private int clickedPosition=0;

    public DetailsAdapter_qipu(Context mContext, List<VideoInfoBean> dataList) {
        this.mContext = mContext;
        this.mDataList = dataList;
        isClicks = new ArrayList<Boolean>();
    }

    /**
     * Clears before refilling, so newList has to be a different list object from the one held.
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

    /**
     * A static holder that caches the title, image and clickable container looked up from
     * item_qipu.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        LinearLayout lin_getting;
        ImageView mImg;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            mTextView =itemView.findViewById(R.id.tv_active);
            mImg =itemView.findViewById(R.id.img_active);
            lin_getting =itemView.findViewById(R.id.lin_getting);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_qipu, null);
        final RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        try {
            recyclerViewHolder.lin_getting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time so a recycled holder reports its current
                    // row. No rebind follows, so the rows stay as they are.
                    clickedPosition = recyclerViewHolder.getAdapterPosition();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(clickedPosition);
                    }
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
            // Null or empty cover URLs fall back to the bundled default image.
            if (TextUtils.isEmpty(mDataList.get(position).getCoverImage())) {
                Glide.with(mContext).load(R.mipmap.default_img).into(holder.mImg);
            } else {
                // fitCenter scales the cover to fit inside the ImageView.
                Glide.with(mContext).load(mDataList.get(position).getCoverImage()).fitCenter().into(holder.mImg);
            }
            holder.mTextView.setText(mDataList.get(position).getTitle());
        } catch (Exception e) {
            // A failed bind is printed, and the row keeps its previous content.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

}
