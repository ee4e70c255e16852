/*
 * Collects a contact and a comment from the user and sends them as feedback. A TextWatcher on the
 * comment shows the typed length against wordLimitNum and trims input past it. Submitting checks
 * that the contact is a phone number or email and that the comment is not empty, then after 500 ms
 * sends the request with app, device, channel and token fields. A reply with code 0 clears both
 * fields and opens FeedBackResultActivity, while request errors, an empty reply or another code
 * show a failure message.
 */
package com.lorromex.gobang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorromex.gobang.R;
import com.lorromex.gobang.utils.EmptyUtils;
import com.lorromex.gobang.utils.ResponseUtils;
import com.lorromex.gobang.utils.StatusBarUtil;
import com.lorromex.gobang.widget.DeviceUuidFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqFeedBack;
import com.galrera.framework.request.RequsetFeedBack;
import com.galrera.framework.util.ValidUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 功能：意见反馈
 */
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate; the response callback uses it to build the result intent.
     */
    private Context context;
    private EditText feedbackContact;  //联系方式
    private EditText feedbackComment;  //反馈意见
    private TextView feedbackSubmit;
    private TextView leftNum;
    private String TAG = "FeedBackActivity";
    /**
     * Maximum comment length; longer input is trimmed in afterTextChanged.
     */
    private int wordLimitNum = 200;
    private PromptDialog promptDialog;
    private TextView feedback_more_btn;
    private ImageView ivBack;
    private View my_topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体颜色为黑色
                .statusBarColor(R.color.table_cocle)//状态栏颜色设置为@color/table_cocle
                .autoDarkModeEnable(true)//打开状态栏模式匹配
                .init();


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.activity_feedback);

        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, this);

        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        context = this;
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);

        feedbackContact = findViewById(R.id.feedback_contact);
        feedbackComment = findViewById(R.id.feedback_comment);
        feedbackSubmit = findViewById(R.id.feedback_submit);
        leftNum = findViewById(R.id.leftNum);

        ivBack.setOnClickListener(this);
        feedbackSubmit.setOnClickListener(this);

        feedback_more_btn = findViewById(R.id.feedback_more_btn);
        feedback_more_btn.setOnClickListener(this);

        // 监听事件。每当输入框内容发生变化，就传回数据，以对字数限制进行监听
        feedbackComment.addTextChangedListener(new TextWatcher() {
            // Holds the text seen in onTextChanged so that afterTextChanged can test its length.
            private CharSequence enterWords;
            private int selectionStart;
            private int selectionEnd;
            private int remainingWords;

            /*
             * 在文本变化之前的状态
             * s 输入框显示文本 start 起始位置 count文本数量 after变化后的数量
             * */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /*
             * 在文本变化时的状态
             * s:输入框显示文本  start:起始位置  before:变化前  count：文本数量
             * */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enterWords = s;
            }

            /*
             * 变化之完成之后的状态
             * s 输入框显示文本
             * */
            @Override
            public void afterTextChanged(Editable s) {
                //字数监听判断
                remainingWords = wordLimitNum - s.length();
                // remainingWords is 200 minus the length, so this shows the length typed, e.g. 150
                // characters gives "150/200字".
                leftNum.setText(200 - remainingWords + "/200字");
                // Read before any trimming, so both usually point just after the new input.
                selectionStart = feedbackComment.getSelectionStart();
                selectionEnd = feedbackComment.getSelectionEnd();
                if (enterWords.length() > wordLimitNum) {
                    //删除超出判定的文本
                    s.delete(selectionStart - 1, selectionEnd);

                    int tempSelection = selectionEnd;

                    feedbackComment.setText(s);
                    feedbackComment.setSelection(tempSelection);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_submit:
                submitFeedBack();
                break;
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.feedback_more_btn:
                // The more button opens the results screen directly, without submitting.
                Intent intent = new Intent(FeedBackActivity.this,FeedBackResultActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
            // The back key leaves the same way as the back icon.
            supportFinishAfterTransition();
    }

    /**
     * Checks in order that the contact is present, that it is valid as a phone or email, and that
     * the comment is present. The first failure shows its error and nothing is sent; sendMsg is
     * scheduled only when all checks pass.
     */
    private void submitFeedBack() {
        //提交反馈
        Log.d("submitFeedBack -- ", "=====");
        if (TextUtils.isEmpty(feedbackContact.getText())) {
            promptDialog.showError("联系方式不能为空");
            return;
        } else {
            //检验 联系方式 输入的格式
            String contact = feedbackContact.getText().toString();
            if (!(ValidUtils.isPhone(contact) || ValidUtils.isEmail(contact))) {
                promptDialog.showError("请输入正确的联系方式");
                return;
            }
        }
        if (TextUtils.isEmpty(feedbackComment.getText())) {
            promptDialog.showError("意见描述不能为空");
            return;
        } else {
            // new Handler() binds to the looper of the calling thread, here the main thread from
            // onClick, so sendMsg runs there 500 ms later.
            new Handler().postDelayed(new Runnable() {
                /**请求后台操作**/
                @Override
                public void run() {
                    sendMsg();
                }
            }, 500);
        }
    }

    /**
     * Shows the loading dialog, fills ReqFeedBack from the form and device data and posts it; both
     * callbacks dismiss the dialog before showing the outcome.
     */
    private void sendMsg() {
        try {
            promptDialog.showLoading("提交中...");
            ReqFeedBack reqFeedBack = new ReqFeedBack();
            reqFeedBack.setApp_id("gobang3");
            reqFeedBack.setPhone_num(feedbackContact.getText().toString());
            reqFeedBack.setFeed_back(feedbackComment.getText().toString());
            // The stored app_aoid is preferred as the device id; the generated device UUID is used
            // only when app_aoid is empty.
            String uuid = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String aoid = SPUtils.getInstance().getString("app_aoid", "");
            reqFeedBack.setImei(!StringUtils.isEmpty(aoid) ? aoid : uuid);
            reqFeedBack.setAppId("gobang3");
            reqFeedBack.setAppCode("1.1.7");
            // The channel number comes from preferences, with a fixed default when none is stored.
            reqFeedBack.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqFeedBack.setToken(ResponseUtils.getUserToken());
            RequsetFeedBack.addData(reqFeedBack, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    promptDialog.dismiss();
                    promptDialog.showError("反馈失败");
                }

                @Override
                public void onResponse(String response, int i) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    promptDialog.dismiss();

                    // An empty unwrapped reply counts as a failure without any parsing.
                    if (EmptyUtils.isEmpty(result)) {
                        promptDialog.showError("反馈失败");
                    } else {
                        Gson gson = new Gson();
                        JsonObject resp = gson.fromJson(result, JsonObject.class);
                        // The reply must carry a numeric code field, and 0 means success.
                        int status = resp.get("code").getAsInt();
                        if (status == 0) {
                            promptDialog.showSuccess("反馈成功");
                            //清空数据
                            feedbackContact.setText("");
                            feedbackComment.setText("");
                            Intent intent = new Intent(context, FeedBackResultActivity.class);
                            startActivity(intent);
                        } else {
                            promptDialog.showError("反馈失败");
                        }
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions while building or sending the request show the failure message.
            promptDialog.showError("反馈失败");
        }
    }
}
