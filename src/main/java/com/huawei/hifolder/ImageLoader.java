package com.huawei.hifolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images through Glide into views, cropped or fitted (ImageUtils loads the rest).
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * Shows the image at url in the view, the drawable named placeholderName while it loads and
     * when it fails; centerCrop fills the view and crops, otherwise the whole image fits in it.
     */
    public static void displayImage(ImageView view, String url, boolean centerCrop, String placeholderName) {
        if (view == null) {
            return;
        }
        RequestBuilder<Drawable> builder = request(view, url, placeholderName);
        builder = centerCrop ? builder.centerCrop() : builder.fitCenter();
        builder.into(view);
    }

    private static RequestBuilder<Drawable> request(ImageView view, String url,
            String placeholderName) {
        Context context = view.getContext();
        RequestOptions options = new RequestOptions();
        int placeholder = TextUtils.isEmpty(placeholderName) ? 0
                : context.getResources().getIdentifier(placeholderName, "drawable", context.getPackageName());
        if (placeholder != 0) {
            // a Drawable, not the id: Glide resolves ids through appcompat, which this build lacks
            options = options.placeholder(context.getDrawable(placeholder)).error(context.getDrawable(placeholder));
        }
        return Glide.with(context).load(url).apply(options);
    }
}
