/*
 * Binds app cards to list rows, each with an icon, name, download count and size, description and
 * a download button, and reports when the user sees them. Rows are recycled through a ViewHolder,
 * and each bound row gets its position as its view id so the recycler listener can find its card
 * again. Exposure is timed per card: startExposureTask records a begin time and schedules a
 * CardExposureTask, and when a row is recycled its elapsed time is reported at once, with the
 * scheduled task cancelled for rows shown under a second. Both paths run only while reportEnabled,
 * which the fragment toggles across its lifecycle.
 */
package com.huawei.hifolder.logic.uiskip.detail.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.hifolder.support.ui.widget.SmallEmuiButtonStyle;
import com.huawei.hifolder.AppDetailMoreManager;
import com.huawei.hifolder.CategoryMapper;
import com.huawei.hifolder.AppDownloadInfo;
import com.huawei.hifolder.AppMarketChecker;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.CardExposureTask;
import com.huawei.hifolder.AppCardCallback;
import com.huawei.hifolder.ExposureDataProvider;
import com.huawei.hifolder.ExposureReporter;
import com.huawei.hifolder.ExposureTask;
import com.huawei.hifolder.ImageUtils;
import com.huawei.hifolder.OperReportSender;
import com.huawei.hifolder.logic.broadcast.PrivacyClickBroadcast;
import com.huawei.hifolder.R;
import com.huawei.hifolder.ReportUtils2;
import com.huawei.hifolder.MaintenanceReporter;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.download.agd.DownloadManager;
import com.huawei.hifolder.download.app.AppDownloadButton;
import com.huawei.hifolder.exposure.bean.ExposureDetail;
import com.huawei.hifolder.logic.uiskip.detail.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class AppDetailMoreAdapter extends BaseAdapter implements AppDownloadButton.OnEventListener, AppCardCallback {
    private static final String TAG = "AppDetailMoreAdapter";
    /**
     * Off until the owner enables it; gates the recycler report and the exposure task started from
     * getView.
     */
    private boolean reportEnabled = false;
    private Context context;
    /**
     * Held by reference, not copied, so rows the owner appends appear after notifyDataSetChanged.
     */
    private List<HorizontalCardInfo> cardInfos;
    private String category;
    public AbsListView.RecyclerListener recyclerListener;
    /**
     * Returned by hasMore; the fragment sets it from the page's next-page flag.
     */
    private boolean visible;
    /**
     * Recomputed from category on every exposure report.
     */
    private String layoutId;

    AppDetailMoreAdapter(Context context, String appCat, List<HorizontalCardInfo> cardInfos, boolean visible) {
        this.context = context;
        this.category = appCat;
        this.cardInfos = cardInfos;
        this.visible = visible;
        recyclerListener = view -> {
            recordExposureOnRecycle(view);
        };
    }

    /**
     * The view id is the position set at the end of getView, so it indexes cardInfos directly: a
     * row bound at position 7 reports cardInfos.get(7). Time is measured from the card's begin
     * time, which is then reset to now.
     */
    private void recordExposureOnRecycle(View view) {
        if (!reportEnabled) {
            return;
        }
        long time;
        if (view != null) {
            int id = view.getId();
            HorizontalCardInfo horizontalCardInfo = cardInfos.get(id);
            time = System.currentTimeMillis() - horizontalCardInfo.getBeginExposureTime();
            horizontalCardInfo.setBeginExposureTime(System.currentTimeMillis());
            Future mScheduledFuture = horizontalCardInfo.mScheduledFuture;
            // Under one second the pending task is cancelled without interrupting it and the area
            // is marked -1; the exposure is still reported with that short time.
            if (time < 1000 && mScheduledFuture != null) {
                mScheduledFuture.cancel(false);
                horizontalCardInfo.setExposureArea(-1);
            }
            reportExposure(horizontalCardInfo, time);
        }
    }

    /**
     * Sends one card's exposure at once as a single-item batch through the shared
     * ExposureDataProvider cache, after the maintenance report for that card.
     */
    private void reportExposure(HorizontalCardInfo horizontalCardInfo, long time) {
        layoutId = CategoryMapper.getMoreNameByAltId(category);
        String packageName = horizontalCardInfo.getPackageName();
        MaintenanceReporter.reportLayoutClick(
                String.valueOf(AppDetailMoreManager.getInstance().getLayoutId()),
                horizontalCardInfo.getDetailId(), packageName, layoutId);
        AppLogger.i(TAG, "report exposure, name: " + horizontalCardInfo.getName() + " area: "
                + horizontalCardInfo.getExposureArea() + " time: " + time);
        String sourceTag = ExposureDataProvider.getInstance().getExposureType();
        ExposureDetail plugInfo = new ExposureDetail();
        plugInfo.createExposureDetailInfoAndAdd(horizontalCardInfo.getDetailId(), sourceTag, time,
                horizontalCardInfo.getExposureArea());
        plugInfo.setLayoutTime(System.currentTimeMillis());
        plugInfo.setLayoutId(String.valueOf(AppDetailMoreManager.getInstance().getLayoutId()));
        plugInfo.setTs(System.currentTimeMillis());
        List<ExposureDetail> exposurePlugInfoList = new ArrayList<>();
        exposurePlugInfoList.add(plugInfo);
        ExposureDataProvider exposureCache = ExposureDataProvider.getInstance();
        exposureCache.insertDetails(exposurePlugInfoList);
        new ExposureReporter().report(exposureCache);
    }

    @Override
    public boolean hasMore() {
        return visible;
    }

    public AbsListView.RecyclerListener getRecyclerListener() {
        return recyclerListener;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // The redraw also shows rows the fragment appended to the shared list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return cardInfos == null ? 0 : cardInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return cardInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.app_detail_list_card_item, null);
            holder = new ViewHolder();
            holder.icon = view.findViewById(R.id.app_icon_iv);
            holder.name = (TextView) view.findViewById(R.id.app_name_tv);
            holder.downloadCount = (TextView) view
                    .findViewById(R.id.app_downloadcount_and_packagesize_tv);
            holder.description = (TextView) view.findViewById(R.id.app_description_tv);
            holder.downloadButton = (AppDownloadButton) view.findViewById(R.id.app_download_btn);
            holder.divider = view.findViewById(R.id.list_card_divider);
            // The adapter itself receives download-button events through onEvent.
            holder.downloadButton.setOnEventListener(this);
            SmallEmuiButtonStyle buttonStyle = new SmallEmuiButtonStyle(context);
            holder.downloadButton.setAppDownloadButtonStyle(buttonStyle);
            holder.downloadButton.setParentView(view);
            holder.downloadButton
                    .setContentDescription(context.getString(R.string.folder_download_install));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HorizontalCardInfo horizontalItemCardInfo = cardInfos.get(position);
        ImageUtils.loadImage(
                holder.icon, horizontalItemCardInfo.getIcon(), "app_default_icon");
        holder.name.setText(horizontalItemCardInfo.getName());
        holder.downloadCount.setText(
                horizontalItemCardInfo.getDownCountDesc() + " \u00b7 " + horizontalItemCardInfo.getSizeDesc());
        holder.description.setText(horizontalItemCardInfo.getMemo());
        // Only the last row hides its divider; 4 and 0 are View.INVISIBLE and View.VISIBLE, so the
        // divider keeps its space either way.
        if (position == cardInfos.size() - 1) {
            holder.divider.setVisibility(4);
        } else {
            holder.divider.setVisibility(0);
        }
        AppDownloadInfo appDownloadInfo = new AppDownloadInfo();
        appDownloadInfo.setAppId(horizontalItemCardInfo.getAppid());
        appDownloadInfo.setIcon(horizontalItemCardInfo.getIcon());
        appDownloadInfo.setName(horizontalItemCardInfo.getName());
        appDownloadInfo.setPackageName(horizontalItemCardInfo.getPackageName());
        AppLogger.w(TAG, "appDownloadInfo mCat " + category);
        appDownloadInfo.setCategory(category);
        appDownloadInfo.setSize(horizontalItemCardInfo.getSize());
        appDownloadInfo.setNonAdaptType(horizontalItemCardInfo.getNonAdaptType());
        // Detail id and download params are copied only when present, leaving the AppDownloadInfo
        // defaults otherwise.
        if (horizontalItemCardInfo.getDetailId() != null) {
            appDownloadInfo.setDetailId(horizontalItemCardInfo.getDetailId());
        }
        if (horizontalItemCardInfo.getDownloadParams() != null) {
            appDownloadInfo.setDownloadParams(horizontalItemCardInfo.getDownloadParams());
        }
        holder.downloadButton.setAppInfo(appDownloadInfo, 1);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the app market installed, the click starts the market's own download
                // instead of opening a detail page; this branch casts context to Activity.
                if (!AppMarketChecker.isInstalled()) {
                    AppLogger.w(TAG, "click MoreDetailTv, AppMarket is not Installed!");
                    DownloadManager.getInstance()
                            .startDownloadHiApp(null, (Activity) context);
                    return;
                }
                try {
                    String packageName;
                    Intent intent = new Intent("android.intent.action.VIEW");
                    StringBuilder builder = new StringBuilder();
                    String appDetailId = appDownloadInfo.getDetailId();
                    // The activity name put into the URI depends on the installed market's version
                    // code.
                    if (AppMarketChecker.getVersionCode() >= 100400000) {
                        packageName = "hifolder.appdetail.activity";
                    } else {
                        packageName = "appdetail.activity";
                    }
                    // The detail id is URI-encoded before it goes into the params value of the
                    // hiapp URI.
                    builder.append("hiapp://com.huawei.appmarket?activityName=activityUri|")
                            .append(packageName)
                            .append(
                                    "&params={\"params\":[{\"name\":\"uri\",\"type\":"
                                            + "\"String\",\"value\":\"")
                            .append(Uri.encode(appDetailId))
                            .append(
                                    "\"}]}&channelId=hifoldermorelist");
                    intent.setData(Uri.parse(builder.toString()));
                    new PrivacyClickBroadcast(false).send(context);
                    // NEW_TASK lets startActivity run from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    AppLogger.e(TAG, "catch a exception in onClick");
                }
                ReportUtils2.reportEvent("1000112", appDownloadInfo.getDetailId(),
                        appDownloadInfo.getAppId());
            }
        });
        startExposureTask(horizontalItemCardInfo, view, reportEnabled);
        // This id is what recordExposureOnRecycle uses to find the card when the row is recycled.
        view.setId(position);
        return view;
    }

    @Override
    public void onEvent(AppDownloadInfo appInfo, String event) {
        ReportUtils2.reportEvent(event, appInfo.getDetailId(), appInfo.getAppId());
        // Each download-button event goes to two reporters with the card's detail id.
        new OperReportSender().sendReport("16", appInfo.getDetailId());
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    /**
     * Takes the flag as a parameter so the fragment can pass its own state. The begin time is
     * reset and the task's future is stored on the card, where recordExposureOnRecycle can cancel
     * it.
     */
    public void startExposureTask(final HorizontalCardInfo horizontalCardInfo, View view, Boolean mReportEnabled) {
        if (mReportEnabled) {
            horizontalCardInfo.setBeginExposureTime(System.currentTimeMillis());
            ExposureTask exposureTask = new CardExposureTask(horizontalCardInfo, view);
            exposureTask.scheduleDelayed();
            horizontalCardInfo.mScheduledFuture = exposureTask.future;
        }
    }

    static class ViewHolder {
        RoundImageView icon;
        TextView name;
        TextView downloadCount;
        TextView description;
        AppDownloadButton downloadButton;
        View divider;
    }
}
