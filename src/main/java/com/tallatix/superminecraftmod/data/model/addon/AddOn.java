/*
 * Holds one add-on for the list, the detail screen and Parcel transfer between screens. Each
 * nested list and the stat cross a Parcel as JSON strings through the json helpers, and the flat
 * fields as plain values in a fixed order. copyFavorite and copyDownloaded return a changed copy
 * instead of editing the shared object. The static binding adapters pick the first image, the text
 * or nothing for the views.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import app.data.json.DownloadListJson;
import app.data.json.ImageListJson;
import app.data.json.StatJson;

import java.util.List;

/**
 * One add-on: a row of the addon table and an item of the /addons answer. downloads, images and
 * stat are stored as JSON columns; isFavorite and downloadedUrl (a download counter, above 0 means
 * downloaded) are kept only on this device.
 */
public class AddOn implements Parcelable {
    public List<Download> downloads;
    public String type;
    public List<Image> images;
    public String text;
    public Stat stat;
    public String title;
    public String id;
    public boolean isFavorite;
    /**
     * copyDownloaded changes only downloadedUrl and leaves this flag as it was.
     */
    public boolean isDownloaded;
    public int downloadedUrl;
    public int coin;

    public AddOn() {
    }

    // The nested lists and the stat travel as the same JSON as in the table
    protected AddOn(Parcel in) {
        // The reads must follow writeToParcel field for field; one swap shifts every value after
        // it.
        downloads = DownloadListJson.fromJson(in.readString());
        type = in.readString();
        images = ImageListJson.fromJson(in.readString());
        text = in.readString();
        stat = StatJson.fromJson(in.readString());
        title = in.readString();
        id = in.readString();
        // Each flag crosses as one byte, and any nonzero byte reads as true.
        isFavorite = in.readByte() != 0;
        isDownloaded = in.readByte() != 0;
        downloadedUrl = in.readInt();
        coin = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the order the Parcel constructor reads in.
        dest.writeString(DownloadListJson.toJson(downloads));
        dest.writeString(type);
        dest.writeString(ImageListJson.toJson(images));
        dest.writeString(text);
        dest.writeString(StatJson.toJson(stat));
        dest.writeString(title);
        dest.writeString(id);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (isDownloaded ? 1 : 0));
        dest.writeInt(downloadedUrl);
        dest.writeInt(coin);
    }

    @Override
    public int describeContents() {
        // 0 here means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<AddOn> CREATOR = new Creator<AddOn>() {
        @Override
        public AddOn createFromParcel(Parcel in) {
            return new AddOn(in);
        }

        @Override
        public AddOn[] newArray(int size) {
            return new AddOn[size];
        }
    };

    public AddOn copyFavorite(boolean favorite) {
        // The original keeps its flag: calling copyFavorite(true) on an add-on that is not a
        // favourite gives a copy with isFavorite true, while the first object stays false.
        AddOn copy = copy();
        copy.isFavorite = favorite;
        return copy;
    }

    public AddOn copyDownloaded(int downloaded) {
        AddOn copy = copy();
        copy.downloadedUrl = downloaded;
        return copy;
    }

    private AddOn copy() {
        // The copy is shallow: downloads, images and stat are the same objects as the original's,
        // so changing an element changes both.
        AddOn copy = new AddOn();
        copy.downloads = downloads;
        copy.type = type;
        copy.images = images;
        copy.text = text;
        copy.stat = stat;
        copy.title = title;
        copy.id = id;
        copy.isFavorite = isFavorite;
        copy.isDownloaded = isDownloaded;
        copy.downloadedUrl = downloadedUrl;
        copy.coin = coin;
        return copy;
    }

    public List<Download> getDownloads() {
        return downloads;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getText() {
        return text;
    }

    public Stat getStat() {
        return stat;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getDownloadedUrl() {
        return downloadedUrl;
    }

    public void setDownloadedUrl(int downloadedUrl) {
        this.downloadedUrl = downloadedUrl;
    }

    public int getCoin() {
        return coin;
    }

    // Binding adapter of the list items: the first image, or nothing
    public static void setItemImageAddon(ImageView imageView, List<Image> images) {
        // A null or empty list gives a null url, which Glide still loads, so a reused view is
        // cleared rather than left with an earlier picture.
        String url = images == null || images.isEmpty() ? null : images.get(0).getUrl();
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void setDetailTextAddon(ExpandableTextView textView, String text) {
        textView.setText(text);
    }

    // Binding adapter of the detail screen's main image: the first image, or nothing
    public static void setDetailMainImageAddon(ImageView imageView, List<Image> images) {
        String url = images == null || images.isEmpty() ? null : images.get(0).getUrl();
        Glide.with(imageView).load(url).into(imageView);
    }
}
