package com.nortadex.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One episode: name, preview and URLs as the playlist call sends them, plus what the app sets for
 * downloads (path on disk, status, progress, speed text) and selection.
 */
public class Item implements Parcelable {
    private String name;
    private String preview;
    private String hd;
    private String std;
    private String file;
    private String path;
    private int status;
    private int progress;
    private String downloadPerSize;
    private boolean select;

    public Item() {
    }

    protected Item(Parcel in) {
        name = in.readString();
        preview = in.readString();
        hd = in.readString();
        std = in.readString();
        file = in.readString();
        path = in.readString();
        status = in.readInt();
        progress = in.readInt();
        downloadPerSize = in.readString();
        select = in.readByte() != 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(preview);
        dest.writeString(hd);
        dest.writeString(std);
        dest.writeString(file);
        dest.writeString(path);
        dest.writeInt(status);
        dest.writeInt(progress);
        dest.writeString(downloadPerSize);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreview() {
        return preview;
    }

    public String getHd() {
        return hd;
    }

    /**
     * The standard-quality URL, or the plain file URL of an episode that has none.
     */
    public String getStdOrFile() {
        return std != null ? std : file;
    }

    /**
     * What a player opens: the downloaded file's URI while it is on disk, else the HD or standard URL.
     */
    public String getSource(boolean hd) {
        return path != null && new File(path).exists() ? Uri.fromFile(new File(path)).toString()
                : hd ? getHd() : getStdOrFile();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
