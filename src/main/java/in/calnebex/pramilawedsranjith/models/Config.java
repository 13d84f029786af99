package in.calnebex.pramilawedsranjith.models;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * A stored setting of the wedding, such as the gift list URL under "amazonUrl".
 */
@Entity
public class Config {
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
