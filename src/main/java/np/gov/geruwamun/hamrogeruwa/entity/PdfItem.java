package np.gov.geruwamun.hamrogeruwa.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One document of a PDF feed, kept in Realm for PDFDetailActivity. The feed's title is a link and
 * its document a link to the file, until PDFFragment replaces them with the text and the address.
 */
public class PdfItem extends RealmObject {

    @PrimaryKey
    private String title;
    private String document;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }
}
