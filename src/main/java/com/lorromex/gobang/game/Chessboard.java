/*
 * The board of PlayActivity (R.id.chess): draws the stones, takes the touches, lets the machine
 * answer, ends the game and wires PlayActivity's undo and restart buttons. The rules are in ChessRule.
 */
package com.lorromex.gobang.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorromex.gobang.activity.GoBangIndexActivity;
import com.lorromex.gobang.activity.MyActivity;
import com.lorromex.gobang.activity.game.PlayActivity;
import com.lorromex.gobang.view.GameDialog;
import com.lorromex.gobang.view.LianXiPopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lorromex.gobang.game.ChessRule.SIZE;

/**
 * 棋盘
 */
public class Chessboard extends View {
    /**
     * Static, so the mode set by setGamePattern is shared by every board and lasts across games
     * until it is set again; put, undo and end branch on it.
     */
    private static GamePattern gamePattern = GamePattern.MANANDMACHINE;
    /**
     * Indexed board[x][y] with x the column; every point is NOCHESS after clear.
     */
    private final ChessType[][] board = new ChessType[SIZE][SIZE];
    /** 落子记录 {x, y}，用于悔棋 */
    private final List<int[]> history = new ArrayList<>();
    /** 轮到落子的一方，黑棋先行 */
    private ChessType current;
    /**
     * Set by a win or a full board; it blocks put and firstPCJoin until undo or clear resets it.
     */
    private boolean gameOver;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SoundPool soundPool;
    /**
     * One load id per entry of GameConfig.SOUND_RES_ARRAY, filled in onAttachedToWindow; sound
     * indexes it by the given constant.
     */
    private final int[] soundIds = new int[GameConfig.SOUND_RES_ARRAY.length];

