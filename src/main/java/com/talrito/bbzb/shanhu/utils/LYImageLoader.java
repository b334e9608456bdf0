/*
 * Loads an image into an ImageView through Picasso, optionally with rounded corners. A loader is
 * made per call by with(context); a load overload sets the source, setRoundedCorners sets the
 * radius, and into() starts the request. into() uses one source in a fixed order: a non-empty URL
 * first, then a file, then a resource id. With none set it does nothing. Every request goes
 * through RoundCornerTransform, which returns the bitmap unchanged when the radius is 0 or less.
 */
package com.talrito.bbzb.shanhu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * 图片加载
 */
public class LYImageLoader {

    private String url;
    private File file;

    /**
     * Defaults to 0, which leaves images with square corners.
     */
    private int roundedCorners;

    private Context mContext;
    /**
     * -1 means no resource was given, so load(-1) counts as no resource.
     */
    private int iconRes = -1;


    public LYImageLoader(Context context) {
        mContext = context;
    }

    public static LYImageLoader with(Context context) {
        return new LYImageLoader(context);
    }

    public LYImageLoader load(int res) {
        iconRes = res;
        return this;
    }

    public LYImageLoader load(String imageUrl) {
        this.url = imageUrl;
        return this;
    }

    public LYImageLoader load(File file) {
        this.file = file;
        return this;
    }

    public LYImageLoader setRoundedCorners(int radius) {
        this.roundedCorners = radius;
        return this;
    }


    /**
     * Example: after load(file) and load(""), the empty URL is skipped and the file is loaded.
     */
    public void into(ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext).load(Uri.parse(url))
                    .transform(new RoundCornerTransform(roundedCorners))
                    .into(imageView);
        } else if (file != null) {
            Picasso.with(mContext).load(file).transform(new RoundCornerTransform(roundedCorners))
                    .into(imageView);
        } else if (iconRes != -1) {
            Picasso.with(mContext).load(iconRes).transform(new RoundCornerTransform(roundedCorners))
                    .into(imageView);
        }
    }


    public static class RoundCornerTransform implements Transformation {

        private int roundedCorners;

        public RoundCornerTransform(int radius) {
            roundedCorners = radius;
        }


        @Override
        public Bitmap transform(Bitmap source) {
            // Draws an anti-aliased rounded rectangle first, then draws the source with SRC_ATOP,
            // so source pixels land only inside the rectangle and the corners stay transparent.
            // ARGB_8888 gives the output the alpha channel this needs.
            if (roundedCorners > 0) {
                int width = source.getWidth();
                int height = source.getHeight();
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                Paint paint = new Paint();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                RectF rectF = new RectF(new Rect(0, 0, width, height));
                canvas.drawRoundRect(rectF, roundedCorners, roundedCorners, paint);
                Paint bitmapPaint = new Paint();
                bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                canvas.drawBitmap(source, 0, 0, bitmapPaint);
                // Picasso expects the input to be recycled when a new bitmap is returned, and left
                // alone when the same bitmap is returned, as in the else branch.
                source.recycle();
                return output;
            } else {
                return source;
            }

        }

        @Override
        public String key() {
            // The radius is part of the key, so a bitmap cached with other corners is not reused.
            return "roundcorner" + roundedCorners;
        }
    }
}
