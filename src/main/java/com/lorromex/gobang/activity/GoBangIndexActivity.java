/*
 * Shows the level map. Progress lives only in SPUtils under "gobang_pass", the highest level
 * passed. onResume rebuilds all LEVELS items from it, and a tap on an unlocked item stores its
 * number in the static level and opens PlayActivity against the machine. Chessboard reads level
 * when a game ends and calls pass on a win.
 */
package com.lorromex.gobang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lorromex.gobang.R;
import com.lorromex.gobang.activity.game.PlayActivity;
import com.lorromex.gobang.activity.game.gobang.ItemBean;
import com.lorromex.gobang.adapter.MyGoBangAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 闯关地图：关卡进度存在 SP "gobang_pass"（已通过的最高关），第 1 关一开始就解锁
 */
public class GoBangIndexActivity extends AppCompatActivity {
    /**
     * Number of items on the map; Chessboard also treats it as the last level.
     */
    public static final int LEVELS = 20;
    /**
     * 正在闯的关卡，0 表示自由对局（GameActivity 开局时清零）
     */
    public static int level;
    /**
     * Shared with the adapter, so it is refilled in place and then notified rather than replaced.
     */
    private final List<ItemBean> list = new ArrayList<>();
    private MyGoBangAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_gobang_index);
        RecyclerView rv = findViewById(R.id.game_level_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyGoBangAdapter(list);
        rv.setAdapter(adapter);
        // position indexes list directly, which holds because the adapter was built on that same
        // list.
        adapter.setOnItemClickListener((a, view, position) -> {
            ItemBean item = list.get(position);
            if (item.getLock() == 1) {
                Toast.makeText(this, "该关卡尚未解锁", Toast.LENGTH_SHORT).show();
                return;
            }
            // Read by Chessboard at the end of the game; the static value survives moving between
            // the two screens.
            level = item.getId();
            Intent intent = new Intent(this, PlayActivity.class);
            intent.putExtra("playType", "0");
            intent.putExtra("title", "人机对战");
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // rebuilt each time so that a level passed in PlayActivity shows at once
        int passed = SPUtils.getInstance().getInt("gobang_pass", 0);
        list.clear();
        for (int id = 1; id <= LEVELS; id++) {
            // Style cycles 4, 3, 2, 1 from level 1. Levels up to passed are marked as passed, and
            // levels up to passed + 1 are unlocked. With passed = 0, only level 1 is unlocked;
            // with passed = 3, levels 1-3 show as passed and 1-4 are open.
            list.add(new ItemBean(id, 4 - (id - 1) % 4, id <= passed, id <= passed + 1 ? 2 : 1));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 记录通关：已通过的最高关只增不减，下一关随之解锁
     */
    public static void pass(int id) {
        // Replaying an earlier level cannot lower the stored progress.
        if (id > SPUtils.getInstance().getInt("gobang_pass", 0)) {
            SPUtils.getInstance().put("gobang_pass", id);
        }
    }
}
