package np.gov.geruwamun.hamrogeruwa.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * The clean-up the screens apply to the feeds' HTML fields.
 */
public class Html {

    /** The text of the first link, or the value as it is when it holds no link. */
    public static String linkText(String html) {
        Element link = Jsoup.parse(html).select("a").first();
        return link != null ? link.text() : html;
    }

    /** The address of the first link, or the value as it is when it holds no link. */
    public static String linkHref(String html) {
        Element link = Jsoup.parse(html).select("a").first();
        return link != null ? link.attr("href") : html;
    }

    /** The source of the first image, or the value as it is when it holds no image. */
    public static String imageSrc(String html) {
        Element image = Jsoup.parse(html).select("img").first();
        return image != null ? image.attr("src") : html;
    }
}
