/*
 * Lazily creates one process-wide instance. On first use it reads the stored UUID, or generates a
 * random one and stores it. The id therefore stays the same across restarts until the app's data
 * is cleared.
 */
package com.lorromex.gobang.widget;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One random UUID per install, kept in preferences.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DeviceUuidFactory instance;

    private final UUID uuid;

    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        // UUID.fromString throws IllegalArgumentException when the stored text is not in UUID
        // form.
        uuid = UUID.fromString(id);
    }

    public static DeviceUuidFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceUuidFactory.class) {
                if (instance == null) {
                    instance = new DeviceUuidFactory(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
