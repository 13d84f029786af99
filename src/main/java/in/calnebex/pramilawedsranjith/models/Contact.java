package in.calnebex.pramilawedsranjith.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A person guests can call about the wedding.
 */
@Entity
public class Contact implements Parcelable {
    @Id(autoincrement = true)
    private Long id;
    private String nameOfContact;
    private String phoneNumber;

    @Generated
    public Contact(Long id, String nameOfContact, String phoneNumber) {
        this.id = id;
        this.nameOfContact = nameOfContact;
        this.phoneNumber = phoneNumber;
    }

    @Generated
    public Contact() {
    }

    protected Contact(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        nameOfContact = in.readString();
        phoneNumber = in.readString();
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(nameOfContact);
        dest.writeString(phoneNumber);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNameOfContact() {
        return this.nameOfContact;
    }

    public void setNameOfContact(String nameOfContact) {
        this.nameOfContact = nameOfContact;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
