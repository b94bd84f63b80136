package com.huawei.hifolder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Loads images through Glide into views, cropped or fitted (ImageUtils loads the rest).
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * Shows the image at url in the view, with ImageUtils' placeholder for placeholderName while it
     * loads and when it fails; centerCrop fills the view and crops, otherwise the whole image fits in
     * it.
     */
    public static void displayImage(ImageView view, String url, boolean centerCrop, String placeholderName) {
        if (view == null) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(view.getContext()).load(url)
                .apply(ImageUtils.placeholderOptions(view.getContext(), placeholderName));
        builder = centerCrop ? builder.centerCrop() : builder.fitCenter();
        builder.into(view);
    }
}
