/*
 * One item of the level map, built in GoBangIndexActivity.onResume. itemType picks the item style
 * through MultiItemEntity, and lock decides whether a tap opens the game.
 */
package com.lorromex.gobang.activity.game.gobang;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 闯关地图上的一关
 */
public class ItemBean implements MultiItemEntity {
    /** 关卡号，从 1 开始 */
    private int id;
    /** 条目样式 1..4 */
    private int itemType;
    /** 是否已通关 */
    private boolean pass;
    /** 1 未解锁，2 已解锁 */
    private int lock;

    /**
     * Fields are set only here; there are no setters, so a change of state means building new
     * items.
     */
    public ItemBean(int id, int itemType, boolean pass, int lock) {
        this.id = id;
        this.itemType = itemType;
        this.pass = pass;
        this.lock = lock;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public boolean isPass() {
        return pass;
    }

    public int getLock() {
        return lock;
    }
}
