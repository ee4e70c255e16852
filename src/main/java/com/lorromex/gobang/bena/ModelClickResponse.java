package com.lorromex.gobang.bena;

/**
 * Body of POST /api/event/add (AppService.modelClick); no caller fills it yet.
 */
public class ModelClickResponse {
}
