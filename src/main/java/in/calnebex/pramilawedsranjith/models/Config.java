package in.calnebex.pramilawedsranjith.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * A stored setting of the wedding, such as the gift list URL under "amazonUrl".
 */
@Entity
public class Config implements Parcelable {
    @Id(autoincrement = true)
    private Long id;
    private String key;
    private String value;

    @Generated
    public Config(Long id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }

    @Generated
    public Config() {
    }

    @Keep
    public Config(String key, String value) {
        this(null, key, value);
    }

    protected Config(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(key);
        dest.writeString(value);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
