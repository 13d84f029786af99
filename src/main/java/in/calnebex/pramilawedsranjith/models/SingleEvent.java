package in.calnebex.pramilawedsranjith.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * An entry of the wedding's programme. It is listed by Events when isEvent is set and by Gallery as an album when isAlbum is set.
 */
@Entity
public class SingleEvent implements Parcelable {
    @Id
    private String _id;
    private String name;
    private String dateTime;
    private String address;
    private String icon;
    private String latitude;
    private String longitide;
    private boolean isEvent;
    private boolean isAlbum;

    @Generated
    public SingleEvent(String _id, String name, String dateTime, String address, String icon, String latitude, String longitide, boolean isEvent, boolean isAlbum) {
        this._id = _id;
        this.name = name;
        this.dateTime = dateTime;
        this.address = address;
        this.icon = icon;
        this.latitude = latitude;
        this.longitide = longitide;
        this.isEvent = isEvent;
        this.isAlbum = isAlbum;
    }

    @Generated
    public SingleEvent() {
    }

    protected SingleEvent(Parcel in) {
        _id = in.readString();
        name = in.readString();
        dateTime = in.readString();
        address = in.readString();
        icon = in.readString();
        latitude = in.readString();
        longitide = in.readString();
        isEvent = in.readByte() != 0;
        isAlbum = in.readByte() != 0;
    }

    public static final Creator<SingleEvent> CREATOR = new Creator<SingleEvent>() {
        @Override
        public SingleEvent createFromParcel(Parcel in) {
            return new SingleEvent(in);
        }

        @Override
        public SingleEvent[] newArray(int size) {
            return new SingleEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(name);
        dest.writeString(dateTime);
        dest.writeString(address);
        dest.writeString(icon);
        dest.writeString(latitude);
        dest.writeString(longitide);
        dest.writeByte((byte) (isEvent ? 1 : 0));
        dest.writeByte((byte) (isAlbum ? 1 : 0));
    }

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitide() {
        return this.longitide;
    }

    public void setLongitide(String longitide) {
        this.longitide = longitide;
    }

    public boolean getIsEvent() {
        return this.isEvent;
    }

    public void setIsEvent(boolean isEvent) {
        this.isEvent = isEvent;
    }

    public boolean getIsAlbum() {
        return this.isAlbum;
    }

    public void setIsAlbum(boolean isAlbum) {
        this.isAlbum = isAlbum;
    }
}
