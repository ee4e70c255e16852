/*
 * Sends one add-device request with the app id, the stored channel (default "Umeng"), Build.MODEL
 * and the per-install UUID. The reply is ignored and failures are only printed, so the caller
 * never learns whether registration worked.
 */
package com.lorromex.gobang.utils;

import android.app.Activity;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.framework.bean.req.ReqAddDevice;
import com.galrera.framework.request.RequsetDevice;
import com.lorromex.gobang.widget.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Registers this device with the server.
 */
public class DeviceUtils {

    public static void addDevice(Activity activity) {
        // Exceptions while building or sending are caught, so a failed registration never stops
        // the calling screen.
        try {
            ReqAddDevice device = new ReqAddDevice();
            device.setAppId("gobang3");
            device.setChannelId(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            device.setDeviceName(Build.MODEL);
            device.setDeviceNo(String.valueOf(DeviceUuidFactory.getInstance(activity).getDeviceUuid()));
            RequsetDevice.addData(device, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
