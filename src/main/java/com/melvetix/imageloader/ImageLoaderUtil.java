package com.melvetix.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loading through Glide. Sizes that are not positive leave the image at its own size.
 */
public class ImageLoaderUtil {

    public interface LoadingImageListener {
        void onLoadFailed();

        <T> void onResourceReady(T resource);
    }

    public static void loadingImg(Context context, Object model, ImageView imageView, int width, int height) {
        into(Glide.with(context).load(model), imageView, width, height);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder, int width, int height) {
        into(Glide.with(context).load(url).placeholder(placeholder).error(placeholder), imageView, width, height);
    }

    public static void loadingImg(Context context, int resId, ImageView imageView, int placeholder) {
        into(Glide.with(context).load(resId).placeholder(placeholder).error(placeholder), imageView, 0, 0);
    }

    private static void into(DrawableRequestBuilder<?> request, ImageView imageView, int width, int height) {
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.into(imageView);
    }

    /**
     * Loads the url as a Bitmap of at most width by height and hands it to the listener.
     */
    public static void loadingImg(Activity activity, String url, final LoadingImageListener listener, int width, int height) {
        Glide.with(activity).load(url).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                listener.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                listener.onLoadFailed();
            }
        });
    }
}
