// Stand-in for PictureSelector (com.luck.picture.lib): one picked (or server) image. The stand-in
// picker gives file paths and a square cut copy (isCut/getCutPath); it never compresses, and as its
// paths are files already, getAndroidQToPath() is the path itself.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PictureSelector's LocalMedia holds compression state, a compress path and an Android Q path in
 * fields set by the picker; here those getters are fixed, and only four fields are parcelled.
 */
public class LocalMedia implements Parcelable {
    private String path;
    private String mimeType;
    private boolean cut;
    private String cutPath;

    public LocalMedia() {
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        mimeType = in.readString();
        cut = in.readByte() != 0;
        cutPath = in.readString();
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeByte((byte) (cut ? 1 : 0));
        dest.writeString(cutPath);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }

    public String getAndroidQToPath() {
        return path;
    }
}
