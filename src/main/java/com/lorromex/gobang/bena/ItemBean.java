/*
 * Adds an int type tag, default 0, to the video info bean and converts plain beans into it.
 */
package com.lorromex.gobang.bena;

import com.google.gson.Gson;
import com.galrera.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ItemBean extends VideoInfoBean {
    public int type = 0;


    public static List<ItemBean> convertToItemBeanList(List<VideoInfoBean> array) {
        List<ItemBean> list = new ArrayList<>();
        if (array != null) {
            Gson gson = new Gson();
            for (VideoInfoBean videoBean : array) {
                // Copies each bean by serializing it to JSON and parsing that back as ItemBean; a
                // null input list yields an empty list.
                ItemBean itemBean = gson.fromJson(gson.toJson(videoBean), ItemBean.class);
                list.add(itemBean);
            }
        }
        return list;
    }
}
