/*
 * Drives the game through its screens in Robolectric. Board taps are sent as touch events through
 * the window. Results are read back from the board, the turn label, the board's shadowed sound
 * pool, the latest dialog and the SPUtils preferences. State shared between steps is static:
 * GoBangIndexActivity.level, the newest PlayActivity's locationInfo, and preferences that
 * forgetPreferences clears after each test. Tests follow the app's order of screens: home, then
 * mode choice, then play, and also the level map with its lock and pass marks.
 */
package com.lorromex.gobang.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.lorromex.gobang.R;
import com.lorromex.gobang.TestSupport;
import com.lorromex.gobang.activity.GameActivity;
import com.lorromex.gobang.activity.GoBangIndexActivity;
import com.lorromex.gobang.activity.MyActivity;
import com.lorromex.gobang.activity.game.PlayActivity;
import com.lorromex.gobang.view.GameDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The game's jobs from its screens: MyActivity -> GameActivity -> PlayActivity, and the level map. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * The turn label's exact text for each side to move, trailing space included.
     */
    private static final String BLACK_TURN = "当前执棋子： 【黑棋】 ", WHITE_TURN = "当前执棋子： 【白棋】 ";
    /** Black's moves that beat the machine (it answers 6,7 6,8 7,6 5,5 8,7 5,8 10,10 10,9). */
    private static final int[][] WINNING = {{7, 7}, {8, 6}, {6, 6}, {8, 8}, {8, 9}, {7, 9}, {9, 9}, {6, 9}, {5, 9}};
    /** Moves on the edge that leave the machine free to make five. */
    private static final int[][] LOSING = {{0, 0}, {0, 2}, {0, 4}, {0, 6}, {0, 8}};

    @After
    public void forgetPreferences() {
        SPUtils.getInstance().clear(); // SPUtils keeps its preferences from one test to the next
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // The static level carries over from earlier tests, so each test starts at 0.
        GoBangIndexActivity.level = 0;
    }

    @Test
    public void gameActivityStartsBothModes() {
        // Set before MyActivity is built; with it at "0", the play button is expected to be
        // visible.
        SPUtils.getInstance().put("app.game.switch", "0");
        MyActivity home = Robolectric.buildActivity(MyActivity.class).setup().get();
        View playButton = home.findViewById(R.id.play_img_btn);
        assertEquals(View.VISIBLE, playButton.getVisibility());
        playButton.performClick();
        Activity game = TestSupport.next(home);
        assertTrue(game instanceof GameActivity);
        String[][] choices = {{"0", "人机对战"}, {"1", "双人对战"}};
        int[] buttons = {R.id.game_man_machine, R.id.game_man_man};
        // getNextStartedActivity consumes each intent, so the second pass sees only the second
        // button's start.
        for (int i = 0; i < 2; i++) {
            game.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(game).getNextStartedActivity();
            assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(choices[i][0], intent.getStringExtra("playType"));
            assertEquals(choices[i][1], intent.getStringExtra("title"));
            Activity play = TestSupport.open(intent);
            assertEquals(choices[i][1], ((TextView) play.findViewById(R.id.top_title)).getText().toString());
        }
    }

    @Test
    public void twoPlayerGameToFiveInARow() {
        Activity play = play("1");
        Chessboard chess = play.findViewById(R.id.chess);
        // Two-player mode hides the colour picker.
        assertEquals(View.GONE, play.findViewById(R.id.xuanze_linear).getVisibility());
        assertEquals(BLACK_TURN, turn());
        // Black fills row 7 and white fills row 8 from x = 3 to 6, each tap handing the turn over;
        // black's (7, 7) then makes five, x 3 to 7.
        for (int i = 0; i < 4; i++) {
            tap(play, 3 + i, 7);
            assertEquals(ChessType.BLACK, chess.getChess(3 + i, 7));
            assertEquals(WHITE_TURN, turn());
            tap(play, 3 + i, 8);
            assertEquals(ChessType.WHITE, chess.getChess(3 + i, 8));
            assertEquals(BLACK_TURN, turn());
        }
        tap(play, 7, 7);
        assertTrue(chess.isGameOver());
        assertEquals("【黑棋】获胜", turn());
        assertEquals(0, gameDialogType());
        // Taps after the game is over place nothing.
        tap(play, 10, 10);
        assertEquals(ChessType.NOCHESS, chess.getChess(10, 10));
        ShadowSoundPool sounds = sounds(chess);
        assertTrue(sounds.wasResourcePlayed(GameConfig.SOUND_RES_ARRAY[GameConfig.RESP_CLICK]));
        assertTrue(sounds.wasResourcePlayed(GameConfig.SOUND_RES_ARRAY[GameConfig.RESP_WIN]));
        assertFalse(sounds.wasResourcePlayed(GameConfig.SOUND_RES_ARRAY[GameConfig.RESP_LOSS]));
    }

    @Test
    public void machineGamesAsBlackAndAsWhite() {
        // black: each move gets an answer, and the player wins
        Activity play = play("0");
        Chessboard chess = play.findViewById(R.id.chess);
        play.findViewById(R.id.black_image).performClick();
        // Eight of the nine moves, each answered at once, so after move i there are 2(i + 1)
        // stones and black is to move again.
        for (int i = 0; i < WINNING.length - 1; i++) {
            tap(play, WINNING[i][0], WINNING[i][1]);
            assertEquals(2 * (i + 1), stones(chess));
            assertEquals(BLACK_TURN, turn());
        }
        tap(play, 5, 9);
        assertTrue(chess.isGameOver());
        assertEquals(0, gameDialogType());
        assertTrue(sounds(chess).wasResourcePlayed(GameConfig.SOUND_RES_ARRAY[GameConfig.RESP_WIN]));

        // white: the machine opens in the middle, then wins
        play = play("0");
        chess = play.findViewById(R.id.chess);
        play.findViewById(R.id.white_image).performClick();
        assertEquals(ChessType.BLACK, chess.getChess(7, 7));
        assertEquals(WHITE_TURN, turn());
        // Four edge moves leave the machine, which opened at (7, 7), free to make five; the loss
        // picture and loss sound follow, with no win sound.
        for (int i = 0; i < 4; i++) {
            tap(play, LOSING[i][0], LOSING[i][1]);
        }
        assertTrue(chess.isGameOver());
        assertEquals("【黑棋】获胜", turn());
        assertEquals(1, gameDialogType());
        assertTrue(sounds(chess).wasResourcePlayed(GameConfig.SOUND_RES_ARRAY[GameConfig.RESP_LOSS]));
        assertFalse(sounds(chess).wasResourcePlayed(GameConfig.SOUND_RES_ARRAY[GameConfig.RESP_WIN]));
    }

    @Test
    public void undoAndRestartWithTheColourPicker() {
        Activity play = play("0");
        Chessboard chess = play.findViewById(R.id.chess);
        View picker = play.findViewById(R.id.xuanze_linear);
        // Machine mode shows the picker first, and a tap before a colour is picked places nothing.
        assertEquals(View.VISIBLE, picker.getVisibility());
        tap(play, 7, 7);
        assertEquals(0, stones(chess));
        play.findViewById(R.id.black_image).performClick();
        assertEquals(View.GONE, picker.getVisibility());

        // Undo with no moves is refused with a toast.
        play.findViewById(R.id.btn_undo).performClick();
        assertEquals("没有可以悔的棋", ShadowToast.getTextOfLatestToast());
        // A move and its answer make 2 stones; one undo clears both and gives the turn back to
        // black.
        tap(play, 7, 7);
        assertEquals(2, stones(chess));
        play.findViewById(R.id.btn_undo).performClick();
        assertEquals(0, stones(chess));
        assertEquals(BLACK_TURN, turn());

        tap(play, 7, 7);
        // Restart clears the board and brings the picker back; choosing white makes the machine
        // open at (7, 7) at once.
        play.findViewById(R.id.btn_restart).performClick();
        assertEquals(0, stones(chess));
        assertEquals(View.VISIBLE, picker.getVisibility());
        play.findViewById(R.id.white_image).performClick();
        assertEquals(View.GONE, picker.getVisibility());
        assertEquals(ChessType.BLACK, chess.getChess(7, 7));
        assertEquals(1, stones(chess));
    }

    @Test
    public void levelMapPlayWinAndLose() {
        MyActivity home = Robolectric.buildActivity(MyActivity.class).setup().get();
        home.findViewById(R.id.primary).performClick();
        // The map is built from the intent MyActivity started, so it gets the same extras as in
        // the real flow.
        ActivityController<GoBangIndexActivity> map = Robolectric.buildActivity(GoBangIndexActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView levels = map.get().findViewById(R.id.game_level_rv);
        // Idling lets the list lay out before its rows are read.
        TestSupport.idle(100);
        assertEquals(View.GONE, level(levels, 0).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, level(levels, 1).findViewById(R.id.iv_lock).getVisibility());
        // A locked row shows a toast and starts nothing.
        level(levels, 1).performClick();
        assertEquals("该关卡尚未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map.get()).getNextStartedActivity());

        level(levels, 0).performClick();
        // Clicking row 0 sets the static level to 1, so levels count from 1 while rows count from
        // 0.
        assertEquals(1, GoBangIndexActivity.level);
        Activity play = TestSupport.next(map.get());
        Chessboard chess = play.findViewById(R.id.chess);
        play.findViewById(R.id.black_image).performClick();
        for (int[] p : WINNING) {
            tap(play, p[0], p[1]);
        }
        // A level win shows a dialog other than GameDialog and stores 1 as the passed level.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertFalse(popup instanceof GameDialog);
        assertEquals("下一关", ((TextView) popup.findViewById(R.id.tv_next)).getText().toString());
        assertEquals(1, SPUtils.getInstance().getInt("gobang_pass"));
        popup.findViewById(R.id.tv_next).performClick();
        // Next advances the static level to 2 and clears the board for a new colour pick.
        assertEquals(2, GoBangIndexActivity.level);
        assertEquals(0, stones(chess));

        play.findViewById(R.id.black_image).performClick();
        // Losing level 2 changes the button text, and the stored pass stays at 1.
        for (int[] p : LOSING) {
            tap(play, p[0], p[1]);
        }
        popup = ShadowDialog.getLatestDialog();
        assertEquals("重新开启", ((TextView) popup.findViewById(R.id.tv_next)).getText().toString());
        assertEquals(1, SPUtils.getInstance().getInt("gobang_pass"));
        popup.findViewById(R.id.tv_finish).performClick();
        assertTrue(play.isFinishing());

        // Pausing and resuming makes the map redraw from the stored pass: row 0 shows the pass
        // drawable, row 1 unlocks and row 2 stays locked.
        map.pause().resume();
        TestSupport.idle(100);
        assertEquals(R.drawable.pass, shadowOf(((ImageView) level(levels, 0).findViewById(R.id.iv_pass1))
                .getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, level(levels, 1).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, level(levels, 2).findViewById(R.id.iv_lock).getVisibility());
    }

    @Test
    public void musicToggleAndHomeButton() {
        Activity play = play("1");
        // Music plays on start; the toggle leaves the player field null and stores 1 in
        // bgmusicType.
        assertTrue(player(play).isPlaying());
        View music = play.findViewById(R.id.music_btn);
        music.performClick();
        assertNull(player(play));
        assertEquals(1, SPUtils.getInstance().getInt("bgmusicType"));
        // muted stays muted on the next game
        Activity next = play("1");
        assertNull(player(next));
        next.findViewById(R.id.music_btn).performClick();
        assertTrue(player(next).isPlaying());
        assertEquals(0, SPUtils.getInstance().getInt("bgmusicType"));

        // Home starts MyActivity and finishes the play screen.
        next.findViewById(R.id.go_home).performClick();
        assertEquals(MyActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    private static Activity play(String type) {
        // Mode "1" gets the two-player title, and any other mode gets the machine title, as
        // GameActivity sends them.
        return TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("playType", type).putExtra("title", "1".equals(type) ? "双人对战" : "人机对战"));
    }

    /** A finger put down and lifted on point (x, y) of the board, through the window. */
    private static void tap(Activity play, int x, int y) {
        View chess = play.findViewById(R.id.chess);
        int[] at = new int[2];
        chess.getLocationInWindow(at);
        // A cell is the shorter side divided by SIZE, and the touch lands at the cell's centre: on
        // a 600-pixel square board a cell is 40 pixels, so point (7, 7) sits at 300, 300 from the
        // board's corner.
        float cell = Math.min(chess.getWidth(), chess.getHeight()) / (float) ChessRule.SIZE;
        long now = SystemClock.uptimeMillis();
        // Down then up at the same instant, dispatched through the activity so the view hierarchy
        // routes them as a real touch; each event is recycled after use.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + (x + 0.5f) * cell, at[1] + (y + 0.5f) * cell, 0);
            play.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static String turn() {
        // The label is static, so it shows the newest PlayActivity's turn.
        return PlayActivity.locationInfo.getText().toString();
    }

    private static int stones(Chessboard chess) {
        int n = 0;
        for (int x = 0; x < ChessRule.SIZE; x++) {
            for (int y = 0; y < ChessRule.SIZE; y++) {
                n += chess.getChess(x, y) == ChessType.NOCHESS ? 0 : 1;
            }
        }
        return n;
    }

    private static ShadowSoundPool sounds(Chessboard chess) {
        // Reflection reaches the board's private sound pool so its shadow can tell which resources
        // played.
        return shadowOf((SoundPool) ReflectionHelpers.getField(chess, "soundPool"));
    }

    private static MediaPlayer player(Activity play) {
        // Null while the music is off.
        return ReflectionHelpers.getField(play, "mMediaPlayer");
    }

    /** The shown GameDialog's popType, told by the artwork it loads (0 win, 1 loss picture). */
    private static int gameDialogType() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GameDialog && dialog.isShowing());
        // Glide keeps its request in the image view's tag, and the request's model is the resource
        // it was asked to load, so the two pictures tell the pop types apart and anything else
        // gives -1.
        Object request = dialog.findViewById(R.id.pop_bg_img).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Object picture = ReflectionHelpers.getField(request, "model");
        return picture.equals(R.mipmap.win_pop_bg) ? 0 : picture.equals(R.mipmap.transport_pop_bg) ? 1 : -1;
    }

    private static View level(RecyclerView levels, int position) {
        // Scrolling first binds the row; findViewHolderForAdapterPosition returns null for a row
        // with no bound view holder.
        levels.scrollToPosition(position);
        TestSupport.idle(50);
        return levels.findViewHolderForAdapterPosition(position).itemView;
    }
}
