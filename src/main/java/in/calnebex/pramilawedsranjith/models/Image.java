/*
 * A photo of an event album that can be put into a Parcel and read back. The Parcel constructor
 * and writeToParcel carry the same three strings. The class has no setters and no public
 * constructor, so the getters only return what was read in.
 */
package in.calnebex.pramilawedsranjith.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo of an event's album, with the id of the user who uploaded it.
 */
public class Image implements Parcelable {
    String _id;
    String url;
    String userId;

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other mixes up the fields.
     */
    protected Image(Parcel in) {
        _id = in.readString();
        url = in.readString();
        userId = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(url);
        dest.writeString(userId);
    }
}
