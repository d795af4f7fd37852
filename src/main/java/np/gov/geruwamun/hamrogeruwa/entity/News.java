package np.gov.geruwamun.hamrogeruwa.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One entry of the news feed, also kept in Realm as the offline copy. noName, body, image and
 * document come from the feed as HTML; title and description are set from them.
 */
public class News extends RealmObject {

    @PrimaryKey
    private String title;
    private String description;
    private String noName;
    private String body;
    private String image;
    private String document;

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

    public String getNoName() {
        return noName;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }
}
