// Stand-in for a Facebook Graph request: a request for the signed-in user's node ("/<id>" or "/me")
// is answered on the main thread from the local identity (id and name), with no network; any other
// path gets an error answer, with no object.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    public void executeAsync() {
        JSONObject object = null;
        if (graphPath.equals("/me") || graphPath.equals("/" + accessToken.getUserId())) {
            Profile profile = Profile.getCurrentProfile();
            try {
                object = new JSONObject().put("id", accessToken.getUserId())
                        .put("name", profile == null ? null : profile.getName());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        final JSONObject answer = object;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(answer)));
    }
}
