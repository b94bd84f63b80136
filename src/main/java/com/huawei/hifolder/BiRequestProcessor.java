/*
 * Turns an incoming BiInfo event into reporting calls chosen by its event type, then sends the
 * same BiInfo back through the responder, a null one included. Types 1 and 17 schedule exposure
 * tasks at once; types 2, 8, 9, 10, 14, 15, 16, 18 and 19 map the folder id to a folder name and
 * call the matching ReportUtils2 method. Type 9 also records the folder deletion in
 * FolderRecordStore.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.support.entity.core.BiInfo;

public class BiRequestProcessor extends AidlRequest<BiInfo> {
    private String getSourceName() {
        // Status 4 selects "bigFolderInner" and any other status "smallFolder"; the value becomes
        // the page name of type 1 exposure tasks.
        return AppState.getInstance().getStatus() == 4 ? "bigFolderInner" : "smallFolder";
    }

    @Override
    protected void onRequest(BiInfo biInfo) {
        if (biInfo != null) {
            // The try covers only the type 1 exposure; an exception there is logged and the
            // reporting below still runs.
            try {
                if (biInfo.getEventType() == 1) {
                    Logger2.debug("BiRequest", "launcher source eventContent " + biInfo.getEventContent());
                    ExposureTask2 exposureTask = new ExposureTask2(System.currentTimeMillis(), biInfo);
                    exposureTask.setPageName(getSourceName());
                    exposureTask.scheduleNow();
                }
            } catch (Exception e) {
                Logger2.error("BiRequest", e.toString());
            }
            // Folder ids that are keys of the merged folder map resolve to their folder name; any
            // other id, null included, reports as "hiFolderTopApps". The name is computed for
            // every event, even types that do not use it.
            String catResolved = CategoryMapper.getMergedFolderNameMap().containsKey(biInfo.getCat())
                    ? CategoryMapper.getFolderNameById(biInfo.getCat())
                    : "hiFolderTopApps";
            // The checks are independent, but one event has one type, so at most one of them runs.
            if (biInfo.getEventType() == 8) {
                ReportUtils2.reportFolderTime(System.currentTimeMillis(), catResolved);
            }
            if (biInfo.getEventType() == 2) {
                ReportUtils2.reportFolderContent(biInfo.getEventContent(), catResolved);
            }
            if (biInfo.getEventType() == 9) {
                ReportUtils2.reportFolderDelete(catResolved);
                FolderRecordStore.getInstance().addRecord("delete_folder", catResolved);
            }
            if (biInfo.getEventType() == 10) {
                ReportUtils2.reportFolderOpen(catResolved);
            }
            if (biInfo.getEventType() == 14) {
                ReportUtils2.reportFolderExpand(catResolved);
            }
            if (biInfo.getEventType() == 15) {
                ReportUtils2.reportFolderAction(catResolved, biInfo.getEventContent());
            }
            if (biInfo.getEventType() == 16) {
                ReportUtils2.reportFolderExtra(catResolved, biInfo.getEventContent());
            }
            if (biInfo.getEventType() == 17) {
                Logger2.debug("BiRequest", "launcher cardfolder source eventContent " + biInfo.getEventContent());
                new BigFolderExposureTask(biInfo).scheduleNow();
            }
            if (biInfo.getEventType() == 18) {
                ReportUtils2.reportFolderScroll(catResolved);
            }
            if (biInfo.getEventType() == 19) {
                ReportUtils2.reportFolderResume(catResolved);
            }
        }
        // Reached for null input as well, so every request gets an answer.
        this.responder.respondEntity(biInfo);
    }
}
