package com.lorromex.gobang.bena;

/**
 * Reply of POST /api/taskManage/spread (AppService.getAppTg); RowsBean is MoreAdapter's row type.
 * Nothing reads their fields yet.
 */
public class AppTgResponse {

    public static class RowsBean {
    }
}
