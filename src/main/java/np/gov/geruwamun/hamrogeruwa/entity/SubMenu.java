package np.gov.geruwamun.hamrogeruwa.entity;

/**
 * One entry of a sub menu: the title shown and, as description, its routing key.
 */
public class SubMenu {

    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
