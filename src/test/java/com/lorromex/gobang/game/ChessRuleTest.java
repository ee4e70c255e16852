/*
 * Checks the board rules in two ways: on bare ChessType[x][y] grids, and through a Chessboard in a
 * live PlayActivity for the draw and undo paths. ChessRule.isWin is asked about single points of
 * hand-built runs. ChessRule.bestMove is asked for the machine's answer as an {x, y} pair.
 * Chessboard.put and undo drive whole games, and their state is read back point by point with
 * getChess.
 */
package com.lorromex.gobang.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorromex.gobang.R;
import com.lorromex.gobang.TestSupport;
import com.lorromex.gobang.activity.GoBangIndexActivity;
import com.lorromex.gobang.activity.game.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The rules: the win, the draw, undo against the machine and the machine's choice of move. */
@RunWith(RobolectricTestRunner.class)
public class ChessRuleTest {
    /**
     * Short aliases so the hand-built boards read as patterns; NOCHESS marks an empty point.
     */
    private static final ChessType B = ChessType.BLACK, W = ChessType.WHITE, E = ChessType.NOCHESS;

    @Test
    public void fiveOrMoreInEachDirectionWins() {
        // start point and step of each direction, at the board's edges too
        int[][] lines = {{0, 3, 1, 0}, {7, 10, 0, 1}, {2, 2, 1, 1}, {10, 4, 1, -1}};
        // Each entry is {x, y, dx, dy}; {10, 4, 1, -1} lays (10,4), (11,3), (12,2), (13,1),
        // (14,0), so a run ending on the last column and the first row is covered.
        for (int[] line : lines) {
            ChessType[][] b = empty();
            for (int i = 0; i < 5; i++) {
                b[line[0] + i * line[2]][line[1] + i * line[3]] = W;
            }
            // isWin is asked at each of the five stones, not only at an end, so the run must be
            // found in both directions from whichever stone it is given.
            for (int i = 0; i < 5; i++) {
                assertTrue(Arrays.toString(line) + " stone " + i, ChessRule.isWin(b, line[0] + i * line[2], line[1] + i * line[3]));
            }
        }
        // Six in a row, x 2 to 7 on row 5, also wins when asked from an inner stone.
        ChessType[][] six = empty();
        for (int x = 2; x < 8; x++) {
            six[x][5] = B;
        }
        assertTrue(ChessRule.isWin(six, 4, 5));
    }

    @Test
    public void fourAGappedFiveOrAMixedFiveIsNoWin() {
        // The three columns lie two apart, so no row or diagonal joins them and each pattern is
        // judged alone.
        ChessType[][] b = empty();
        put(b, B, 7, 3, 4, 5, 6);      // four
        put(b, B, 9, 3, 4, 6, 7, 8);   // five with a gap at (9, 5)
        put(b, B, 11, 3, 4, 5, 6);     // four closed by a white stone
        b[11][7] = W;
        // Every point on rows 3 to 8 is asked, so isWin must also be false for an empty point, the
        // gap at (9, 5) and the lone white stone.
        for (int y = 3; y <= 8; y++) {
            for (int x : new int[]{7, 9, 11}) {
                assertFalse(x + "," + y, ChessRule.isWin(b, x, y));
            }
        }
    }

