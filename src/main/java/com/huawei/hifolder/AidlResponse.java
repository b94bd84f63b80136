/*
 * Sends a request's result back through an AIDL callback. respondCode and respondEntity both go
 * through respond, which uses buildBuffer to pack a status code and an optional entity into a
 * DataBuffer tagged with the current uri, then passes it to onDataReceived. The uri is "void"
 * until setUri is called, so it should be set before responding. If delivery throws anything other
 * than DeadObjectException, notifyException sends a second buffer with status 1001 and no body.
 */
package com.huawei.hifolder;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.huawei.hifolder.framework.aidl.AIDLCallback;
import com.huawei.hifolder.framework.aidl.DataBuffer;
import com.huawei.hifolder.framework.aidl.Header;
import com.huawei.hifolder.framework.aidl.HeaderConverter;
import com.huawei.hifolder.framework.aidl.ResponseHeader;

public class AidlResponse {
    /**
     * Used both as the DataBuffer's uri and in the debug log until setUri replaces it.
     */
    private String uri = "void";
    private final AIDLCallback aidlProxy;

    public AidlResponse(AIDLCallback aidlProxy) {
        this.aidlProxy = aidlProxy;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public final void respondCode(int responseCode) {
        respond(responseCode, null);
    }

    public final void respondEntity(Header entity) {
        respond(0, entity);
    }

    /**
     * entity may be null, as respondCode passes it; the buffer then carries only the status
     * header.
     */
    protected void respond(int responseCode, Header entity) {
        DataBuffer buf = buildBuffer(responseCode, entity);
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("AIDLResponse", "Response uri: " + uri + " statusCode: " +
                    responseCode + " entity: " + entity);
        }
        try {
            // 回调AIDLCallback，向外部返回数据
            aidlProxy.onDataReceived(buf);
        } catch (DeadObjectException e) {
            Logger2.reportError("AIDLResponse", 1001L,
                "response call exception.");
        } catch (Exception e) {
            Logger2.reportError("AIDLResponse", 1001L,
                "response call exception.");
            // The callback still seemed reachable, so a second attempt is made with an
            // error-status buffer.
            notifyException();
        }
    }

    private DataBuffer buildBuffer(int statusCode, Header entity) {
        // 构建返回结果集
        // 将这两个对象通过bundle传输
        DataBuffer buf = new DataBuffer(uri);
        HeaderConverter headerConverter = new HeaderBundleConverter();
        if (entity != null) {
            // Records the entity's fully qualified class name next to its bundle.
            buf.typeName = entity.getClass().getName();
            Bundle entityBundle = new Bundle();
            headerConverter.toBundle(entity, entityBundle);
            buf.setBody(entityBundle);
        }
        // The status header is always built, whether or not a body was added.
        ResponseHeader header = new ResponseHeader(statusCode);
        Bundle headerBundle = new Bundle();
        headerConverter.toBundle(header, headerBundle);
        buf.header = headerBundle;
        return buf;
    }

    private void notifyException() {
        DataBuffer buf = buildBuffer(1001, null);
        String msg = "callWhenException call exception.";
        try {
            aidlProxy.onDataReceived(buf);
        } catch (DeadObjectException e) {
            // Only the message changes, since every outcome of the retry reaches the same report
            // below.
            msg = "callWhenException call DeadObjectException.";
        } catch (Exception e) {
            // Exception don't handle
        }
        Logger2.reportError("AIDLResponse", 1001L,
            msg);
    }
}
