/*
 * Picks the battle mode. Both buttons share onClick, which clears the level-map stage and opens
 * PlayActivity. The man-man button sends playType "1" with the two-player title; any other view
 * sends "0" with the man-machine title.
 */
package com.lorromex.gobang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.lorromex.gobang.R;
import com.lorromex.gobang.activity.game.PlayActivity;

/**
 * 对战模式选择：人机对战或双人对战
 */
public class GameActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_game);
        findViewById(R.id.game_man_machine).setOnClickListener(this);
        findViewById(R.id.game_man_man).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than game_man_man is taken as man-machine.
        boolean twoPlayers = v.getId() == R.id.game_man_man;
        // Zero marks free play, so Chessboard.end shows the normal result dialog and records no
        // level progress.
        GoBangIndexActivity.level = 0;
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("playType", twoPlayers ? "1" : "0");
        intent.putExtra("title", twoPlayers ? "双人对战" : "人机对战");
        startActivity(intent);
    }
}