    @Test
    public void fullBoardIsADraw() {
        assertFalse(ChessRule.isFull(empty()));
        PlayActivity play = play("1");
        Chessboard chess = play.findViewById(R.id.chess);
        // a filling with no five anywhere: 113 black and 112 white, played in turn
        int[][] black = new int[113][], white = new int[112][];
        int nb = 0, nw = 0;
        // Black takes the points where x / 2 + y is even. The 8 columns with x / 2 even give 8
        // even rows each (64), and the 7 others give 7 odd rows each (49), so 113 black and 112
        // white fill the 225 points. Colours flip every point down a column and every two points
        // along a row or diagonal, so no line holds more than two of one colour.
        for (int x = 0; x < ChessRule.SIZE; x++) {
            for (int y = 0; y < ChessRule.SIZE; y++) {
                if ((x / 2 + y) % 2 == 0) {
                    black[nb++] = new int[]{x, y};
                } else {
                    white[nw++] = new int[]{x, y};
                }
            }
        }
        // Black moves first and owns the extra point, so its last move gets no white reply; the
        // check before each black move shows that nothing ended the game early.
        for (int i = 0; i < 113; i++) {
            assertFalse(chess.isGameOver());
            assertTrue(chess.put(black[i][0], black[i][1]));
            if (i < 112) {
                assertTrue(chess.put(white[i][0], white[i][1]));
            }
        }
        assertTrue(chess.isGameOver());
        assertEquals("平局", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The board is copied out through getChess, so the static rules see exactly what the view
        // holds.
        ChessType[][] full = new ChessType[ChessRule.SIZE][ChessRule.SIZE];
        for (int x = 0; x < ChessRule.SIZE; x++) {
            for (int y = 0; y < ChessRule.SIZE; y++) {
                full[x][y] = chess.getChess(x, y);
            }
        }
        assertTrue(ChessRule.isFull(full));
        // With no empty point left, bestMove has nothing to offer and returns null.
        assertNull(ChessRule.bestMove(full, W));
    }

    @Test
    public void undoAgainstTheMachine() {
        // In mode "0" the machine plays; picking white makes it open black at (7, 7).
        PlayActivity play = play("0");
        Chessboard chess = play.findViewById(R.id.chess);
        PlayActivity.white_image.performClick();
        // only the machine's opening stone: nothing of the player's to take back
        assertFalse(chess.undo());
        assertEquals("没有可以悔的棋", ShadowToast.getTextOfLatestToast());
        assertEquals(B, chess.getChess(7, 7));
        // the player's move and the machine's answer go, the opening stays
        assertTrue(chess.put(0, 0));
        // One undo takes back two stones, the player's and the machine's reply, leaving 1 stone
        // and white to move.
        assertTrue(chess.undo());
        assertEquals(1, stones(chess));
        assertEquals("当前执棋子： 【白棋】 ", PlayActivity.locationInfo.getText().toString());
        // after a loss: the machine's winning stone and the player's last move go, and play goes on
        for (int y = 0; y <= 6; y += 2) {
            // Each of the four white moves is answered, and the fourth answer gives the machine
            // five, so 1 + 4 + 4 = 9 stones.
            chess.put(0, y);
        }
        assertTrue(chess.isGameOver());
        assertEquals(9, stones(chess));
        // Undo after the loss removes 2 stones, leaving 7, clears (0, 6) and reopens the game;
        // replaying that point lets the machine win again.
        assertTrue(chess.undo());
        assertFalse(chess.isGameOver());
        assertEquals(7, stones(chess));
        assertEquals(E, chess.getChess(0, 6));
        assertTrue(chess.put(0, 6));
        assertTrue(chess.isGameOver());
    }

    @Test
    public void machineTakesItsFiveFirstThenBlocksFours() {
        // For either colour, the other side's four in column 3 is closed at row 3 by the machine's
        // own stone, so (3, 8) is the only block.
        for (ChessType me : new ChessType[]{W, B}) {
            ChessType other = me == W ? B : W;
            ChessType[][] closed = empty();
            put(closed, other, 3, 4, 5, 6, 7);   // column 3, rows 4..7, closed at row 3
            closed[3][3] = me;
            assertArrayEquals(new int[]{3, 8}, ChessRule.bestMove(closed, me));
        }
        ChessType[][] gapped = empty();
        put(gapped, B, 5, 3, 4, 6, 7);
        // A broken four on rows 3, 4, 6 and 7 is blocked at its gap.
        assertArrayEquals(new int[]{5, 5}, ChessRule.bestMove(gapped, W));

        ChessType[][] open = empty();
        put(open, B, 7, 4, 5, 6, 7);
        int[] block = ChessRule.bestMove(open, W);
        assertTrue(Arrays.toString(block), Arrays.equals(block, new int[]{7, 3}) || Arrays.equals(block, new int[]{7, 8}));
        // with a four of its own the machine makes five instead
        put(open, W, 10, 2, 3, 4, 5);
        int[] five = ChessRule.bestMove(open, W);
        // White's own four on rows 2 to 5 of column 10 wins at either end, which outranks blocking
        // black.
        assertTrue(Arrays.toString(five), Arrays.equals(five, new int[]{10, 1}) || Arrays.equals(five, new int[]{10, 6}));
    }

    private static PlayActivity play(String type) {
        // Every media source gets an empty MediaInfo so the shadowed MediaPlayer accepts what the
        // activity plays; level is static, so it is reset here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        GoBangIndexActivity.level = 0;
        return (PlayActivity) TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("playType", type));
    }

    private static ChessType[][] empty() {
        // New arrays hold null, so each column is filled with NOCHESS, the value the rules and
        // getChess treat as empty.
        ChessType[][] b = new ChessType[ChessRule.SIZE][ChessRule.SIZE];
        for (ChessType[] column : b) {
            Arrays.fill(column, E);
        }
        return b;
    }

    /** Stones of colour c in column x on the given rows. */
    private static void put(ChessType[][] b, ChessType c, int x, int... ys) {
        for (int y : ys) {
            b[x][y] = c;
        }
    }

    /**
     * Counts occupied points, from 0 to 225.
     */
    private static int stones(Chessboard chess) {
        int n = 0;
        for (int x = 0; x < ChessRule.SIZE; x++) {
            for (int y = 0; y < ChessRule.SIZE; y++) {
                n += chess.getChess(x, y) == E ? 0 : 1;
            }
        }
        return n;
    }
}
