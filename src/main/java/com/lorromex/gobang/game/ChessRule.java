/*
 * The rules without the screen: the win check, the full-board check and the machine's choice of
 * move. The board is indexed board[x][y], x the column and y the row, 0..SIZE-1.
 */
package com.lorromex.gobang.game;

/**
 * 五子棋规则
 */
public class ChessRule {
    public static final int SIZE = 15;
    /** 横、竖、两条斜线 */
    private static final int[][] DIRS = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};

    /**
     * The stone on (x, y) makes five or more in a row in one of the four directions.
     */
    public static boolean isWin(ChessType[][] board, int x, int y) {
        ChessType c = board[x][y];
        if (c == ChessType.NOCHESS) {
            return false;
        }
        for (int[] d : DIRS) {
            if (1 + count(board, x, y, d[0], d[1], c) + count(board, x, y, -d[0], -d[1], c) >= 5) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFull(ChessType[][] board) {
        for (ChessType[] column : board) {
            for (ChessType t : column) {
                if (t == ChessType.NOCHESS) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The machine's move for colour me: the empty point with the highest attack score (counted
     * double) plus defence score; on a tie the point nearer the centre. Null when the board is full.
     */
    public static int[] bestMove(ChessType[][] board, ChessType me) {
        ChessType other = me == ChessType.BLACK ? ChessType.WHITE : ChessType.BLACK;
        int[] best = null;
        int bestScore = -1, bestDist = 0;
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (board[x][y] != ChessType.NOCHESS) {
                    continue;
                }
                int score = 2 * score(board, x, y, me) + score(board, x, y, other);
                int dist = Math.abs(x - SIZE / 2) + Math.abs(y - SIZE / 2);
                if (score > bestScore || score == bestScore && dist < bestDist) {
                    best = new int[]{x, y};
                    bestScore = score;
                    bestDist = dist;
                }
            }
        }
        return best;
    }

    /**
     * Score of a stone of colour c put on the empty point (x, y): per direction, five 100000,
     * open four 10000, closed four 1000, open three 1000, closed three 100, open two 100,
     * closed two 10 (a line with both ends blocked counts nothing).
     */
    private static int score(ChessType[][] board, int x, int y, ChessType c) {
        int sum = 0;
        for (int[] d : DIRS) {
            int a = count(board, x, y, d[0], d[1], c);
            int b = count(board, x, y, -d[0], -d[1], c);
            int n = 1 + a + b;
            int open = (empty(board, x + d[0] * (a + 1), y + d[1] * (a + 1)) ? 1 : 0)
                    + (empty(board, x - d[0] * (b + 1), y - d[1] * (b + 1)) ? 1 : 0);
            if (n >= 5) {
                sum += 100000;
            } else if (open > 0) {
                sum += (int) Math.pow(10, open == 2 ? n : n - 1);
            }
        }
        return sum;
    }

    /** Stones of colour c in a row from (x, y), not counting (x, y) itself, along (dx, dy). */
    private static int count(ChessType[][] board, int x, int y, int dx, int dy, ChessType c) {
        int n = 0;
        for (x += dx, y += dy; x >= 0 && y >= 0 && x < SIZE && y < SIZE && board[x][y] == c; x += dx, y += dy) {
            n++;
        }
        return n;
    }

    private static boolean empty(ChessType[][] board, int x, int y) {
        return x >= 0 && y >= 0 && x < SIZE && y < SIZE && board[x][y] == ChessType.NOCHESS;
    }
}
