/*
 * Lists FeedBackBean entries, each showing a masked phone number, the creation time, the opinion
 * text and an optional reply. onBindViewHolder fills the row from the bean at that position and
 * shows the reply block only when the reply is non-empty. getPhoneString masks the middle of the
 * phone number before display. updateData and addData change the caller's list in place, since the
 * constructor stores that reference, and then rebind every row.
 */
package com.lorromex.gobang.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.gobang.R;
import com.lorromex.gobang.component.JustifyTextView;
import com.lorromex.gobang.utils.EmptyUtils;
import com.galrera.framework.bean.FeedBackBean;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<FeedBackBean> mList;
    private String TAG = "FeedBackListAdapter";
    private int currentPosition = -1;

    public FeedBackListAdapter(Activity activity, List<FeedBackBean> dataList ) {
        Log.d("TAG--",  "" + dataList.size());
        this.mActivity = activity;
        this.mList = dataList;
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
        // Holders carry no click handling, and rows only display data.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_list, null);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

         try {
             // Each field is read from one bean so the row always reflects a single entry.
             FeedBackBean feedBackBean = mList.get(position);

             holder.phone_txt.setText(getPhoneString(feedBackBean.getPhone()));
             holder.create_time_txt.setText(feedBackBean.getCreateTime());
             holder.opinion_txt.setText(feedBackBean.getOpinion());

             // Both branches set visibility because holders are recycled, and a row reused from
             // one with a reply must hide the block again.
             if(EmptyUtils.isNotEmpty(feedBackBean.getReply())){
                 holder.reply_container.setVisibility(View.VISIBLE);
                 holder.reply_txt.setText(feedBackBean.getReply());
             }else{
                 holder.reply_container.setVisibility(View.GONE);
             }
        } catch (Exception e) {
            // A failed bind is printed, and the row keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows mList directly.
        return mList.size();
    }



    /**
     * The holder caches the row's containers and text views, with the opinion and reply shown in
     * JustifyTextView.
     */
    public class  RecyclerViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout opinion_container;
        private LinearLayout reply_container;

        private TextView phone_txt;
        private TextView create_time_txt;

        private JustifyTextView opinion_txt;

        private JustifyTextView reply_txt;

        public RecyclerViewHolder(View view) {
            super(view);
            opinion_container = view.findViewById(R.id.opinion_container);
            reply_container = view.findViewById(R.id.reply_container);
            phone_txt = view.findViewById(R.id.phone_txt);
            create_time_txt = view.findViewById(R.id.create_time_txt);
            opinion_txt = view.findViewById(R.id.opinion_txt);
            reply_txt = view.findViewById(R.id.reply_txt);
        }

    }


    /**
     * Clears before refilling, so newList has to be a different object from the held list.
     */
    public void updateData(List<FeedBackBean> newList) {
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    public void addData(List<FeedBackBean> newList) {
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Keeps the first 3 and last 2 characters around six asterisks. For example, "13812345678"
     * becomes "138******78" and "123456" becomes "123******56".
     */
    private String getPhoneString(String phone){
         if(EmptyUtils.isNotEmpty(phone)){
             // Values shorter than 6 characters, and values EmptyUtils reports as empty, are
             // returned unchanged.
             if(phone.length()>=6){
                String before_str = phone.substring(0,3);
                String last_str = phone.substring(phone.length()-2);
                phone = before_str+"******"+last_str;
             }
         }
         return phone;
    }

}
