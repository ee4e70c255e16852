/*
 * Shows a list of video entries in a RecyclerView, each as a cover image and a title. The
 * constructor keeps the caller's list by reference. updateData replaces its contents and addData
 * appends to it, and both then rebind every row. A tap on a row's container records its position,
 * passes it to the registered listener and rebinds all rows.
 */
package com.lorromex.gobang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorromex.gobang.R;
import com.lorromex.gobang.utils.EmptyUtils;
import com.shehuan.niv.NiceImageView;
import com.galrera.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecyclerViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this empty list with whatever it receives, including null, and
     * getItemCount reports 0 rows for null.
     */
    private List<VideoInfoBean> mDataList = new ArrayList<>();
    private int clickedPosition = 0;

    public RecommendAdapter(Context mContext, List<VideoInfoBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void updateData(List<VideoInfoBean> mDataList) {
        // Copied first, so the rows stay when the list given is the adapter's own.
        List<VideoInfoBean> rows = new ArrayList<>(mDataList);
        this.mDataList.clear();
        this.mDataList.addAll(rows);
        notifyDataSetChanged();
    }

    /**
     * Appends the given rows after the current ones in order, keeping duplicates, then rebinds
     * every row rather than only the new range.
     */
    public void addData(List<VideoInfoBean> mDataList) {
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // Set once per holder. The position is read at tap time, so it follows the row after
            // the data changes.
            holder.lin_getting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is stored in clickedPosition before the listener gets it. The
                    // full rebind that follows redraws every row.
                    clickedPosition = holder.getAdapterPosition();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(clickedPosition);
                    }
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder viewHolder, int i) {
        try {
            // TextUtils.isEmpty is true for both null and empty strings, so either one falls back
            // to the bundled default image. Because of this, a reused row never keeps the previous
            // entry's cover.
            if (TextUtils.isEmpty(mDataList.get(i).getCoverImage())) {
                Glide.with(mContext).load(R.mipmap.default_img).into(viewHolder.mImg);
            } else {
                // fitCenter scales the cover to fit inside the view while keeping its aspect
                // ratio.
                Glide.with(mContext).load(mDataList.get(i).getCoverImage()).fitCenter().into(viewHolder.mImg);
            }

            EmptyUtils.isEmpty(mDataList.get(i).getUpVote());

            // A null title shows no text, not the title of the row bound before.
            if (mDataList.get(i).getTitle() != null) {
                viewHolder.mTextView.setText(mDataList.get(i).getTitle());
            } else {
                viewHolder.mTextView.setText("");
            }

        } catch (Exception e) {
            // Exceptions while binding are printed, and the row keeps whatever was set before the
            // failure.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Caches the views of one row at creation, so binding reads fields instead of searching the
     * layout.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        NiceImageView mImg;
        TextView tv_hinr;
        LinearLayout lin_getting;

        public RecyclerViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.tv_active);
            mImg = view.findViewById(R.id.img_active);
            tv_hinr = view.findViewById(R.id.tv_hinr);
            lin_getting = view.findViewById(R.id.lin_getting);

        }
    }

}
