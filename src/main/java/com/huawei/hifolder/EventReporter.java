/*
 * Uploads a list of analytics events for one service tag and event type. reportAll groups the
 * events by their expanded hash code, uploadBatches splits each group into batches by sub-event
 * count and deletes expired stored events, and uploadEvents builds a compressed JSON body and
 * posts it, or may cache the events locally when no cipher is available. The shared cancelled flag
 * decides whether unsent events are cached and whether reportAll passes the outcome to the tag's
 * scheduler, which hears success only if every batch of every group succeeded.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hianalytics.core.storage.Event;
import com.huawei.hianalytics.core.storage.IStorageHandler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EventReporter reports events to the server; events that cannot be sent are cached locally.
 */
public class EventReporter {
    private static final String TAG = "ReportProcessor";

    /**
     * Looked up by tag once at construction; supplies type support, app ID, package name, report
     * config, payload builder and JSON converter.
     */
    public final ServerConfig config;

    public final String type;

    public final String tag;

    public final List<Event> events;

    public final ReportListener listener;

    /**
     * The caller's request id, read only when building the JSON converter; each batch upload
     * instead gets its own random 16-character id.
     */
    public final String requestId;

    /**
     * passed on to every upload; when set, the scheduler is not told the result
     */
    public boolean cancelled;

    /**
     * Constructor , init variables
     *
     * @param tag       service tag
     * @param type      event type
     * @param events    events to report
     * @param listener  report result listener
     * @param requestId request id
     */
    public EventReporter(String tag, String type, List<Event> events, ReportListener listener,
        String requestId) {
        this.tag = tag;
        this.type = type;
        this.events = events;
        this.listener = listener;
        this.requestId = requestId;
        this.config = ReportUtils.getServerConfig(tag);
    }

    /**
     * reportAll
     */
    public void reportAll() {
        // Events sharing an expanded hash code go into one list, and those with an empty code
        // share the key "noExHashFlag". HashMap order is unspecified, so groups may upload in any
        // order.
        HashMap<String, List<Event>> eventsMap = new HashMap<>();
        List<Event> eventList = null;

        for (int i = 0; i < events.size(); i++) {
            String afterExpandHashCode = events.get(i)
                .getEvtExHashCode();
            if (TextUtils.isEmpty(afterExpandHashCode)) {
                eventList = eventsMap.get("noExHashFlag");
                if (eventList == null) {
                    eventList = new ArrayList<Event>();
                }
                eventList.add(events.get(i));
                eventsMap.put("noExHashFlag", eventList);
            } else {
                eventList = eventsMap.get(events.get(i)
                    .getEvtExHashCode());
                if (eventList == null) {
                    eventList = new ArrayList<Event>();
                }
                eventList.add(events.get(i));
                eventsMap.put(events.get(i)
                    .getEvtExHashCode(), eventList);
            }
        }
        // An empty event list leaves the map empty, so nothing is uploaded and the scheduler is
        // not touched.
        if (eventsMap.size() > 0) {
            PairConditionChecker condChecker = ReportUtils.getPairConditionChecker(tag);
            boolean uploadAllDataSuccess = true;
            for (Map.Entry<String, List<Event>> entry : eventsMap.entrySet()) {
                // The upload call sits before the && so every group is still uploaded after an
                // earlier one fails; the other order would short-circuit and skip the remaining
                // groups.
                uploadAllDataSuccess =
                    uploadBatches(condChecker, entry.getValue()) && uploadAllDataSuccess;
            }
            if (cancelled) {
                return;
            }
            ReportScheduler scheduler = ReportUtils.getScheduler(tag);
            if (uploadAllDataSuccess) {
                scheduler.markSuccess(type);
            } else {
                scheduler.markFailure(type);
            }
        }
    }

