// Stand-in for the app market's video component com.huawei.appmarket.support.video.VideoPlayer.
// The market's player is not available, so the stand-in shows the video's cover image only and
// plays nothing.
package com.huawei.appmarket.support.video;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hifolder.VideoInfo;

/**
 * A video box showing the cover image of the video it was given.
 */
public class VideoPlayer extends FrameLayout {
    private final ImageView bgImageView;

    public VideoPlayer(Context context) {
        super(context);
        bgImageView = new ImageView(context);
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The view the caller loads the cover image into.
     */
    public ImageView getBgImageView() {
        return bgImageView;
    }

    /**
     * Nothing is played, so the video's details are not kept.
     */
    public void setVideoBaseInfo(VideoInfo info) {
    }
}
