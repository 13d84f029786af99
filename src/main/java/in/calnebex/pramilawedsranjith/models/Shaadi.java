/*
 * The wedding record, holding the groom's contact, the bride's contact and the gift list URL,
 * which can be passed between screens in a Parcel. The constructor reads the two contacts with
 * Contact's class loader and then the URL. writeToParcel writes them in that same order, and the
 * getters hand the values back unchanged.
 */
package in.calnebex.pramilawedsranjith.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wedding: the groom's and the bride's contacts and the gift list URL.
 */
public class Shaadi implements Parcelable {
    Contact contactGroom;
    Contact contactBride;
    String amazonListURL;

    protected Shaadi(Parcel in) {
        // The class loader lets the Parcel rebuild each Contact through its CREATOR; a null
        // contact written by writeParcelable reads back as null.
        contactGroom = in.readParcelable(Contact.class.getClassLoader());
        contactBride = in.readParcelable(Contact.class.getClassLoader());
        amazonListURL = in.readString();
    }

    public static final Creator<Shaadi> CREATOR = new Creator<Shaadi>() {
        @Override
        public Shaadi createFromParcel(Parcel in) {
            return new Shaadi(in);
        }

        @Override
        public Shaadi[] newArray(int size) {
            return new Shaadi[size];
        }
    };

    public Contact getContactGroom() {
        return contactGroom;
    }

    public Contact getContactBride() {
        return contactBride;
    }

    public String getAmazonListURL() {
        return amazonListURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor: groom, bride, URL.
        dest.writeParcelable(contactGroom, flags);
        dest.writeParcelable(contactBride, flags);
        dest.writeString(amazonListURL);
    }
}
