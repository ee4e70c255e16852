/*
 * Feeds a RecyclerView of video rows from a list of VideoInfoBean. Each bound row gets a cover
 * image, title, play count and today's date, and its VideoView gets the item's link plus a fresh
 * StandardVideoController. A tap on a row's lin_getting area records the row's position, passes it
 * to the optional OnItemClickListener and rebinds every row. getPlatformAd asks the platform ad
 * service which ad network to use, then either loads a TopOn interstitial or hands the request to
 * AdCommonUtils. When that ad ends or cannot be shown, the row's cover and start icon are hidden
 * and its player starts; that player is kept in mvideoView so pause() can stop it.
 */
package com.lorromex.gobang.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.lorromex.gobang.R;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.widget.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.AdVideoCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.VideoInfoBean;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.bean.resp.RespPlatAdBean;
import com.galrera.framework.request.RequestPlatAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class SeniorAdapter extends RecyclerView.Adapter<SeniorAdapter.RecyclerViewHolder> {
    /**
     * Holds whatever list the constructor received, not a copy, so updateData and addData change
     * the caller's list too.
     */
    private List<VideoInfoBean> mDataList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Adapter position of the last tapped row, or -1 (RecyclerView.NO_POSITION) if the tapped row
     * had no position at the moment of the tap.
     */
    private int clickedPosition = 0;
    private String pay_switch;
    private Activity mActivity;
    /**
     * Stays null until getPlatformAd runs, and while it is null pause() does nothing.
     */
    private VideoView mvideoView = null;
    /**
     * Formatted once, as yyyy-MM-dd in the device's default time zone, when the adapter is built.
     * Every row shows this same string, and it does not roll over at midnight while the adapter
     * lives.
     */
    private String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private String mConfigValue;
    private String TAG = "SeniorAdapter";
    /**
     * Holds only the most recently created interstitial. The loaded callback reads this field
     * rather than a local, so it acts on whichever instance was created last.
     */
    private ATInterstitial mInterstitialAd;

    public SeniorAdapter(Context mContext, Activity mActivity, String mConfigValue, List<VideoInfoBean> dataList,  String pay_switch) {
        this.mContext = mContext;
        this.mDataList = dataList;
        this.pay_switch = pay_switch;
        this.mActivity = mActivity;
        this.mConfigValue = mConfigValue;

    }


    /**
     * 刷新数据
     *
     * @param dataList
     */
    public void updateData(List<VideoInfoBean> dataList) {
        // Because the list is cleared before copying, dataList must be a different list from
        // mDataList; passing the adapter's own list would leave it empty.
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param dataList
     */
    public void addData(List<VideoInfoBean> dataList) {
        // New items go after the existing rows, but notifyDataSetChanged rebinds every row, so
        // each visible player also gets a new controller.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_senior, null);


        final RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        try {
            holder.lin_getting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at tap time rather than captured at creation, because
                    // holders are reused for different rows. During a pending removal it is -1,
                    // which is passed on unchanged.
                    clickedPosition = holder.getAdapterPosition();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(clickedPosition);

                    }
                    // Rebinds all rows after every tap, whether or not a listener is set.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {


            // TextUtils.isEmpty covers both null and the empty string, so either one shows the
            // launcher icon instead of a remote cover.
            if (TextUtils.isEmpty(mDataList.get(position).getCoverImage())) {
                Glide.with(mContext).load(R.mipmap.ic_launcher).into(holder.fm_image);
            } else {
                Glide.with(mContext).load(mDataList.get(position).getCoverImage()).fitCenter().into(holder.fm_image);
            }
            String url = mDataList.get(position).getLink();

            holder.sx_titles.setText(mDataList.get(position).getTitle());


            holder.player.setUrl(url);


            // Appends a suffix to the up-vote count, e.g. 1200 becomes "1200次播放".
            holder.tv_hinr.setText(mDataList.get(position).getUpVote() + "次播放");
            holder.tv_day.setText(today);

            // A new controller is built on each bind, so a recycled holder never keeps the
            // previous item's title in its controls.
            StandardVideoController controller = new StandardVideoController(mContext);

            controller.addDefaultControlComponent(mDataList.get(position).getTitle(), false);
            holder.player.setVideoController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // A null list, which the constructor accepts, counts as zero rows.
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public void pause() {
       // Only the single player recorded in mvideoView is paused; players in other rows are left
       // as they are.
       if(mvideoView!=null){
           mvideoView.pause();
       }
    }

    /**
     * Requests the in-screen ad for the index position and plays the holder's video once the ad is
     * out of the way. The outcomes that start holder.player are load failure, close, video error,
     * fail, error, timeout and a thrown exception; a successful display alone never starts it.
     */
    private void getPlatformAd(RecyclerViewHolder holder) {
        // Every path below starts this row's player, so it is the one pause() pauses.
        mvideoView = holder.player;
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("inscreen");
            reqPlatAdBean.setAppId("gobang3");
            reqPlatAdBean.setAdPosition("index");
            // The channel comes from stored preferences under app_channel_no, with a fixed default
            // when none is saved.
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","huawei"));
            reqPlatAdBean.setAppCode("1.1.7");
            reqPlatAdBean.setAdsenseCode("YOUR_ADSENSE_CODE");
            String deviceId = String.valueOf(DeviceUuidFactory.getInstance(mActivity).getDeviceUuid());
            String app_aoid = SPUtils.getInstance().getString("app_aoid", "");
            // A stored app_aoid is used as the device number; if it is empty, the UUID from
            // DeviceUuidFactory is used instead.
            reqPlatAdBean.setDeviceNo(StringUtils.isEmpty(app_aoid) ? deviceId : app_aoid);

            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is first unwrapped by ResponseBaseUtils, and only the unwrapped
                    // text is checked and parsed. A response that fails isSuccess or has no data
                    // leaves the row untouched.
                    String res = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(res)) {
                        RespPlatAdBean respPlatAdBean = new Gson().fromJson(res, RespPlatAdBean.class);
                        if (respPlatAdBean != null && respPlatAdBean.getData() != null) {
                            ReqAdParamBean reqAdParamBean = respPlatAdBean.getData();
                            // "toponad" in any letter case selects the TopOn path; any other
                            // value, including null, goes to AdCommonUtils.
                            if(StringUtils.equalsIgnoreCase(respPlatAdBean.getData().getAdPlatform(), "toponad")){
                                // The SDK key is the remark when the remark is non-empty, and the
                                // adKey otherwise.
                                ATSDK.init(mActivity, reqAdParamBean.getAdAppId(), StringUtils.isEmpty(reqAdParamBean.getRemark())? reqAdParamBean.getAdKey():reqAdParamBean.getRemark());
                                mInterstitialAd = new ATInterstitial(mActivity, reqAdParamBean.getAdCodeId());
                                mInterstitialAd.setAdListener(new ATInterstitialListener() {

                                    @Override
                                    public void onInterstitialAdLoaded() {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdLoaded");
                                        // show is called only when the SDK reports the ad ready.
                                        if (mInterstitialAd.isAdReady()) {
                                            mInterstitialAd.show(mActivity);
                                        }

                                    }

                                    @Override
                                    public void onInterstitialAdLoadFail(AdError adError) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdLoadFail");
                                        // Hiding the cover and start icon uncovers the player
                                        // before it starts; the same three steps repeat in each
                                        // terminal callback below.
                                        holder.fm_image.setVisibility(View.GONE);
                                        holder.start.setVisibility(View.GONE);
                                        holder.player.start();
                                    }

                                    @Override
                                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdClicked");
                                    }

                                    @Override
                                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdShow");
                                    }

                                    @Override
                                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdClose");
                                        holder.fm_image.setVisibility(View.GONE);
                                        holder.start.setVisibility(View.GONE);
                                        // The row's video starts only after the interstitial is
                                        // dismissed, so the ad and the video do not play at once.
                                        holder.player.start();
                                    }

                                    @Override
                                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdVideoStart");
                                    }

                                    @Override
                                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdVideoEnd");
                                    }

                                    @Override
                                    public void onInterstitialAdVideoError(AdError adError) {
                                        Log.d(TAG, " TopOn SDK onInterstitialAdVideoError");
                                        holder.fm_image.setVisibility(View.GONE);
                                        holder.start.setVisibility(View.GONE);
                                        holder.player.start();
                                    }
                                });
                                mInterstitialAd.load();

                            }else {
                                // Permission requesting is switched off before the request is
                                // delegated.
                                reqAdParamBean.setReqPermission(false);
                                AdCommonUtils.sendAdRequest(reqAdParamBean, mActivity, mActivity, null, new AdVideoCallBackListener() {

                                    @Override
                                    public void playComplete() {
                                        Log.d(TAG, "playComplete: ");
                                    }

                                    @Override
                                    public void skipped() {
                                        Log.d(TAG, "skipped: ");
                                    }

                                    @Override
                                    public void rewardVerify(boolean verify, int rewardNum, String errorMsg) {
                                        Log.d(TAG, "rewardVerify: ");
                                    }

                                    @Override
                                    public void onRewardArrived(boolean verify, int rewardType, Bundle extraInfo) {
                                        Log.d(TAG, "onRewardArrived: ");
                                    }



                                    @Override
                                    public void success(String msg) {
                                        // Success only logs; playback waits for close, or for
                                        // fail, error or onTimeout.
                                        Log.d(TAG, "success: ");
                                    }

                                    @Override
                                    public void fail(String msg) {
                                        Log.d(TAG, "fail: ");
                                        holder.fm_image.setVisibility(View.GONE);
                                        holder.start.setVisibility(View.GONE);
                                        holder.player.start();
                                    }

                                    @Override
                                    public void error(String msg) {
                                        Log.d(TAG, "fail: ");
                                        holder.fm_image.setVisibility(View.GONE);
                                        holder.start.setVisibility(View.GONE);
                                        holder.player.start();
                                    }

                                    @Override
                                    public void onTimeout(String msg) {
                                        Log.d(TAG, "onTimeout: ");
                                        holder.fm_image.setVisibility(View.GONE);
                                        holder.start.setVisibility(View.GONE);
                                        holder.player.start();
                                    }

                                    @Override
                                    public void close(String msg) {
                                        holder.fm_image.setVisibility(View.GONE);
                                        holder.start.setVisibility(View.GONE);
                                        holder.player.start();
                                    }
                                }, false);

                            }


                        }

                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building and sending the request land here. Callback
            // code runs later, outside this try, so its failures are not caught here, and the
            // player is started directly as a fallback.
            e.printStackTrace();
            holder.fm_image.setVisibility(View.GONE);
            holder.start.setVisibility(View.GONE);
            holder.player.start();
        }


    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * All views are looked up once per holder, so binding never searches the view tree again;
         * start refers to the image_start view.
         */
        private final VideoView player;
        private final ImageView fm_image;
        private final ImageView start;
        private final TextView sx_titles;
        private final LinearLayout lin_getting;
        private final TextView tv_hinr;
        private final TextView tv_day;


        public RecyclerViewHolder(View view) {
            super(view);

            player = view.findViewById(R.id.player);
            fm_image = view.findViewById(R.id.fm_image);
            start = view.findViewById(R.id.image_start);
            sx_titles = view.findViewById(R.id.sx_titles);
            lin_getting = view.findViewById(R.id.lin_getting);
            tv_hinr = view.findViewById(R.id.tv_hinr);
            tv_day = view.findViewById(R.id.tv_day);

        }
    }
}
