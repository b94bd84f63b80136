// Stand-in for the app market's call status (com.huawei.appmarket.framework.coreservice.Status):
// a result code, the response and, when the user has to act first, a resolution to start.
package com.huawei.appmarket.framework.coreservice;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Code 0 means success. Only the code and the resolution travel in a Parcel; the response stays
 * with the original object.
 */
public class Status<R> implements Parcelable {
    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            int statusCode = in.readInt();
            PendingIntent resolution = PendingIntent.readPendingIntentOrNullFromParcel(in);
            return new Status<>(statusCode, null, resolution);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final int statusCode;
    private final R response;
    private final PendingIntent resolution;

    public Status(int statusCode, R response, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.response = response;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public R getResponse() {
        return response;
    }

    /**
     * Starts the resolution screen for a result; without a resolution there is nothing to start.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution == null) {
            throw new IntentSender.SendIntentException("no resolution");
        }
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        PendingIntent.writePendingIntentOrNullToParcel(resolution, dest);
    }
}
