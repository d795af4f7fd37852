package np.gov.geruwamun.hamrogeruwa.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One entry of the staff feed, also kept in Realm as the offline copy. The feed's fields carry
 * HTML until StaffFragment replaces them with their text.
 */
public class Staff extends RealmObject {

    @PrimaryKey
    private String title;
    private String designation;
    private String email;
    private String phone;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