    public Chessboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with an empty board and black to move.
        clear();
    }

    public static void setGamePattern(GamePattern pattern) {
        gamePattern = pattern;
    }

    /**
     * 电脑执黑先行（玩家选了白棋）
     */
    public void firstPCJoin() {
        // The machine moves only when the side to move is not the player's colour, for example
        // when the player took white and black opens.
        if (gamePattern == GamePattern.MANANDMACHINE && !gameOver && current != playerColor()) {
            machineMove();
        }
    }

    /**
     * A touch on point (x, y) by the side to move. Against the machine only the player's own turn
     * is taken, and the machine answers at once. False when no stone is placed.
     */
    public boolean put(int x, int y) {
        // Rejected: a finished game, a touch off the board, an occupied point, or the machine's
        // turn in man-machine mode.
        if (gameOver || x < 0 || y < 0 || x >= SIZE || y >= SIZE || board[x][y] != ChessType.NOCHESS
                || gamePattern == GamePattern.MANANDMACHINE && current != playerColor()) {
            return false;
        }
        play(x, y);
        // The machine answers synchronously within the same touch, so when put returns it is the
        // player's turn again unless the game has ended.
        if (!gameOver && gamePattern == GamePattern.MANANDMACHINE) {
            machineMove();
        }
        return true;
    }

    public ChessType getChess(int x, int y) {
        return board[x][y];
    }

    public boolean isGameOver() {
        return gameOver;
    }

    /**
     * 悔棋: the last move; against the machine its answer and the player's move before it.
     */
    public boolean undo() {
        int n = history.size();
        // Example with the player on black and history [P, M, P, M]: n goes 4 to 3 past the
        // machine's stone, stops on the player's stone and then drops to 2, so two stones are
        // removed. With the player on white and only the machine's opening stone, n reaches -1 and
        // nothing is undone.
        if (gamePattern == GamePattern.MANANDMACHINE) {
            // back to and including the player's last stone
            while (n > 0 && stone(history.get(n - 1)) != playerColor()) {
                n--;
            }
            n--;
        } else {
            n--;
        }
        if (n < 0) {
            PlayActivity.promptDialog.showInfo("没有可以悔的棋");
            return false;
        }
        // The colour is read before the point is cleared, so current ends on the side of the
        // earliest stone removed, which is the side that moves next.
        while (history.size() > n) {
            int[] p = history.remove(history.size() - 1);
            current = stone(p);
            board[p[0]][p[1]] = ChessType.NOCHESS;
        }
        // A game ended by a removed stone becomes live again.
        gameOver = false;
        showTurn();
        invalidate();
        PlayActivity.undo();
        return true;
    }

    /**
     * 重新开始: clears the board, then PlayActivity shows the colour picker again against the machine.
     */
    public void restart() {
        // The static level is left as it is, so a level game restarts on the same level.
        clear();
        invalidate();
        PlayActivity.restart();
    }

    private void clear() {
        for (ChessType[] column : board) {
            Arrays.fill(column, ChessType.NOCHESS);
        }
        history.clear();
        // Black always opens; against the machine, firstPCJoin places that stone when the player
        // is white.
        current = ChessType.BLACK;
        gameOver = false;
        showTurn();
    }

    private ChessType stone(int[] p) {
        return board[p[0]][p[1]];
    }

    private ChessType playerColor() {
        // chessColor 1 means white; any other value means black.
        return PlayActivity.chessColor == 1 ? ChessType.WHITE : ChessType.BLACK;
    }

    private void machineMove() {
        // The machine plays for current, the side to move, so it works whichever colour the player
        // picked.
        int[] p = ChessRule.bestMove(board, current);
        // Null only on a full board, which play has already ended as a draw.
        if (p != null) {
            play(p[0], p[1]);
        }
    }

    private void play(int x, int y) {
        // The mover is kept in c because current switches before the win check.
        ChessType c = current;
        board[x][y] = c;
        history.add(new int[]{x, y});
        current = c == ChessType.BLACK ? ChessType.WHITE : ChessType.BLACK;
        sound(GameConfig.RESP_CLICK);
        showTurn();
        invalidate();
        // Only the new stone is checked, since any new five must include it; a win takes
        // precedence over a board filled by the same move.
        if (ChessRule.isWin(board, x, y)) {
            end(c);
        } else if (ChessRule.isFull(board)) {
            gameOver = true;
            PlayActivity.promptDialog.showInfo("平局");
        }
    }

    private void showTurn() {
        // locationInfo can be null when the board is built before PlayActivity has found its
        // views.
        if (PlayActivity.locationInfo != null) {
            PlayActivity.locationInfo.setText(current == ChessType.BLACK ? "当前执棋子： 【黑棋】 " : "当前执棋子： 【白棋】 ");
        }
    }

    private void end(ChessType winner) {
        gameOver = true;
        // In two-player mode every finish counts as a win, for both the sound and the dialog.
        boolean won = gamePattern == GamePattern.MANANDMAN || winner == playerColor();
        sound(won ? GameConfig.RESP_WIN : GameConfig.RESP_LOSS);
        PlayActivity.locationInfo.setText(winner == ChessType.BLACK ? "【黑棋】获胜" : "【白棋】获胜");
        // A level game gets the level popup instead of the normal result dialog.
        if (GoBangIndexActivity.level > 0) {
            levelEnd(won);
            return;
        }
        // 0 for a win and 1 for a loss; learn opens MyActivity and closes the play screen, and
        // reopen restarts on this board.
        GameDialog.showGameDialog(getContext(), won ? 0 : 1, new GameDialog.GameDialogListener() {
            @Override
            public void learn() {
                getContext().startActivity(new Intent(getContext(), MyActivity.class));
                PlayActivity.activity.finish();
            }

            @Override
            public void reopen() {
                restart();
            }
        });
    }

    /**
     * 闯关: a win records the level and opens the next; 下一关 / 重新开启 plays on this screen,
     * tv_finish goes back to the level map.
     */
    private void levelEnd(boolean won) {
        // Progress is recorded before the popup appears, so it holds even if the player leaves
        // without choosing.
        if (won) {
            GoBangIndexActivity.pass(GoBangIndexActivity.level);
        }
        LianXiPopup popup = new LianXiPopup(getContext());
        popup.setOnSoFListen(new LianXiPopup.OnSoFListen() {
            @Override
            public void success() {
                // Winning the last level (LEVELS, 20) closes the play screen instead of moving on.
                if (won && GoBangIndexActivity.level >= GoBangIndexActivity.LEVELS) {
                    PlayActivity.activity.finish();
                    return;
                }
                if (won) {
                    // Only a win moves on; after a loss the same level restarts.
                    GoBangIndexActivity.level++;
                }
                restart();
            }

            @Override
            public void fail() {
                PlayActivity.activity.finish();
            }
        });
        new XPopup.Builder(getContext()).asCustom(popup).show();
        // 1 for a win and 2 for a loss, set once the popup is shown.
        popup.showContent(won ? 1 : 2);
    }

    private void sound(int resp) {
        // soundPool is null before attach, after detach or when setup failed, and then playback is
        // skipped.
        if (soundPool != null) {
            soundPool.play(soundIds[resp], 1, 1, 0, 0, 1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Takes over PlayActivity's static buttons each time the board is attached, so they act on
        // this board.
        PlayActivity.btn_undo.setOnClickListener(v -> undo());
        PlayActivity.btn_restart.setOnClickListener(v -> restart());
        try {
            // Up to three sounds can overlap; a setup failure turns sound off rather than breaking
            // the board.
            soundPool = new SoundPool.Builder().setMaxStreams(3).build();
            for (int i = 0; i < soundIds.length; i++) {
                soundIds[i] = soundPool.load(getContext(), GameConfig.SOUND_RES_ARRAY[i], 1);
            }
        } catch (Exception e) {
            soundPool = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Released on detach; a new pool is built if the view is attached again.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square, as wide as allowed
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified height the width alone decides, for example inside a scroll view.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    private float cell() {
        // The shorter side divided by 15, so each intersection sits at the centre of a cell.
        return Math.min(getWidth(), getHeight()) / (float) SIZE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines run from half a cell in to half a cell before the far edge: with a width of 600
        // the cell is 40 and the lines span 20 to 580.
        float cell = cell(), half = cell / 2, end = half + (SIZE - 1) * cell;
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        for (int i = 0; i < SIZE; i++) {
            canvas.drawLine(half, half + i * cell, end, half + i * cell, paint);
            canvas.drawLine(half + i * cell, half, half + i * cell, end, paint);
        }
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (board[x][y] == ChessType.NOCHESS) {
                    continue;
                }
                // A fill and then a black outline, so a white stone stays visible.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(board[x][y] == ChessType.BLACK ? Color.BLACK : Color.WHITE);
                canvas.drawCircle(half + x * cell, half + y * cell, cell * 0.45f, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(half + x * cell, half + y * cell, cell * 0.45f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift places a stone; returning true keeps the rest of the gesture coming to
        // this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = cell();
            // Intersection i lies at (i + 0.5) × cell, so x / cell − 0.5 rounds to the nearest
            // one: with cell 40, a touch at 95 gives 1.875 and column 2. Points off the board give
            // an index out of range, which put rejects.
            put(Math.round(event.getX() / cell - 0.5f), Math.round(event.getY() / cell - 0.5f));
        }
        return true;
    }
}
