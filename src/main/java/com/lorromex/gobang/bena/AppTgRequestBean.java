package com.lorromex.gobang.bena;

/**
 * Body of POST /api/taskManage/spread (AppService.getAppTg); no caller fills it yet.
 */
public class AppTgRequestBean {
}
