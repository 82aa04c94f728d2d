/*
 * Wraps OkHttpUtils and raw OkHttp calls behind GET, POST, PUT, DELETE and file-download methods,
 * which report results through the small listener interfaces declared near the end. getInstance
 * caches one instance per Context. GET, POST and PUT requests are tagged with that Context, so
 * cancel(context) can abort them and also drop the cached instance. Most entry points first reject
 * empty or non-http(s) URLs through the error listener. They then rewrite the URL with
 * ConvertUtils.convertChinese, usually attach headers from Util.getRequestHeader, and run the call
 * asynchronously. Overloads chain down to one full method per verb, where a timeOut of 0 stands
 * for DEFAULT_TIMEOUT_MS.
 */
package com.melvetix.net;

import android.content.Context;
import android.text.TextUtils;

import com.melvetix.R;
import com.melvetix.base.BaseApplication;
import com.melvetix.utils.ConvertUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class DataRequestUtil {
    /**
     * Used for the connect timeout, and in post and put also for the read timeout, whenever a
     * caller passes timeOut 0. For example, timeOut 0 gives 30000 ms, while timeOut 5000 stays
     * 5000.
     */
    public static final int DEFAULT_TIMEOUT_MS = 30000;//连接超时时间
    /**
     * Instance cache keyed by Context; an entry, and the Context it holds, stays here until
     * cancel(context) removes it.
     */
    private static HashMap<Context, DataRequestUtil> mDataRequestUtilMap = new HashMap<>();
    /**
     * Serves as the request tag for GET, POST and PUT, and is passed to Util.getRequestHeader to
     * build the default headers.
     */
    private Context mContext;

    /**
     * Public, so an instance built directly skips the per-Context cache and is never put in the
     * map.
     */
    public DataRequestUtil(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Synchronized on the class, so two threads asking for the same Context get one shared
     * instance. Each distinct Context object gets its own instance.
     */
    public synchronized static DataRequestUtil getInstance(Context context) {
        DataRequestUtil dataRequestUtil = mDataRequestUtilMap.get(context);
        if (dataRequestUtil == null) {
            dataRequestUtil = new DataRequestUtil(context);
            mDataRequestUtilMap.put(context, dataRequestUtil);
        }
        return dataRequestUtil;
    }


    /**
     * 获取导航
     *
     * @param url                   请求的地址
     * @param successResponseListener 请求成功回调
     * @param errorResponseListener  请求失败回调
     */
    public void requestForNavi(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Empty and non-http(s) URLs are both reported through the error listener with the same
        // localized message, and no request is sent. With a null error listener the call simply
        // returns.
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {//判断是否合法路径
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        // Only the rewritten URL is used from here on; the scheme check above ran on the caller's
        // original string.
        url = ConvertUtils.convertChinese(url);

        // Built by hand rather than through OkHttpUtils, so the request carries no Context tag and
        // cancel(context) does not reach it. Headers are rebuilt from Util.getRequestHeader on
        // each call.
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(Util.getRequestHeader(mContext)))
                .build();

        // Uses the shared OkHttpUtils client directly. OkHttp runs enqueue callbacks on its own
        // worker thread, not the main thread, so these listeners must not touch views directly.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (successResponseListener != null) {
                    // Any completed exchange counts as success, whatever its HTTP status, and the
                    // whole body is read into one String. Network failures and cancellations go to
                    // onFailure instead.
                    successResponseListener.successResponse(response.body().string());
                }
            }
        });
    }


    /**
     * get 请求
     *
     * @param url      请求的地址
     * @param listener 请求成功回调
     */
    public void request(String url, SuccessResponseListener listener, ErrorResponseListener errorResponseListener) {
        // timeOut 0 selects DEFAULT_TIMEOUT_MS in the full overload.
        request(url, 0, listener, errorResponseListener);
    }


    /**
     * get 请求
     *
     * @param url      请求的地址
     * @param listener 请求成功回调
     */
    public void request(String url, int timeOut, SuccessResponseListener listener, ErrorResponseListener errorResponseListener) {
        // The default header map is supplied here, so the null-header fallback in the full
        // overload only matters for direct callers.
        request(url, timeOut, Util.getRequestHeader(mContext), listener, errorResponseListener);
    }


    public void request(String url, int timeOut, Map<String, String> headers, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        // Passing null headers behaves the same as calling the shorter overloads.
        if (headers == null) {
            headers = Util.getRequestHeader(mContext);
        }

        url = ConvertUtils.convertChinese(url);


        // Tagging with mContext ties this call to cancel(context). Only the connect timeout is
        // taken from timeOut on this path.
        OkHttpUtils.get()
                .tag(mContext)
                .url(url)
                .headers(headers)
                .build()
                .connTimeOut((timeOut == 0) ? DEFAULT_TIMEOUT_MS : timeOut)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (successResponseListener != null) {
                            successResponseListener.successResponse(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (errorResponseListener != null) {
                            // Concatenating "" turns a null exception message into the text "null"
                            // instead of passing null to the listener.
                            errorResponseListener.errorResponse(e.getMessage() + "");
                        }
                    }
                });

    }


    /**
     * post 请求
     *
     * @param url
     * @param listener
     * @param errorResponseListener
     * @param params                参数为空也要传入
     */
    public void post(String url, SuccessResponseListener listener, ErrorResponseListener errorResponseListener, final HashMap<String, Object> params) {
        post(url, 0, listener, errorResponseListener, params);
    }

    /**
     * post 请求
     *
     * @param url
     * @param listener
     * @param errorResponseListener
     * @param params                参数为空也要传入
     */
    public void post(String url, int timeOut, SuccessResponseListener listener, ErrorResponseListener errorResponseListener, final HashMap<String, Object> params) {
        postWithProgress(url, listener, errorResponseListener, null, params);
    }


    /**
     * post 请求
     *
     * @param url
     * @param timeOut
     * @param headers
     * @param successResponseListener
     * @param errorResponseListener
     * @param params                  参数为空也要传入
     */
    public void post(String url, int timeOut, Map<String, String> headers, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, final HashMap<String, Object> params) {
        // Headers given here pass straight through; null falls back to the defaults in the full
        // overload.
        postWithProgress(url, timeOut, headers, successResponseListener, errorResponseListener, null, params);
    }


    public void postWithProgress(String url, SuccessResponseListener listener, ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, final HashMap<String, Object> param) {
        postWithProgress(url, 0, listener, errorResponseListener, progressResponseListener, param);
    }


    public void postWithProgress(String url, int timeOut, SuccessResponseListener listener, ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, final HashMap<String, Object> param) {
        postWithProgress(url, 0, Util.getRequestHeader(mContext), listener, errorResponseListener, progressResponseListener, param);
    }


    /**
     * Full POST path: validates the URL, builds a form from param, and sends it with connect and
     * read timeouts from timeOut. param is iterated without a null check, so a map is required
     * even when it is empty.
     */
    public void postWithProgress(String url, int timeOut, Map<String, String> headers, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, final HashMap<String, Object> param) {

        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {//判断是否合法路径
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        if (headers == null) {
            headers = Util.getRequestHeader(mContext);
        }

        url = ConvertUtils.convertChinese(url);


        PostFormBuilder postFormBuilder = OkHttpUtils.post().tag(mContext);
        // Each value is added by its runtime type: a File becomes a file part named after the
        // file, a String goes as is, an Integer goes through String.valueOf, and an ArrayList is
        // expanded per element. Values of any other type, or null, are skipped without error.
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (entry.getValue() instanceof File) {
                File uploadFile = (File) entry.getValue();
                postFormBuilder.addFile(entry.getKey(), uploadFile.getName(), uploadFile);
            } else if (entry.getValue() instanceof String) {
                postFormBuilder.addParams(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Integer) {
                postFormBuilder.addParams(entry.getKey(), String.valueOf(entry.getValue()));
            } else if (entry.getValue() instanceof ArrayList) {
                ArrayList<Object> list = (ArrayList<Object>) (entry.getValue());
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof File) {
                            File uploadFile = (File) list.get(i);
                            // List elements get indexed field names. For example, key "photos"
                            // holding two files yields parts "photos[0]" and "photos[1]".
                            postFormBuilder.addFile(entry.getKey() + "[" + i + "]", uploadFile.getName(), uploadFile);
                        } else {
                            // Any non-File element is cast to String, so an element such as an
                            // Integer throws ClassCastException before the request is sent.
                            postFormBuilder.addParams(entry.getKey() + "[" + i + "]", (String) list.get(i));
                        }
                    }
                }

            }
        }

        // A timeOut of 0 selects 30000 ms for both connect and read; any other value is used as
        // milliseconds for both.
        postFormBuilder.url(url)
                .headers(headers)
                .build()
                .connTimeOut((timeOut == 0) ? DEFAULT_TIMEOUT_MS : timeOut)
                .readTimeOut((timeOut == 0) ? DEFAULT_TIMEOUT_MS : timeOut)
                .execute(new StringCallback() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (progressResponseListener != null) {
                            // progress arrives as a fraction from 0 to 1 and is scaled to a whole
                            // percentage. For example, 0.376 becomes 37 because the cast
                            // truncates.
                            progressResponseListener.progressResponse((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (errorResponseListener != null) {
                            errorResponseListener.errorResponse(e.getMessage() + "");
                        }
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        if (successResponseListener != null) {
                            successResponseListener.successResponse(response);
                        }
                    }

                });
    }


    /**
     * 下载
     *
     * @param url
     * @param destFileDir           目标路径
     * @param destFileName          目标名称
     * @param fileResponseListener
     * @param errorResponseListener
     */
    public void downLoad(String url, String destFileDir, String destFileName, final FileResponseListener fileResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener) {
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {//判断是否合法路径
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        url = ConvertUtils.convertChinese(url);
        // This download sends no request headers and has no Context tag, so cancel(context) does
        // not stop it. FileCallBack writes the body to destFileName in destFileDir and hands back
        // that File.
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(destFileDir, destFileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (progressResponseListener != null) {
                            // Reported as a whole percentage from 0 to 100, unlike the
                            // seven-argument overload, which reports bytes.
                            progressResponseListener.progressResponse((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (errorResponseListener != null) {
                            errorResponseListener.errorResponse(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        if (fileResponseListener != null) {
                            fileResponseListener.successResponse(file);
                        }
                    }
                });


    }


    /**
     * 下载
     *
     * @param url
     * @param destFileDir
     * @param destFileName
     * @param fileResponseListener
     * @param errorResponseListener
     * @param progressResponseListener
     * @param totalFileResponseListener
     */
    public void downLoad(String url, String destFileDir, String destFileName, final FileResponseListener fileResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, final TotalFileResponseListener totalFileResponseListener) {
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {//判断是否合法路径
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        url = ConvertUtils.convertChinese(url);
        // Same as the six-argument download, except that it sends the default request headers and
        // reports progress in bytes along with the total size.
        OkHttpUtils
                .get()
                .url(url)
                .headers(Util.getRequestHeader(mContext))
                .build()
                .execute(new FileCallBack(destFileDir, destFileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (progressResponseListener != null) {
                            // progress times total gives bytes received. For example, 0.25 of a
                            // 4000-byte file reports 1000.
                            progressResponseListener.progressResponse((int) (progress * total));
                        }
                        if (totalFileResponseListener != null) {
                            // Called on every progress tick rather than once, so listeners receive
                            // the same total repeatedly.
                            totalFileResponseListener.totalFileResponse(total);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (errorResponseListener != null) {
                            errorResponseListener.errorResponse(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        if (fileResponseListener != null) {
                            fileResponseListener.successResponse(file);
                        }
                    }
                });
    }

    public interface StartResponseListener {
        void startResponse();
    }

    public interface FileResponseListener {
        void successResponse(File response);
    }

    /**
     * The int is a percentage for post, put and the six-argument download, but a byte count for
     * the seven-argument download.
     */
    public interface ProgressResponseListener {
        void progressResponse(int response);
    }

    public interface TotalFileResponseListener {
        void totalFileResponse(long response);
    }

    /**
     * Receives the raw response body text; delete passes it through replaceSpecial first.
     */
    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    /**
     * Receives either the localized invalid-URL message or the exception's message. For the
     * downloads and requestForNavi, that message can be null.
     */
    public interface ErrorResponseListener {
        void errorResponse(String error);
    }


    /**
     * Passes the URL to convertChinese without the empty or scheme checks the other methods apply,
     * and sets no headers or tag. Before reaching the success listener, the body is filtered
     * through needLogin and then replaceSpecial.
     */
    public void delete(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        OkHttpUtils
                .delete()
                .url(ConvertUtils.convertChinese(url))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (errorResponseListener != null) {
                            errorResponseListener.errorResponse(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //判断是否需要登录
                        if (needLogin(response)) {
                            // A not-logged-in reply ends here: neither the success nor the error
                            // listener is called.
                            return;
                        }
                        // Applied only after the login check, so that check sees the unmodified
                        // JSON.
                        response = replaceSpecial(response);

                        if (successResponseListener != null) {
                            successResponseListener.successResponse(response);
                        }
                    }
                });
    }


    /**
     * 判断是否是未登录的
     *
     * @param response
     * @return true : 未登录  false : 正常状态
     */
    private static boolean needLogin(String response) {
        // Returns true only when the body parses as a JSON object whose code field converts to
        // 300. An empty body, a JSON array, or any parse error returns false. For example,
        // {"code":300} gives true and {"code":200} gives false.
        if (TextUtils.isEmpty(response)) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "code"));
            JsonUtil.parseJsonBykey(jsonObject, "msg");
            if (code == 300) {
                //代表未登录
                return true;
            } else {
                //取到数据
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }


    private static String replaceSpecial(String result) {
        // This is plain text replacement over the whole body, so every "[]" and "{}" becomes null,
        // even inside string values. The order matters: "[{}]" is untouched by the first pass and
        // becomes "[null]" in the second.
        result = result.replace("[]", "null");
        result = result.replace("{}", "null");
        return result;
    }


    /**
     * put 请求
     *
     * @param url
     * @param listener
     * @param errorResponseListener
     * @param params
     */
    public void put(String url, SuccessResponseListener listener, ErrorResponseListener errorResponseListener, final HashMap<String, Object> params) {
        put(url, 0, listener, errorResponseListener, params);
    }

    /**
     * put 请求
     *
     * @param url
     * @param listener
     * @param errorResponseListener
     * @param params
     */
    public void put(String url, int timeOut, SuccessResponseListener listener, ErrorResponseListener errorResponseListener, final HashMap<String, Object> params) {
        putWithProgress(url, listener, errorResponseListener, null, params);
    }


    /**
     * timeOut 0 here selects DEFAULT_TIMEOUT_MS in the full PUT overload.
     */
    public void putWithProgress(String url, SuccessResponseListener listener, ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, final HashMap<String, Object> param) {
        putWithProgress(url, 0, listener, errorResponseListener, progressResponseListener, param);
    }


    /**
     * 上传文件
     *
     * @param url                     地址
     * @param successResponseListener 成功回调
     * @param errorResponseListener   错误回调
     * @param progressResponseListener  进度回调
     * @param param                     参数
     */
    public void putWithProgress(String url, int timeOut, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, final HashMap<String, Object> param) {

        // Full PUT path: validates the URL like the other verbs, then builds the multipart body
        // itself and always sends the default headers from Util.getRequestHeader.
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {//判断是否合法路径
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }


        url = ConvertUtils.convertChinese(url);


        // Tagged with mContext so that cancel(context) can abort the upload.
        OtherRequestBuilder otherRequestBuilder = OkHttpUtils.put().tag(mContext);

        // Form-data multipart; every file part below is labelled image/png whatever the file holds.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null or empty param adds no parts. Otherwise values follow the same type rules as the
        // POST form: File, String, Integer and ArrayList are sent, and other types are skipped.
        if (param != null && param.size() > 0) {
            for (Map.Entry<String, Object> p : param.entrySet()) {
                if (p.getValue() instanceof File) {
                    File file = (File) p.getValue();
                    RequestBody body = RequestBody.create(MediaType.parse("image/png; charset=utf-8"), file);
                    multipartBodyBuilder.addFormDataPart(p.getKey(), file.getName(), body);
                } else if (p.getValue() instanceof String) {
                    multipartBodyBuilder.addFormDataPart(p.getKey(), (String) p.getValue());
                } else if (p.getValue() instanceof Integer) {
                    multipartBodyBuilder.addFormDataPart(p.getKey(), String.valueOf(p.getValue()));
                } else if (p.getValue() instanceof ArrayList) {
                    ArrayList<Object> list = (ArrayList<Object>) (p.getValue());
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) instanceof File) {
                                File file = (File) list.get(i);
                                RequestBody body = RequestBody.create(MediaType.parse("image/png; charset=utf-8"), file);
                                // Indexed names as in POST. For example, key "imgs" holding two
                                // files becomes "imgs[0]" and "imgs[1]".
                                multipartBodyBuilder.addFormDataPart(p.getKey() + "[" + i + "]", file.getName(), body);
                            } else {
                                // Non-File list elements must be Strings; any other type throws
                                // ClassCastException here.
                                multipartBodyBuilder.addFormDataPart(p.getKey() + "[" + i + "]", (String) list.get(i));
                            }
                        }
                    }

                }
            }
        }

        // The prebuilt multipart body is attached as the PUT body. timeOut 0 again selects 30000
        // ms for both connect and read.
        otherRequestBuilder.requestBody(multipartBodyBuilder.build()).url(url)
                .headers(Util.getRequestHeader(mContext))
                .build()
                .connTimeOut((timeOut == 0) ? DEFAULT_TIMEOUT_MS : timeOut)
                .readTimeOut((timeOut == 0) ? DEFAULT_TIMEOUT_MS : timeOut)
                .execute(new StringCallback() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (progressResponseListener != null) {
                            progressResponseListener.progressResponse((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (errorResponseListener != null) {
                            errorResponseListener.errorResponse(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (successResponseListener != null) {
                            successResponseListener.successResponse(response);
                        }
                    }

                });

    }


    /**
     * Cancels every queued or running request tagged with this Context, which covers the GET, POST
     * and PUT paths, and drops its cached instance. The next getInstance for that Context then
     * creates a fresh one. A null Context is ignored.
     */
    public void cancel(Context context) {
        if (context == null) {
            return;
        }
        OkHttpUtils.getInstance().cancelTag(context);
        mDataRequestUtilMap.remove(context);
    }


}
