// Stand-in for okhttputils' POST form builder: a url-encoded form, or multipart once a file is added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder addFile(String name, String fileName, File file) {
        files.add(new Object[]{name, fileName, file});
        return this;
    }

    public RequestCall build() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            return build("POST", form.build());
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> p : params.entrySet()) {
            multipart.addFormDataPart(p.getKey(), p.getValue());
        }
        for (Object[] f : files) {
            String fileName = (String) f[1];
            String type = URLConnection.guessContentTypeFromName(fileName);
            RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), (File) f[2]);
            multipart.addFormDataPart((String) f[0], fileName, body);
        }
        // Upload progress is never reported here; the library wraps the body so that inProgress is
        // called as the bytes go out.
        return build("POST", multipart.build());
    }
}
