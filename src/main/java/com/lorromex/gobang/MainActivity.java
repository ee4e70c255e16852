/*
 * Hosts the main screen: a ViewPager of page fragments kept in step with a bottom navigation bar
 * whose icons are switched by hand between normal and selected images. A game-enabled flag decides
 * both whether the versus menu item is kept and whether a third page is added, so menu positions
 * and page indices line up only through that shared flag. On creation it may request a platform ad
 * for non-VIP users, registers the device and checks for updates. It also forwards activity
 * results to the share SDK and needs two back presses within two seconds to exit.
 */
package com.lorromex.gobang;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.lorromex.gobang.config.InitAdConfig;
import com.lorromex.gobang.fragment.fragmentFour;
import com.lorromex.gobang.fragment.fragmentOne;
import com.lorromex.gobang.fragment.fragmentTwo;
import com.lorromex.gobang.fragment.fragmentthree;
import com.lorromex.gobang.utils.AdToponUtils;
import com.lorromex.gobang.utils.DeviceUtils;
import com.lorromex.gobang.utils.ResponseUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.galrera.framework.bean.req.ReqVersion;
import com.galrera.framework.util.UpdateChecker;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

  /**
   * Also passed to the ad helper as its tag.
   */
  private String TAG = "MainActivity";
  private ViewPager viewPager;
  private BottomNavigationView bottomNavigationView;

  // 记录退出时间
  private long lastBackPressTime = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(false).init();

    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    setContentView(R.layout.activity_main);
    initView();

    // Called from onCreate, which already runs on the main thread, so this block runs at once
    // rather than later; exceptions are printed so a failed registration or update check leaves
    // the screen working.
    runOnUiThread(
        () -> {
          try {
            //升级检查
            Log.d(TAG, "DeviceUtils.addDevice ---");
            DeviceUtils.addDevice(this);
            ReqVersion reqVersion = new ReqVersion();
            reqVersion.setAppId("gobang3");
            // Reads the channel that App.onCreate saved, with the same default name if it is
            // missing.
            reqVersion.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            // The version name, not the version code, is sent as the app code.
            reqVersion.setAppCode(com.lorromex.gobang.BuildConfig.VERSION_NAME);
            reqVersion.setPackageName(com.lorromex.gobang.BuildConfig.APPLICATION_ID);
            UpdateChecker.getInstance(this, reqVersion).checkForUpdates();
          } catch (Exception e) {
            e.printStackTrace();
          }
        });
  }

  private void initView() {
    viewPager = findViewById(R.id.viewPager);
    bottomNavigationView = findViewById(R.id.bottom_view);

    // 未开启对弈时移除对弈菜单
    if (!InitAdConfig.isOpenGameFlag()) {
      // Removing the item shifts the later items, so the menu becomes home, classroom, me,
      // matching the two pages that are added when the flag is off.
      bottomNavigationView.getMenu().removeItem(R.id.duiyi);
    }

    // 开启广告且非会员时加载广告
    if (InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser()) {

      // 触发广告
      new AdToponUtils(this, this, TAG).getPlatformAd();
    }

    // 不使用默认的图标着色
    bottomNavigationView.setItemIconTintList(null);
    bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED); // 始终显示底部导航标题
    // ViewPager 页面变化的监听
    viewPager.addOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {

          @Override
          public void onPageScrolled(
              int position, float positionOffset, int positionOffsetPixels) {}

          @Override
          public void onPageSelected(int position) {
            // The item is picked by position, which relies on menu order matching page order;
            // icons are reset after setChecked and before the selected icon is set, so only the
            // current tab shows its selected image.
            MenuItem item = bottomNavigationView.getMenu().getItem(position);
            bottomNavigationView.getMenu().getItem(position).setChecked(true);
            // 需要先重置图标 然后点击那个就改变那个图标
            resetTabIcons();

            if (position == 0) {
              item.setIcon(R.mipmap.tab_icon_home_s);
            } else if (position == 1) {
              item.setIcon(R.mipmap.tab_icon_classroom_s);
            } else if (position == 2) {
              if (InitAdConfig.isOpenGameFlag()) item.setIcon(R.mipmap.tab_icon_vs_s);
              else item.setIcon(R.mipmap.tab_icon_me_s);
            } else if (position == 3 && InitAdConfig.isOpenGameFlag()) {
              item.setIcon(R.mipmap.tab_icon_me_s);
            }
          }

          @Override
          public void onPageScrollStateChanged(int state) {}
        });
    // 创建数据源
    List<Fragment> mList = new ArrayList<>();
    mList.add(new fragmentOne());
    mList.add(new fragmentTwo());
    // Two pages without the game flag, three with it.
    if (InitAdConfig.isOpenGameFlag()) mList.add(new fragmentthree()); // 对弈模块
    FragmentPagerAdapter mAdapter =
        new FragmentPagerAdapter(getSupportFragmentManager()) {
          @Override
          public Fragment getItem(int i) {
            return mList.get(i);
          }

          @Override
          public int getCount() {
            return mList.size();
          }
        };
    // 设置适配器
    viewPager.setAdapter(mAdapter);
    viewPager.setOffscreenPageLimit(0);
    // 底部导航栏的监听
    bottomNavigationView.setOnNavigationItemSelectedListener(
        new BottomNavigationView.OnNavigationItemSelectedListener() {
          @Override
          public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            resetTabIcons();
            switch (item.getItemId()) {
              case R.id.me:
                // "Me" is a screen of its own (fragmentFour is an Activity), not a page.
                startActivity(new Intent(MainActivity.this, fragmentFour.class));
                break;
              case R.id.duiyi:
                // Page 2 exists only when the flag adds the third fragment, which is also the only
                // case where this item is present.
                viewPager.setCurrentItem(2);
                item.setIcon(R.mipmap.tab_icon_vs_s);
                break;
              case R.id.jiangtang:
                viewPager.setCurrentItem(1);
                item.setIcon(R.mipmap.tab_icon_classroom_s);
                break;
              case R.id.shouye:
                viewPager.setCurrentItem(0);
                item.setIcon(R.mipmap.tab_icon_home_s);
                break;
            }
            // Returning false keeps the view from marking the tapped item as selected; the swapped
            // icon shows the choice, and onPageSelected sets the checked state once the page
            // actually changes.
            return false;
          }
        });
  }

  /** 切换对应效果图片 */
  private void resetTabIcons() {
    // Sets every present item back to its normal icon; the versus item is looked up only when the
    // flag is on, because otherwise it was removed and findItem would return null.
    bottomNavigationView.getMenu().findItem(R.id.shouye).setIcon(R.mipmap.tab_icon_home_n);
    bottomNavigationView
        .getMenu()
        .findItem(R.id.jiangtang)
        .setIcon(R.mipmap.tab_icon_classroom_n);
    if (InitAdConfig.isOpenGameFlag())
      bottomNavigationView.getMenu().findItem(R.id.duiyi).setIcon(R.mipmap.tab_icon_vs_n);

    bottomNavigationView.getMenu().findItem(R.id.me).setIcon(R.mipmap.tab_icon_me_n);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarding the result lets the share SDK finish share or login flows that were started from
    // this activity.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 判断用户是否点击了“返回键”
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
      // 与上次点击返回键时刻作差
      if (System.currentTimeMillis() - lastBackPressTime > 2000) {
        //大于2000ms则认为是误操作，使用Toast进行提示
        Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        // 并记录下本次点击“返回键”的时刻，以便下次进行判断
        lastBackPressTime = System.currentTimeMillis();
      } else {
        //小于2000ms则认为是用户确实希望退出程序-调用System.exit()方法进行退出
        System.exit(0);
      }
      // Consuming the back key stops the default handling from finishing the activity on the first
      // press.
      return true;
    }
    // Other keys, and back key events that are not ACTION_DOWN, get the default handling.
    return super.onKeyDown(keyCode, event);
  }
}
