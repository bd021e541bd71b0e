/*
 * Static helpers that load images into views with Glide, plus a circle crop and a save-to-Pictures
 * routine. Each load starts from Glide.with on the given context; one variant attaches a
 * RequestListener that hides a progress bar, and showCircleImage applies CircleTransform.
 * saveImage runs through RxJava: the download and the copy happen on the io scheduler, then a
 * toast on the main thread reports the saved path or the failure.
 */
package com.dranerio.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dranerio.component.MyToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Image loading over Glide.
 */
public class MyGlide {

    /**
     * The model may be a URL or path String, or a drawable id.
     */
    public static void showListSmallImage(Context context, Object model, ImageView imageView) {
        // No placeholder, error image or size is set, so the ImageView's own size and scale type
        // decide how the result shows.
        Glide.with(context).load(model).into(imageView);
    }

    public static void showBigImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The bar is shown while loading and hidden when the image is ready or has failed.
     */
    public static void showBigImage(Context context, String url, ImageView imageView, final ProgressBar progressBar) {
        // Made visible before the request starts, so it shows until one of the listener's
        // callbacks runs, even for a cached image.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide carry on with its usual handling of the failure.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide still set the image into the ImageView; true would
                // leave the target untouched.
                return false;
            }
        }).into(imageView);
    }

    public static void showCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(imageView);
    }

    /**
     * Downloads the image in the background and copies it into the public Pictures folder.
     */
    public static void saveImage(final Context context, final String url) {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // get() blocks until the original-size file is in Glide's disk cache, which is why
                // the callable runs on the io scheduler; the cached file is copied, not moved.
                File source = Glide.with(context).load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The result of mkdirs is not checked; if the folder can't be made, the
                // FileOutputStream below throws and the error consumer shows the failure toast.
                dir.mkdirs();
                // Named from System.currentTimeMillis() with .jpg appended, whatever format was
                // downloaded.
                File target = new File(dir, System.currentTimeMillis() + ".jpg");
                InputStream in = new FileInputStream(source);
                OutputStream out = new FileOutputStream(target);
                try {
                    // Copies in 8 KB chunks until read returns -1 at the end of the file.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Both streams are closed even when copying fails; the exception then goes on
                    // to the error consumer.
                    in.close();
                    out.close();
                }
                return target;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        // Runs on the main thread, so the toast can be shown directly; it ends
                        // with the saved file's absolute path.
                        MyToast.showSuccess(context, "图片已保存到" + file.getAbsolutePath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Every failure, whether in download, folder or copy, ends here with the
                        // same toast; the throwable itself is not shown.
                        MyToast.showToast(context, "保存失败");
                    }
                });
    }

    /**
     * Crops the centre square of the bitmap to a circle.
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Side of the largest centred square: 300 for a 400x300 bitmap.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // Reuses a pooled bitmap of that size when there is one; otherwise a new one is
            // created.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Moves the source so its centre square starts at the origin: a 400x300 bitmap is
            // translated by (-50, 0).
            matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            // outWidth and outHeight are ignored; for size 300 the circle has radius 150 and
            // centre (150, 150), and nothing is drawn outside it.
            float radius = size / 2f;
            new Canvas(result).drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide's cache key for this transformation, so it has to stay fixed and differ from
            // other transformations' ids.
            return "com.dranerio.glide.MyGlide.CircleTransform";
        }
    }
}