    /**
     * 将数据进行批次分组并逐批上报
     * 分批方式：累计的子事件数超过批次大小就分批
     *
     * @param condChecker 条件检查器
     * @param events      数据集
     * @return 是否全部上报成功
     */
    public final boolean uploadBatches(PairConditionChecker condChecker, List<Event> events) {
        // Stays true unless some batch upload returns 0.
        boolean uploadResult = true;
        int subCount = 0;
        List<Event> batch = new ArrayList<>();

        List<Event> storageLengthList = new ArrayList<>();
        RBSManager rbsManager = RBSManager.Holder.INSTANCE;
        int reportBatchSize;
        // Batch size is 500 sub-events, or 100 when RBSManager holds a retry key for this tag and
        // type; the "ha_default_collection" tag always uses 500.
        if ("ha_default_collection".equals(tag) || !rbsManager.retryKeys.containsKey(RBSManager.buildKey(tag, type))) {
            reportBatchSize = 500;
        } else {
            Logger.info("RBSManager", "TAG: " + tag + ", TYPE: " + type
                + ", change report batch size to report events again");
            reportBatchSize = 100;
        }

        // Events whose day matches the STORAGE_CYCLE condition for this type are set aside for
        // deletion and never uploaded.
        for (Event event : events) {
            // 过滤石化事件，准备删除
            if (condChecker.matchesPairWithTime("STORAGE_CYCLE", this.type,
                TimeUtils.toDay(event.getEvttime()))) {
                storageLengthList.add(event);
                continue;
            }

            // 其中一条达到阈值发送，先发送之前累积的数据
            if (event.getSubCount() + subCount > reportBatchSize) {
                // The batch is flushed before adding an event whose sub-count would pass the
                // limit: with limit 500, 450 accumulated and an event of 60, 510 > 500 sends the
                // 450 first and the new batch starts at 60.
                if (uploadEvents(batch, RandomStrings.generate(16), cancelled, subCount) == 0) {
                    uploadResult = false;
                }
                batch = new ArrayList<>();
                subCount = 0;
            }
            batch.add(event);
            subCount += event.getSubCount();
        }
        // 发送剩余的数据
        if (batch.size() > 0) {
            // The last partial batch goes out here; any upload returning 0 makes the whole result
            // false.
            if (uploadEvents(batch, RandomStrings.generate(16), cancelled, subCount) == 0) {
                uploadResult = false;
            }
        }

        // A fully successful run clears the retry key, so the next run returns to 500-sized
        // batches.
        if (uploadResult) {
            if (!"ha_default_collection".equals(tag)) {
                RBSManager.Holder.INSTANCE.retryKeys.remove(RBSManager.buildKey(tag, type));
            }
        }
        // Expired events are deleted whether or not the uploads succeeded.
        if (storageLengthList.size() > 0) {
            IStorageHandler storageHandler = ReportUtils.getStorageHandler(tag);
            if (storageHandler != null) {
                storageHandler.deleteEvents(storageLengthList);
            }
        }

        return uploadResult;
    }

