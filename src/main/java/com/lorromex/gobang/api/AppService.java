/*
 * Declares a Retrofit service with three calls, each returned as an unexecuted Call that the
 * caller runs with execute or enqueue: a GET for one page of video results, and two POSTs that
 * send a token header with a request bean as the body.
 */
package com.lorromex.gobang.api;

import com.lorromex.gobang.bena.AppTgRequestBean;
import com.lorromex.gobang.bena.AppTgResponse;
import com.lorromex.gobang.bena.ModelClickBean;
import com.lorromex.gobang.bena.ModelClickResponse;
import com.lorromex.gobang.bena.VideoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AppService {
    /**
     * The fixed query values go out on every request, and Retrofit appends category_id and
     * page_index from the two arguments.
     */
    @GET("/api/video/list?app_id=gobang3&order_by=1&page_size=10&video_type=0")
    Call<VideoResponse> getVideoInfo(@Query("category_id") int categoryId,
                                     @Query("page_index") int pageIndex);

    // AppTg Info
    @POST("/api/taskManage/spread")
    Call<AppTgResponse> getAppTg(@Header("token") String token, @Body AppTgRequestBean requestBean);

    //效果点击上报
    @POST("/api/event/add")
    Call<ModelClickBean> modelClick(@Header("token") String token, @Body ModelClickResponse body);
}
