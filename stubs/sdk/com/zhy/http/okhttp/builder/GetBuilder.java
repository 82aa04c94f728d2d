// Stand-in for okhttputils' GET builder, written from this app's callers.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    public RequestCall build() {
        return build("GET", null);
    }
}