    /**
     * uploadEvents
     *
     * @param events       events
     * @param requestId    the unique id of each request
     * @param cancelUpload whether to cache the events locally when they cannot be sent
     * @param subEvtCount  the count of the events after expanding
     * @return 1: success  0: failed
     */
    public final int uploadEvents(List<Event> events, String requestId, boolean cancelUpload,
        int subEvtCount) {
        UploadEventModel uploadEvtModel = null;
        SdkSettings sdkSettings = SdkContext.instance.settings;
        // Starts true so types the config does not support skip the cipher check; supported types
        // need a non-empty cipher from ReportConfigManager after it is set up for this tag and
        // type.
        boolean hasChifer = true;
        if (config.isSupported(type)) {
            ReportConfigManager.getInstance()
                .setup(tag, type);
            hasChifer = ReportConfigManager.getInstance()
                .getChifer() != null
                && !ReportConfigManager.getInstance()
                .getChifer()
                .isEmpty();
        }
        if (hasChifer) {
            String appId = config.getAppId();
            String packageName = config.getPackageName();
            ReportConfig reportConfig = config.getReportConfig(type);
            String chifer = ReportConfigManager.getInstance()
                .getChifer();
            String protocolVer = "2";
            // Protocol is "3" when the manager reports version "2.0", else "2"; unsupported types
            // use "0".
            if (config.isSupported(type)) {
                if ("2.0".equals(ReportConfigManager.getInstance()
                    .getProtocolVersion())) {
                    protocolVer = "3";
                }
            } else {
                // unsupported types are reported without a cipher
                protocolVer = "0";
                chifer = "";
            }
            String serviceId = "hmshi" + type + "qrt";
            // The timestamp is the current epoch milliseconds as text, and serviceid is "hmshi" +
            // type + "qrt".
            String timestamp = "" + System.currentTimeMillis();
            JSONObject appInfoObj = new JSONObject();
            try {
                appInfoObj.put("protocol_version", protocolVer)
                    .put("compress_mode", "1")
                    .put("serviceid", serviceId)
                    .put("appid", appId)
                    .put("packageName", packageName)
                    .put("chifer", chifer)
                    .put("timestamp", timestamp)
                    .put("servicetag", tag)
                    .put("requestid", requestId);
            } catch (JSONException e) {
                // A failed put leaves a null app info object, which is still handed to
                // buildPayload.
                appInfoObj = null;
            }
            PayloadBuilder payloadBuilder = config.buildPayload(type, appInfoObj);
            JsonConvertible jsonConverter = config.buildJsonConvertible(type, this.requestId);
            ReportConfigManager reportConfigManager = ReportConfigManager.getInstance();
            uploadEvtModel = new UploadEventModel(reportConfig, payloadBuilder, jsonConverter,
                reportConfigManager.getConfigVersion(), tag, type);
        }

        // The model stays null only when a supported type has no cipher.
        if (uploadEvtModel == null) {
            Logger.debug(TAG, "uploadEvtModel is null, TAG: %s, TYPE: %s", tag, type);

            // Without cancelUpload the events are neither sent nor cached, yet 1 is returned, so
            // the batch counts as successful.
            if (!cancelUpload) {
                return 1;
            }

            // cache the events locally
            IStorageHandler storageHandler = ReportUtils.getStorageHandler(tag);
            if (storageHandler == null) {
                return 1;
            }
            for (Event event : events) {
                String content = event.getContent();
                if (ReportUtils.getServerConfig(tag)
                    .needsEncryption(type)) {
                    // Content is replaced on the Event objects themselves, so the caller's events
                    // end up encrypted whenever the tag's config requires it.
                    event.setContent(ReportUtils.encrypt(content, sdkSettings));
                    event.setIsEncrypted(1);
                } else {
                    event.setContent(content);
                    event.setIsEncrypted(0);
                }

                // 检查缓存
                PairConditionChecker condChecker = ReportUtils.getPairConditionChecker(tag);
                // Before each save the store is trimmed: reaching the STORAGE_LENGTH condition
                // deletes all stored events, otherwise more than 5000 stored for this tag deletes
                // only this tag's events.
                if (condChecker != null) {
                    // 1.条数超限清空
                    if (condChecker.matchesPair("STORAGE_LENGTH", type)) {
                        Logger.warn(TAG, "cache failed, db file reach max limited length, clear db file, TAG : %s, TYPE: %s ", tag, type);
                        storageHandler.deleteAll();
                    } else {
                        // 2.容量超阈值
                        long mSize = storageHandler.readEventSize(tag);
                        if (mSize != 0 && mSize > 5000L) {
                            Logger.warn(TAG, "cache failed, db file reach max limited size, clear db file, TAG : %s, TYPE: %s ", tag, type);
                            storageHandler.deleteByTag(tag);
                        }
                    }
                    ReportUtils.saveEvent(Boolean.TRUE, listener,
                        storageHandler, event, 0);
                } else {
                    Logger.warn(TAG, "cache failed, storageHandler is null! TAG : %s, TYPE: %s ", tag, type);
                }
            }
            return 1;
        }

        // The body is the JSON text as UTF-8 bytes, compressed; a null JSON object or a
        // JSONException yields an empty body, which returns 1 without sending.
        byte[] requestBody;
        try {
            JSONObject jsonObject =
                uploadEvtModel.toJsonObject(events, cancelUpload, subEvtCount);
            if (jsonObject == null) {
                Logger.debug(TAG, "uploadEvents is null, TAG: %s, TYPE: %s", tag, type);
                requestBody = new byte[0];
            } else {
                requestBody = ReportUtils.compress(jsonObject.toString()
                    .getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            Logger.debug(TAG, "json exception, TAG: %s, TYPE: %s", tag, type);
            requestBody = new byte[0];
        }

        if (requestBody.length == 0) {
            Logger.debug(TAG, "request body is empty, TAG: %s, TYPE: %s", tag, type);
            return 1;
        }

        // In synchronous mode a LocalCacheTask runs on this thread with the same body and events,
        // and 1 is returned whatever it does.
        if (sdkSettings.isSynchronous()) {
            LocalCacheTask localCacheTask =
                new LocalCacheTask(requestBody, tag, type, requestId, events);
            localCacheTask.cacheOnFailure = cancelUpload;
            localCacheTask.run();
            return 1;
        } else {
            // Otherwise the request is posted here directly: the result is 0 only on a non-200
            // response, and stays 1 when no report URL is configured.
            SendRequest request =
                new SendRequest(requestBody, tag, type, requestId, events);
            request.listener = listener;
            request.cacheOnFailure = cancelUpload;
            int result = 1;
            Logger.debug("SendTask", "send data running, TAG: " + request.tag + ", TYPE: " + request.type);
            String reportUrl = ReportUtils.getReportUrl(request.tag, request.type);
            if (TextUtils.isEmpty(reportUrl)) {
                Logger.severe("SendTask", "No report address, TAG: " + request.tag + ", TYPE: " + request.type);
                return result;
            }
            ServerConfig serverConfig = SdkContext.instance.findServerConfig(request.tag);
            String sendRequestId = request.requestId;
            ServerConfig appConfig = SdkContext.instance.findServerConfig(request.tag);
            String appVersion = SdkContext.instance.settings.getAppVersion();
            String deviceType = SdkContext.instance.settings.getDeviceType();
            // Headers carry app, SDK, device, tag and request id; custom headers for the type are
            // added last and replace any standard header of the same name.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("App-Id", appConfig.getAppId());
            headers.put("App-Ver", appVersion);
            headers.put("Sdk-Name", "hianalytics");
            headers.put("Sdk-Ver", "3.2.8.500");
            headers.put("Device-Type", deviceType);
            headers.put("servicetag", request.tag);
            headers.put("Request-Id", sendRequestId);
            Logger.debug("SendTask", "sendData RequestId: " + sendRequestId + ", TAG: " + request.tag
                + ", TYPE: " + request.type);
            Map<String, String> customHeaders = serverConfig.getCustomHeaders(request.type);
            if (customHeaders != null) {
                headers.putAll(customHeaders);
            }
            ServerConfig sendConfig = SdkContext.instance.findServerConfig(request.tag);
            // Send mode falls back to 1 when no server config is registered for the tag.
            int resultCode = HttpSender.post(reportUrl, headers, request.body,
                sendConfig == null ? 1 : sendConfig.getSendMode(request.type)).getResult().getCode();
            try {
                if (resultCode == 200) {
                    // On 200 with cacheOnFailure off, the sent events are deleted from storage and
                    // the store is synced afterwards.
                    if (!request.cacheOnFailure) {
                        IStorageHandler storageHandler = ReportUtils.getStorageHandler(request.tag);
                        if (storageHandler != null && request.events != null && request.events.size() > 0) {
                            Logger.debug("SendTask", "storageHandler delete success events, TAG: " + request.tag
                                + ", TYPE: " + request.type);
                            storageHandler.deleteEvents(request.events);
                            request.syncAfterDelete(storageHandler);
                        }
                    }
                } else if (!request.cacheOnFailure) {
                    // Failed send with cacheOnFailure off: failure handling gets the response code
                    // and the result becomes 0.
                    request.handleFailure(resultCode);
                    result = 0;
                } else {
                    // Failed send with cacheOnFailure on: each event is encrypted when required
                    // and cached with the response code; nothing is cached if the tag has no
                    // storage handler.
                    SdkSettings settings = SdkContext.instance.settings;
                    IStorageHandler storageHandler = ReportUtils.getStorageHandler(request.tag);
                    if (storageHandler != null) {
                        for (Event event : request.events) {
                            String content = event.getContent();
                            if (ReportUtils.getServerConfig(request.tag)
                                .needsEncryption(request.type)) {
                                event.setContent(ReportUtils.encrypt(content, settings));
                                event.setIsEncrypted(1);
                            } else {
                                event.setContent(content);
                                event.setIsEncrypted(0);
                            }
                            request.cacheEvent(storageHandler, event, resultCode);
                        }
                    }
                    result = 0;
                }
            } finally {
                // Logs type, tag, result code and request id even when a storage call throws.
                Logger.notice("SendTask", "events PostRequest sendevent TYPE: " + request.type + ", TAG: "
                    + request.tag + ", resultCode: " + resultCode + ", reqID: " + request.requestId);
            }
            return result;
        }
    }

}
