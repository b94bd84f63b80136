/*
 * Maps each download status to a drawable and text color pair for an app download button. The
 * constructor fills openStyle and installingStyle, plus the inherited processingStyle and
 * restrictedStyle, from resources. getStyle then picks one of these shared objects per status and
 * falls back to normalStyle, which this class leaves as the parent set it. Subclasses call this
 * constructor first and then overwrite the same objects, so their resources replace these.
 */
package com.huawei.hifolder.support.ui.widget;

import android.content.Context;

import com.huawei.hifolder.R;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.download.app.AppButtonStyle;
import com.huawei.hifolder.DownloadStatus;

public class DetailAppDownButtonStyle extends AppButtonStyle {
    /**
     * Used for both the INSTALL and OPEN statuses; protected so that subclasses can restyle it
     * after super runs.
     */
    protected ButtonStyleResources openStyle = new ButtonStyleResources();
    protected ButtonStyleResources installingStyle = new ButtonStyleResources();

    public DetailAppDownButtonStyle(Context context) {
        super(context);
        // install/open
        openStyle.setDrawable(context.getResources().getDrawable(R.drawable.app_down_button_open));
        openStyle.setTextColor(context.getResources().getColor(R.color.app_down_normal_color));

        // processing: progress drawable
        processingStyle.setDrawable(createProgressDrawable(context, R.drawable.app_down_button_processing));
        processingStyle.setTextColor(context.getResources().getColor(R.color.app_down_process_color_emui10));

        // installing
        installingStyle.setDrawable(context.getResources().getDrawable(R.drawable.app_down_button_installing));
        installingStyle.setTextColor(context.getResources().getColor(R.color.app_down_installing_color));

        // restricted
        restrictedStyle.setDrawable(context.getResources().getDrawable(R.drawable.app_down_button_installing_emui10));
        restrictedStyle.setTextColor(context.getResources().getColor(R.color.app_down_installing_color_emui10));
    }

    @Override
    public ButtonStyleResources getStyle(DownloadStatus appDownloadStatus) {
        ButtonStyleResources buttonStyleResources;
        Logger2.info("DetailAppDownButtonStyle", "getStyle " + appDownloadStatus);

        // For example, PAUSE returns processingStyle and OPEN returns openStyle. Any status not
        // listed falls to normalStyle. The field objects themselves are returned, so a caller that
        // changes one changes it for every later lookup on this instance.
        switch (appDownloadStatus) {
            case WAIT:
            case PAUSE:
            case DOWNLOADING:
                buttonStyleResources = processingStyle;
                break;
            case INSTALL:
            case OPEN:
                buttonStyleResources = openStyle;
                break;
            case INSTALLING:
                buttonStyleResources = installingStyle;
                break;
            case RISTRICTED:
                buttonStyleResources = restrictedStyle;
                break;
            default:
                buttonStyleResources = normalStyle;
                break;
        }
        return buttonStyleResources;
    }
}
