/*
 * Holds one media entry that can be sent through a Parcel. Identity, for equals, hashCode and so
 * for list lookups, rests only on the path, so two entries with the same path but a different flag
 * or duration count as the same item.
 */
package com.white.border.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local media file. flag: 0 image, 1 audio, 2 video; duration is display text (audio and video).
 * Two models are equal when their paths are.
 */
public class MediaModel implements Parcelable {
    private final String path;
    private final int flag;
    private final String duration;

    public MediaModel(String path, int flag, String duration) {
        this.path = path;
        this.flag = flag;
        this.duration = duration;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: path, flag, duration. Changing
     * the order on one side only would mix up the fields.
     */
    protected MediaModel(Parcel in) {
        this(in.readString(), in.readInt(), in.readString());
    }

    public String getPath() {
        return path;
    }

    public int getFlag() {
        return flag;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaModel)) return false;
        String other = ((MediaModel) o).path;
        // Two models with null paths are equal to each other, and never equal to a model whose
        // path is set.
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals: a null path hashes to 0, and any other path uses its
        // string hash.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(flag);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
