/*
 * Carries one sticker pack between screens as a Parcelable. The ten-argument constructor fills the
 * metadata, and the two store links and the sticker list are set afterwards. writeToParcel and the
 * Parcel constructor walk the same thirteen fields in the same order. A new field must go into
 * both at the same position, or every later field is read from the wrong place.
 */
package com.zenroro.callerscreen.colorflash.rosebrith;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One sticker pack: its metadata, its store links and its stickers.
 */
public final class PageDongTuData implements Parcelable {
    /**
     * Parcel and intent extras find the creator through this required public static CREATOR field.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();
    public String identifier;
    public String name;
    public String publisher;
    public String icon;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String imageDataVersion;
    /**
     * Travels as one byte, 1 for true and 0 for false, matching the writeByte on the write side.
     */
    public boolean willNotCacheStickers;
    public String androidPlayStoreLink;
    public String iosAppDownloadLink;
    /**
     * Can be null: writeTypedList writes a null marker, and createTypedArrayList returns null for
     * it.
     */
    public List<DongTuData> stickers;

    public PageDongTuData(String identifier, String name, String publisher, String icon, String publisherEmail,
                          String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite,
                          String imageDataVersion, boolean willNotCacheStickers) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.icon = icon;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.willNotCacheStickers = willNotCacheStickers;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    @SuppressWarnings("unchecked")
    public PageDongTuData(Parcel parcel) {
        // Java evaluates arguments left to right, so the nine readString calls take the strings in
        // write order, and the flag byte is read last.
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readByte() != 0);
        // Read after the delegated constructor because they were written after the flag byte.
        this.androidPlayStoreLink = parcel.readString();
        this.iosAppDownloadLink = parcel.readString();
        this.stickers = parcel.createTypedArrayList(DongTuData.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.identifier);
        parcel.writeString(this.name);
        parcel.writeString(this.publisher);
        parcel.writeString(this.icon);
        parcel.writeString(this.publisherEmail);
        parcel.writeString(this.publisherWebsite);
        parcel.writeString(this.privacyPolicyWebsite);
        parcel.writeString(this.licenseAgreementWebsite);
        parcel.writeString(this.imageDataVersion);
        parcel.writeByte((byte) (this.willNotCacheStickers ? 1 : 0));
        parcel.writeString(this.androidPlayStoreLink);
        parcel.writeString(this.iosAppDownloadLink);
        parcel.writeTypedList(this.stickers);
    }

    public static final class ParcelCreator implements Parcelable.Creator<PageDongTuData> {
        @Override
        public PageDongTuData createFromParcel(Parcel parcel) {
            return new PageDongTuData(parcel);
        }

        @Override
        public PageDongTuData[] newArray(int size) {
            return new PageDongTuData[size];
        }
    }
}
