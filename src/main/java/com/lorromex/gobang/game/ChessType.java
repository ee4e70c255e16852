/*
 * The three states a board point can take: empty, black, white.
 */
package com.lorromex.gobang.game;

/**
 * 棋子类型
 */
public enum ChessType {
    NOCHESS, BLACK, WHITE
}
