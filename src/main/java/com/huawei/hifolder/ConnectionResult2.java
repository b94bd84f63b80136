/*
 * Immutable result of a connection attempt: a status code, an optional pending intent that can
 * resolve it, and an error message. Callers read it through the connection result interface.
 * startResolutionForResult launches the intent only when hasResolution allows it.
 */
package com.huawei.hifolder;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.text.TextUtils;

import com.huawei.appgallery.coreservice.api.ApiCode;
import com.huawei.appgallery.coreservice.api.IConnectionResult;

import java.util.Arrays;

public class ConnectionResult2 implements IConnectionResult {
    
    private final int statusCode;
    
    private final PendingIntent resolution;
    
    private final String errorMessage;

    public ConnectionResult2(int statusCode) {
        this(statusCode, null);
    }

    /**
     * The error message defaults to the text that ApiCode maps the status code to.
     */
    public ConnectionResult2(int statusCode, PendingIntent pendingIntent) {
        this(statusCode, pendingIntent, ApiCode.getStatusCodeString(statusCode));
    }

    public ConnectionResult2(int statusCode, PendingIntent pendingIntent, String errorMessage) {
        this.statusCode = statusCode;
        this.resolution = pendingIntent;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ConnectionResult2)) {
            return false;
        }
        ConnectionResult2 connectionResult = (ConnectionResult2) obj;
        // Two results are equal only when status code, resolution and message all match. Two null
        // resolutions count as matching, and TextUtils.equals also treats two null messages as
        // equal.
        if (this.statusCode == connectionResult.statusCode) {
            PendingIntent pendingIntent = this.resolution;
            if (pendingIntent != null) {
                if (pendingIntent.equals(connectionResult.resolution) && TextUtils.equals(this.errorMessage, connectionResult.errorMessage)) {
                    return true;
                }
                return false;
            } else if (connectionResult.resolution == null) {
                return TextUtils.equals(this.errorMessage, connectionResult.errorMessage);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override // com.huawei.appgallery.coreservice.api.IConnectionResult
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override // com.huawei.appgallery.coreservice.api.IConnectionResult
    public PendingIntent getResolution() {
        return this.resolution;
    }

    @Override // com.huawei.appgallery.coreservice.api.IConnectionResult
    public int getStatusCode() {
        return this.statusCode;
    }

    @Override // com.huawei.appgallery.coreservice.api.IConnectionResult
    public boolean hasResolution() {
        // A status code of 0 never reports a resolution, even when an intent was supplied.
        return this.statusCode != 0 && this.resolution != null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal results share a hash code.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.statusCode), this.resolution, this.errorMessage});
    }

    @Override // com.huawei.appgallery.coreservice.api.IConnectionResult
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Does nothing when no resolution is available. Otherwise the intent sender starts with no
        // fill-in intent and zero flags, and its result comes back to the activity under
        // requestCode.
        if (hasResolution()) {
            activity.startIntentSenderForResult(this.resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
