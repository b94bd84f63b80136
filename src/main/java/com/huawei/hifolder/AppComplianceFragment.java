/*
 * Shows a list of app compliance entries for one folder category. onCreateView reads the
 * "folderCat" and "folderSide" arguments and maps the category to a name, then inflates the layout
 * and calls initData. The folderSide flag picks both the name mapping and the cache that initData
 * reads. The cached items are converted to AppComplianceInfo and put in the shared complianceInfos
 * list, which backs the adapter. The list view is hidden when nothing converts.
 */
package com.huawei.hifolder;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.WrapContentListView;
import com.huawei.hifolder.appcompliance.AppComplianceInfo;
import com.huawei.hifolder.support.entity.recommend.AppInfo;
import com.huawei.hifolder.support.entity.tabdetail.FolderCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用合规Fragment
 */
public class AppComplianceFragment extends Fragment {
    private final static String TAG = "AppComplianceFragment";

    private String folderCat;

    /**
     * One list serves every initData call and is handed to the adapter directly, so its contents
     * are what the list view shows.
     */
    private final List<AppComplianceInfo> complianceInfos = new ArrayList<>();

    private boolean isFolderSide;

    private WrapContentListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        BundleReader reader = new BundleReader(bundle);
        String folderType = reader.getString("folderCat");
        isFolderSide = reader.getBoolean("folderSide", false);
        // The same flag later selects PageDetailRepository (true) or CloudTabDetailMgr (false) in
        // initData, so the name produced here must suit that cache's keys.
        if(isFolderSide){
            folderCat = CategoryMapper.getRecommendName(folderType);
        }else{
            folderCat = CategoryMapper.getSideNameByAltId(folderType);
        }

        Logger2.info(TAG, "initData folderType " + folderCat);

        View view = inflater.inflate(R.layout.activity_appcompliance_page, container, false);
        listView = (WrapContentListView) view.findViewById(R.id.appcompliance_list_view);

        // initData dereferences listView, so it must run only after findViewById has assigned it.
        initData();

        return view;
    }


    private void initData() {

        // Cleared first so that a second onCreateView on this fragment does not append the same
        // entries twice.
        complianceInfos.clear();
        if (isFolderSide) {
            // The map lookup by folderCat can find no entry; convertAppInfos returns a fresh empty
            // list for an empty source, so addAll then adds nothing.
            List<AppInfo> appInfos = PageDetailRepository.getInstance().getAppInfoMap().get(folderCat);
            List<AppComplianceInfo> list = convertAppInfos(appInfos);
            complianceInfos.addAll(list);
            Logger2.info(TAG, "initData AppInfo appInfos " + complianceInfos.size());
        } else {
            List<FolderCardInfo> folderCardInfos = CloudTabDetailMgr.getInstance().getLauncherShowCache().get(folderCat);
            complianceInfos.addAll(convertFolderCardInfos(folderCardInfos));
            Logger2.info(TAG, "initData FolderCardInfo folderCardInfos " + complianceInfos.size());
        }

        // With no entries the view is set to GONE and no adapter is attached, so any adapter from
        // an earlier call stays on the hidden view.
        if (ListUtils.isListEmpty(complianceInfos)) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            AppComplianceAdapter adapter = new AppComplianceAdapter(getActivity(), complianceInfos);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Builds a new list with one converted element per source element, in source order; an empty
     * source gives an empty list, never the source itself.
     */
    private List<AppComplianceInfo> convertAppInfos(List<AppInfo> sourceList) {
        List<AppComplianceInfo> targetList = new ArrayList<>();
        if (ListUtils.isListEmpty(sourceList)) {
            Logger2.info(TAG, "revertAppInfoToAppList source list is null!");
            return targetList;
        }
        for (AppInfo appInfo : sourceList) {
            AppComplianceInfo folderAppInfo = appInfo.convertToAppComplianceInfo();
            targetList.add(folderAppInfo);
        }
        return targetList;
    }

    /**
     * Works the same way as convertAppInfos, but each FolderCardInfo does its own conversion.
     */
    private List<AppComplianceInfo> convertFolderCardInfos(List<FolderCardInfo> sourceList) {
        List<AppComplianceInfo> targetList = new ArrayList<>();
        if (ListUtils.isListEmpty(sourceList)) {
            Logger2.info(TAG, "revertFolderCardInfoToAppList source list is null!");
            return targetList;
        }
        for (FolderCardInfo folderCardInfo : sourceList) {
            AppComplianceInfo folderAppInfo = folderCardInfo.convertToAppComplianceInfo();
            targetList.add(folderAppInfo);
        }
        return targetList;
    }

    /**
     * Only logs the change; the list is not rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.info(TAG, "onConfigurationChanged");
    }
}
