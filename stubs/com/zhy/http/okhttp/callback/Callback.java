// Stand-in for okhttputils (com.zhy:okhttputils), which is not served here: a request's outcome,
// delivered on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Runs on the network thread: turns a 2xx response into the result. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
