package np.gov.geruwamun.hamrogeruwa.entity;

/**
 * One tile of the home grid: its title and the name of its drawable, which is also its click key.
 */
public class Menu {

    private String title;
    private String imageName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
