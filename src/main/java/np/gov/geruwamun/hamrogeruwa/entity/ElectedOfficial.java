package np.gov.geruwamun.hamrogeruwa.entity;

/**
 * One entry of the elected officials feed; its fields carry HTML like those of Staff.
 */
public class ElectedOfficial {

    private String title;
    private String designation;
    private String email;
    private String phone;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }
}
