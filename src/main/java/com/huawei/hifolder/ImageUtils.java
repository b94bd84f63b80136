/*
 * Loads images into ImageViews through Glide. loadImage and loadScreenShot fill an ImageOptions
 * with URL, placeholder, transformations and listener, and loadInto turns it into a request with
 * buildRequest and starts it on the view. placeholderOptions picks the placeholder drawable, using
 * resourceIdMap and defaultResId whenever a map is present. ImageRequestListener reports results
 * to GlideIconLoader and hands failures that have a fallback URL to ImageFallbackManager.
 * loadImageFile instead downloads a file synchronously and returns it.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.huawei.appmarket.support.imagecache.glide.GlideIconLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ImageUtils {

    /**
     * Placeholder id for names missing from resourceIdMap; it is read only while that map is
     * non-null.
     */
    private static int defaultResId;
    /**
     * When non-null, replaces the lookup of icon names among the drawables; a name it lacks falls
     * back to defaultResId.
     */
    private static HashMap<String, Integer> resourceIdMap;

    private enum PicType {
        PIC_TYPE_NORMAL,
        PIC_TYPE_GIF
    }

    /**
     * Settings for one request. Width and height stay -1 unless set, and any non-positive value
     * skips the size override in buildRequest.
     */
    private static class ImageOptions {
        private int width = -1;
        private int height = -1;
        private String url;
        private RequestOptions options;
        private RequestListener listener;
        /**
         * PIC_TYPE_GIF selects the GIF builder; any other value selects the normal one.
         */
        private PicType picType = PicType.PIC_TYPE_NORMAL;
        private boolean skipMemory;
        private Transformation[] transforms;
    }

    /**
     * Listener for loadImageInternal requests; whether fallbackUrl is null decides what a failure
     * does.
     */
    private static class ImageRequestListener implements RequestListener {
        private final String fallbackUrl;
        private final ImageView imageView;

        ImageRequestListener(ImageView imageView, String fallbackUrl) {
            this.imageView = imageView;
            this.fallbackUrl = fallbackUrl;
        }

        /**
         * 加载失败后执行。
         * <p>
         */
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            // Returning true below tells Glide the failure is handled, so the target's own failure
            // handling does not run. With a fallback URL the view gets a second load from
            // ImageFallbackManager; otherwise the error is only logged.
            if (this.fallbackUrl != null) {
                ImageFallbackManager.getInstance().load(this.imageView, this.fallbackUrl);
            } else {
                String description = e != null ? "ImageRequest onException: " +
                        e.toString() + " , model : " + model : "ImageRequest onException! model : " + model;
                AppLogger.debug("ImageUtils", description);
            }
            return true;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
            boolean isFirstResource) {
            AppLogger.info("onResourceReady", "FolderConstant.OPTION_OTHERS:" + model);
            if (model instanceof String) {
                // Only String models are reported. A data source with ordinal 1 reports "0" as the
                // last value, and every other source reports "1".
                if (dataSource.ordinal() == 1) {
                    GlideIconLoader.getInstance().onLoadResult((String) model, "2", "0");
                } else {
                    GlideIconLoader.getInstance().onLoadResult((String) model, "2", "1");
                }
            }
            // Returning false leaves Glide to put the resource into the target as usual.
            return false;
        }
    }

    /**
     * Rotates each bitmap a quarter turn counter-clockwise and ignores the requested output size,
     * so width and height swap: 400x300 becomes 300x400. The filter flag smooths the result.
     */
    private static class RotateTransformation extends BitmapTransformation {
        RotateTransformation() {
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap bitmap,
                                   int outWidth, int outHeight) {
            Matrix matrix = new Matrix();
            matrix.postRotate(-90.0F);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }

        /**
         * 保证BitmapTransformation子类唯一标识
         * <p>
         */
        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            try {
                // Every instance writes the same bytes, so all rotated results share one cache
                // key.
                messageDigest.update("rotate".getBytes("UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                AppLogger.debug("ImageUtils", "updateDiskCacheKey exception : " + ex.toString());
            }
        }
    }

    /**
     * Returns null when the options, the URL or the created builder is null. Otherwise it applies,
     * in order, the caller's options, a size override, the non-null transformations combined into
     * one, and the listener.
     */
    private static RequestBuilder buildRequest(Context ctx, ImageOptions options) {
        if (options == null || options.url == null) {
            return null;
        }
        RequestBuilder builder;
        if (options.picType == PicType.PIC_TYPE_GIF) {
            builder = GlideBuilders.createGifBuilder(ctx, options.url, options.skipMemory);
        } else {
            builder = GlideBuilders.createBuilder(ctx, options.url, options.skipMemory);
        }
        if (builder == null) {
            AppLogger.debug("ImageUtils", "asynLoadImage builder is null.");
            return null;
        }
        if (options.options != null) {
            builder.apply(options.options);
        }

        if (options.width > 0 && options.height > 0) {
            BaseRequestOptions<RequestOptions> sizeOptions = new RequestOptions();
            sizeOptions.override(options.width, options.height);
            builder.apply(sizeOptions);
        }
        if (options.transforms != null) {
            List<Transformation> applied = new ArrayList<>();
            // Null entries are dropped: {null, rotate} gives a MultiTransformation of rotate
            // alone, and an all-null array adds no transformation.
            for (Transformation transformation : options.transforms) {
                if (transformation != null) {
                    applied.add(transformation);
                }
            }
            if (!applied.isEmpty()) {
                builder = builder.apply(RequestOptions.bitmapTransform(new MultiTransformation(applied)));
            }
        }
        if (options.listener != null) {
            builder = builder.listener(options.listener);
        }
        return builder;
    }

    /**
     * Blocks the calling thread for up to 10 seconds. Returns null when
     * HiFolderUtils.isAvailable() is false or on any of the four caught exceptions; other
     * exceptions propagate.
     */
    public static File loadImageFile(Context context, String url) {
        if (!HiFolderUtils.isAvailable()) {
            AppLogger.warn("ImageUtils", "stop get image");
            return null;
        }

        try {
            // Integer.MIN_VALUE for both sizes is the value of Glide's Target.SIZE_ORIGINAL.
            return Glide.with(context).download(url).submit(
                    Integer.MIN_VALUE, Integer.MIN_VALUE).get(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            AppLogger.error("ImageUtils", "loadImageFile url " + url + ", exception: " + e.toString());
        } catch (ExecutionException e) {
            AppLogger.error("ImageUtils", "loadImageFile url " + url + ", exception: " + e.toString());

        } catch (TimeoutException e) {
            AppLogger.error("ImageUtils", "loadImageFile url " + url + ", exception: " + e.toString());

        } catch (IllegalArgumentException e) {
            AppLogger.error("ImageUtils", "loadImageFile url " + url + ", exception: " + e.toString());

        }
        return null;
    }

    /**
     * A null or empty name becomes "image_default_icon"; any other name is kept.
     */
    private static String fallbackIconName(String iconName) {
        return TextUtils.isEmpty(iconName) ? "image_default_icon" : iconName;
    }

    /**
     * Does nothing for a null view or when buildRequest returns null; the request's context comes
     * from the view.
     */
    private static void loadInto(ImageView view, ImageOptions options) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        RequestBuilder builder = buildRequest(context, options);
        if (builder != null) {
            builder.into(view);
        }
    }

    /**
     * Passes no fallback URL and no transformations, so a failure is only logged.
     */
    public static void loadImage(ImageView imageView, String imageUrl, String iconName) {
        loadImageInternal(imageView, imageUrl, iconName, null, new Transformation[0]);
    }

    private static void loadImageInternal(ImageView imageView, String imageUrl, String iconName, String fallbackUrl,
        Transformation... transformations) {
        // Reported as started even when the view is null and nothing is loaded.
        GlideIconLoader.getInstance().onLoadStart(imageUrl);
        ImageOptions options = new ImageOptions();
        options.url = imageUrl;
        options.transforms = transformations;
        // Without a view, placeholderOptions gets a null context and returns options with no
        // placeholder.
        Context context = imageView != null ? imageView.getContext() : null;
        options.options = placeholderOptions(context, iconName);
        options.listener = new ImageRequestListener(imageView, fallbackUrl);
        loadInto(imageView, options);
    }

    /**
     * Works like loadImageInternal but tolerates errors in the placeholder lookup and can prepend
     * a rotation. It uses NoAnimation as the listener, so no fallback URL is involved.
     */
    public static void loadScreenShot(ImageView imageView, String imageUrl, boolean needRotate, String iconName,
        Transformation... transformations) {
        GlideIconLoader.getInstance().onLoadStart(imageUrl);
        ImageOptions options = new ImageOptions();
        options.url = imageUrl;
        options.transforms = transformations;
        // Starts from empty options so that loading still proceeds without a view, or when the
        // placeholder lookup throws.
        options.options = new RequestOptions();
        try {
            if (imageView != null) {
                options.options = placeholderOptions(imageView.getContext(), iconName);
            }
        } catch (Exception ex) {
            AppLogger.error("ImageUtils", "asynLoadScreenShotImage: " + ex.toString());
        }
        if (needRotate) {
            // The rotation goes first so later transformations see the rotated bitmap: [A, B]
            // becomes [rotate, A, B], and a null array gives [rotate] alone.
            int extra = transformations != null ? transformations.length : 0;
            Transformation[] rotated = new Transformation[extra + 1];
            rotated[0] = new ImageUtils.RotateTransformation();
            if (transformations != null) {
                System.arraycopy(transformations, 0, rotated, 1, extra);
            }
            options.transforms = rotated;
        }
        options.listener = new NoAnimation();
        loadInto(imageView, options);
    }

    /**
     * With a map {"a" → 5}, "a" gives 5 and "foo" gives defaultResId. Without a map, a null or
     * empty name is looked up as "image_default_icon". A null context yields empty options.
     */
    static RequestOptions placeholderOptions(Context context, String iconName) {
        RequestOptions options = new RequestOptions();
        if (context == null) {
            return options;
        }

        // A value of 0 means no placeholder: for the name "iconflag", or a name no drawable has.
        // Without a resourceIdMap the name is looked up among the drawables.
        int resId = 0;
        if (shouldUseFallback(iconName)) {
            final String resName = fallbackIconName(iconName);
            if (resourceIdMap != null) {
                final Integer cachedId = resourceIdMap.get(resName);
                if (cachedId != null) {
                    resId = cachedId;
                } else {
                    resId = defaultResId;
                }
            } else {
                resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            }
        }
        // a Drawable, not the id: Glide resolves ids through appcompat, which this build lacks
        return resId != 0 ? options.placeholder(context.getDrawable(resId)) : options;
    }

    /**
     * True for null, empty or any name other than "iconflag", so only "iconflag" suppresses the
     * placeholder.
     */
    private static boolean shouldUseFallback(String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            return true;
        }

        return !"iconflag".equals(iconName);
    }
}
