// Stand-in for okhttputils (com.zhy:okhttputils), which is not served here: a form POST, multipart
// once a file is added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    public RequestCall build() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            return call(url, "POST", form.build());
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> p : params.entrySet()) {
            multi.addFormDataPart(p.getKey(), p.getValue());
        }
        for (Object[] f : files) {
            String type = URLConnection.guessContentTypeFromName((String) f[1]);
            multi.addFormDataPart((String) f[0], (String) f[1], RequestBody.create(
                    MediaType.parse(type != null ? type : "application/octet-stream"), (File) f[2]));
        }
        return call(url, "POST", multi.build());
    }
}
