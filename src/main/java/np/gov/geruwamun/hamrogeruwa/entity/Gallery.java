package np.gov.geruwamun.hamrogeruwa.entity;

/**
 * One entry of the gallery feed. Both fields carry HTML: the name a link, the image one or more
 * img tags.
 */
public class Gallery {

    private String noName;
    private String image;

    public String getNoName() {
        return noName;
    }

    public String getImage() {
        return image;
    }
}
