package in.calnebex.pramilawedsranjith.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * The couple as AboutTheCouple and SpouseDetails show them: each one's name, sub-text, description and photo.
 */
@Entity
public class About implements Parcelable {
    @Id(autoincrement = true)
    private Long id;
    private String groomName;
    private String groomSubText;
    private String groomDescription;
    private String groomImage;
    private String brideName;
    private String brideSubText;
    private String brideDescription;
    private String brideImage;

    @Generated
    public About(Long id, String groomName, String groomSubText, String groomDescription, String groomImage, String brideName, String brideSubText, String brideDescription, String brideImage) {
        this.id = id;
        this.groomName = groomName;
        this.groomSubText = groomSubText;
        this.groomDescription = groomDescription;
        this.groomImage = groomImage;
        this.brideName = brideName;
        this.brideSubText = brideSubText;
        this.brideDescription = brideDescription;
        this.brideImage = brideImage;
    }

    @Generated
    public About() {
    }

    protected About(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        groomName = in.readString();
        groomSubText = in.readString();
        groomDescription = in.readString();
        groomImage = in.readString();
        brideName = in.readString();
        brideSubText = in.readString();
        brideDescription = in.readString();
        brideImage = in.readString();
    }

    public static final Creator<About> CREATOR = new Creator<About>() {
        @Override
        public About createFromParcel(Parcel in) {
            return new About(in);
        }

        @Override
        public About[] newArray(int size) {
            return new About[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(groomName);
        dest.writeString(groomSubText);
        dest.writeString(groomDescription);
        dest.writeString(groomImage);
        dest.writeString(brideName);
        dest.writeString(brideSubText);
        dest.writeString(brideDescription);
        dest.writeString(brideImage);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroomName() {
        return this.groomName;
    }

    public void setGroomName(String groomName) {
        this.groomName = groomName;
    }

    public String getGroomSubText() {
        return this.groomSubText;
    }

    public void setGroomSubText(String groomSubText) {
        this.groomSubText = groomSubText;
    }

    public String getGroomDescription() {
        return this.groomDescription;
    }

    public void setGroomDescription(String groomDescription) {
        this.groomDescription = groomDescription;
    }

    public String getGroomImage() {
        return this.groomImage;
    }

    public void setGroomImage(String groomImage) {
        this.groomImage = groomImage;
    }

    public String getBrideName() {
        return this.brideName;
    }

    public void setBrideName(String brideName) {
        this.brideName = brideName;
    }

    public String getBrideSubText() {
        return this.brideSubText;
    }

    public void setBrideSubText(String brideSubText) {
        this.brideSubText = brideSubText;
    }

    public String getBrideDescription() {
        return this.brideDescription;
    }

    public void setBrideDescription(String brideDescription) {
        this.brideDescription = brideDescription;
    }

    public String getBrideImage() {
        return this.brideImage;
    }

    public void setBrideImage(String brideImage) {
        this.brideImage = brideImage;
    }
}
