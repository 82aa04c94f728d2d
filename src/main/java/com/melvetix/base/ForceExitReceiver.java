/*
 * Shows a broadcast's "content", "column_id" and "news_id" extras in a CustomDialog over the
 * activity that ActivityController.getCurrentActivity returns, and skips the dialog when that
 * activity is null or finishing. startAlarm and stopAlarm share mMediaPlayer: startAlarm releases
 * any earlier player before playing the default notification sound once.
 */
package com.melvetix.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.util.Log;

public class ForceExitReceiver extends BroadcastReceiver {

    MediaPlayer mMediaPlayer;

    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(final Context ctx, final Intent intent) {

        Activity activity = ActivityController.getCurrentActivity();
        Log.d("activity", activity + "");

        String content = intent.getStringExtra("content");
        String columnId = intent.getStringExtra("column_id");
        String newsid = intent.getStringExtra("news_id");

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(content);
        builder.setColumnId(columnId);
        builder.setNewsId(newsid);

        // create returns null for a null activity, so the check below covers that case as well.
        Dialog dialog = builder.create();

        if (dialog != null && activity != null && !activity.isFinishing()) {
            dialog.show();

        }

    }

    public void startAlarm(Context context) {
        stopAlarm();
        mMediaPlayer = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mMediaPlayer.setLooping(false);
        mMediaPlayer.start();
    }

    public void stopAlarm() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

}
