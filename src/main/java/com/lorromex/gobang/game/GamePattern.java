/*
 * Game modes: playing against the machine, or two people playing.
 */
package com.lorromex.gobang.game;

/**
 * 棋局模式
 */
public enum GamePattern {
    MANANDMACHINE, MANANDMAN
}
