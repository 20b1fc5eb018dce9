/*
 * Decodes a downloaded image body in two passes: first only its bounds, to pick a power-of-two
 * sample size, then the pixels at that size. A body that does not decode goes to onFail with the
 * url, and a decoded bitmap goes to the subclass's onSuccess.
 */
package com.callevex.nativead.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ly.http.CacheCallback;

/**
 * Turns the downloaded bytes into a Bitmap no larger than width x height.
 */
public abstract class BitmapCacheCallbackImpl implements CacheCallback {
    protected Context context;
    protected String url;
    private int width;
    private int height;

    public BitmapCacheCallbackImpl(Context context, String url, int width, int height) {
        this.context = context;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onResponse(byte[] body) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(body, 0, body.length, options);
        int sample = 1;
        // Doubles until both sides fit. For example, a 1000x600 image with a 300x300 limit goes 1
        // → 2 (500 > 300) → 4 (250x150), so the sample is 4.
        while (options.outWidth / sample > width || options.outHeight / sample > height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length, options);
        if (bitmap == null) {
            onFail("not an image: " + url);
        } else {
            onSuccess(bitmap);
        }
    }

    public abstract void onSuccess(Bitmap bitmap);
}
