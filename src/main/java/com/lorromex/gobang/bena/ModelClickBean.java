package com.lorromex.gobang.bena;

/**
 * Reply of POST /api/event/add (AppService.modelClick); nothing reads it.
 */
public class ModelClickBean {
}
