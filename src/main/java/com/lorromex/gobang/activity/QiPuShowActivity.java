/*
 * Displays one game-record cover image and lets the user step through the whole list handed over
 * by QiPuActivity. initView reads the starting image URL, the JSON-encoded list and the start
 * index from the intent, then wires the click handlers and loads the image with Glide. onClick
 * moves xiabiao backward or forward with wrap-around and reloads the image through ShowImage,
 * opens a zoomable viewer on tap, or leaves for the list or home screen. ImageLoader supplies that
 * viewer with Glide-based loading.
 */
package com.lorromex.gobang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorromex.gobang.R;
import com.lorromex.gobang.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.galrera.framework.bean.VideoInfoBean;

import java.io.File;
import java.util.List;

public class QiPuShowActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView qipu_image,back, home_image;
    private TextView up_text, next_text;
    private String url_image;
    /**
     * Rows decoded from the intent; they stay null when the extra is empty or fails to parse.
     */
    private List<VideoInfoBean> mlist;
    /**
     * xiabiao is the index of the shown row, list_size the row count, and lastIndex the highest
     * valid index, used for wrap-around.
     */
    private int xiabiao, list_size, lastIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.touming)
                .statusBarDarkFont(false)
                .init();
        setContentView(R.layout.activity_qpshow);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        initView();
    }

    private void initView() {
        try {
            url_image = getIntent().getStringExtra("url_image");
            String listData2 = getIntent().getStringExtra("mlist");
            // A missing or empty extra skips parsing; a malformed one throws into the catch below
            // and leaves mlist null.
            if (!StringUtils.isEmpty(listData2)) {
                mlist = new Gson().fromJson(listData2, new TypeToken<List<VideoInfoBean>>() {
                }.getType());
            }
            // Defaults to 0 when the extra is absent. It also stays 0 if parsing above threw,
            // since the catch skips this line.
            xiabiao = getIntent().getIntExtra("xiabiao", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // lastIndex stays 0 when no list arrived.
        if (mlist != null) {
            list_size = mlist.size();
            lastIndex = list_size - 1;
        }

        qipu_image = findViewById(R.id.qipu_image);

        back = findViewById(R.id.back);
        home_image = findViewById(R.id.home_image);

        up_text = findViewById(R.id.up_text);
        next_text = findViewById(R.id.next_text);

        qipu_image.setOnClickListener(this);
        back.setOnClickListener(this);
        home_image.setOnClickListener(this);
        up_text.setOnClickListener(this);
        next_text.setOnClickListener(this);

        // The first image comes from the url_image extra, not from mlist, so it shows even when no
        // list arrived.
        Glide.with(this).load(url_image).into(qipu_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the image opens it in a full-screen viewer with saving turned off, using
            // ImageLoader to fetch it.
            case R.id.qipu_image:
                //查看大图
                new XPopup.Builder(QiPuShowActivity.this).asImageViewer(qipu_image, url_image, new ImageLoader())
                        .isShowSaveButton(false)
                        .show();
                break;
            case R.id.back://返回
                // Opens a new list screen with the title and the game-record category, because
                // QiPuActivity finished itself when it opened this one.
                Intent intent_back = new Intent(QiPuShowActivity.this, QiPuActivity.class);
                intent_back.putExtra("title", "棋谱");
                intent_back.putExtra("index_rules", "1143");
                startActivity(intent_back);
                finish();
                break;
            case R.id.home_image://首页
                startActivity(new Intent(QiPuShowActivity.this, MyActivity.class));
                finish();
                break;
            case R.id.up_text://上一张
                // Without records there is nothing to step to.
                if (mlist == null || mlist.isEmpty()) {
                    break;
                }

                // Wraps around: with 3 rows, going back from index 0 jumps to lastIndex 2.
                if (xiabiao == 0) {
                    xiabiao = lastIndex;
                    url_image = mlist.get(xiabiao).getCoverImage();
                    ShowImage(url_image);
                } else {
                    xiabiao--;
                    url_image = mlist.get(xiabiao).getCoverImage();
                    ShowImage(url_image);
                }


                break;
            case R.id.next_text://下一张
                // Without records there is nothing to step to.
                if (mlist == null || mlist.isEmpty()) {
                    break;
                }

                // Wraps around: with 3 rows, going forward from lastIndex 2 returns to 0.
                if (xiabiao == lastIndex) {
                    xiabiao = 0;
                    url_image = mlist.get(xiabiao).getCoverImage();
                    ShowImage(url_image);
                } else {
                    xiabiao++;
                    url_image = mlist.get(xiabiao).getCoverImage();
                    ShowImage(url_image);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Loads the given URL into the main image, replacing what was shown.
     */
    public void ShowImage(String url) {
        Glide.with(this).load(url).into(qipu_image);
    }

    /**
     * Glide-backed loader for the XPopup image viewer; it is static, so it holds no reference to
     * this activity.
     */
    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            // Requests the image at its original size rather than the view's size, so the viewer
            // can zoom into full detail.
            Glide.with(imageView).load(uri).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                // Blocks until Glide has downloaded the file and returns it. On any failure the
                // exception is printed and null is returned.
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
