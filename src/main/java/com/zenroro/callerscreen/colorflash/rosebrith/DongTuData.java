/*
 * Carries one sticker through a Parcel: writeToParcel and the Parcel constructor move the same
 * three fields in the same order.
 */
package com.zenroro.callerscreen.colorflash.rosebrith;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One sticker: its asset file name, the emojis it is tagged with, and its size in bytes.
 */
public final class DongTuData implements Parcelable {
    /**
     * Android looks up this static field by the name CREATOR when unparceling; it delegates to the
     * Parcel constructor.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();
    public String fileName;
    public List<String> emojis;
    public long size;

    public DongTuData() {
    }

    /**
     * The size stays 0 here until the loader reads the asset.
     */
    public DongTuData(String fileName, List<String> emojis) {
        this.fileName = fileName;
        this.emojis = emojis;
    }

    /**
     * Reads in the order writeToParcel writes (name, emoji list, size); changing one order without
     * the other misreads every field after the change.
     */
    public DongTuData(Parcel parcel) {
        this.fileName = parcel.readString();
        this.emojis = parcel.createStringArrayList();
        this.size = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.fileName);
        parcel.writeStringList(this.emojis);
        parcel.writeLong(this.size);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        public ParcelCreator() {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new DongTuData(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            // Returns a DongTuData array so parcelled arrays come back with the right component
            // type.
            return new DongTuData[size];
        }
    }
}
