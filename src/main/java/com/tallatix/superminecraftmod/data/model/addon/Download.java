/*
 * Describes one package file of an add-on: its url, title and length in a long. The two transient
 * flags stay out of JSON but are still written to the Parcel, so they survive passing between
 * screens.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One package file of an add-on. downloading and unLock are screen state set from the local
 * tables; they are not part of the JSON.
 */
public class Download implements Parcelable {
    public String url;
    public String title;
    public long length;
    /**
     * transient keeps this out of Gson and Java serialization; writeToParcel still writes it.
     */
    public transient boolean downloading;
    public transient boolean unLock;

    public Download() {
    }

    /**
     * The read order must match writeToParcel: url, title, length, then the two flag bytes.
     */
    protected Download(Parcel in) {
        url = in.readString();
        title = in.readString();
        length = in.readLong();
        downloading = in.readByte() != 0;
        unLock = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeLong(length);
        dest.writeByte((byte) (downloading ? 1 : 0));
        dest.writeByte((byte) (unLock ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public long getLength() {
        return length;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isUnLock() {
        return unLock;
    }

    public void setUnLock(boolean unLock) {
        this.unLock = unLock;
    }
}
