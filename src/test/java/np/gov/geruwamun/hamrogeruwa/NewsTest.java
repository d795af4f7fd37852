/*
 * Exercises the news list reached from the first entry of Information and notices, and the detail
 * screen behind each item: its text, image slideshow, PDF link, image download and the parts
 * hidden when an item has no document or image. The other tests stop the server or serve only
 * 404s, checking that the copy stored by an earlier load is shown. TITLES holds the three titles
 * of the stub news feed in order.
 */
package np.gov.geruwamun.hamrogeruwa;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import np.gov.geruwamun.hamrogeruwa.activity.InformationAndNoticesActivity;
import np.gov.geruwamun.hamrogeruwa.activity.NewsAndNoticesActivity;
import np.gov.geruwamun.hamrogeruwa.activity.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTest {

    private static final List<String> TITLES = Arrays.asList("कोभिड-१९ खोप अभियान सम्बन्धी सूचना",
            "Farmers training on improved seeds", "आर्थिक वर्ष २०७८/७९ को बजेट सार्वजनिक");

    /** Home, Information and notices, then its first entry. */
    private static NewsAndNoticesActivity openNews() {
        // Tile 5, entry 0 is the news list, the entry DocumentsTest skips.
        InformationAndNoticesActivity information = openTile(5, InformationAndNoticesActivity.class);
        tapRow(list(information, R.id.recyclerViewSubMenu), 0);
        return next(information, NewsAndNoticesActivity.class);
    }

    private static NewsDetailActivity openDetail(NewsAndNoticesActivity news, int position) {
        tapRow(list(news, R.id.recyclerViewNews), position);
        return next(news, NewsDetailActivity.class);
    }

    @Test
    public void newsListOpensDetailWithImageSlideshowAndDocument() throws Exception {
        NewsAndNoticesActivity news = openNews();
        assertEquals(TITLES, texts(list(news, R.id.recyclerViewNews), R.id.title));

        NewsDetailActivity detail = openDetail(news, 0);
        assertEquals(TITLES.get(0), ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The expected text is the feed's description as the detail shows it.
        assertEquals("गाउँपालिकाका सबै वडामा खोप अभियान सञ्चालन हुने भएकालेसम्बन्धित सबैको जानकारीका लागि यो सूचना प्रकाशित गरिएको छ।",
                ((TextView) detail.findViewById(R.id.description)).getText().toString());
        ImageView image = detail.findViewById(R.id.image);
        // The image loads in the background, so the test waits for a drawable.
        waitUntil(() -> image.getDrawable() != null);

        image.performClick();
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        DialogFragment slideshow = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("slideshow");
        ViewPager pages = (ViewPager) slideshow.getView();
        // The slideshow of a news item holds its one image, titled with the item's title.
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(TITLES.get(0), ((TextView) pages.getChildAt(0).findViewById(R.id.title)).getText().toString());

        detail.findViewById(R.id.view_pdf).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url("files/notice.pdf"), view.getDataString());

        // The saved name is the last segment of the image URL's path.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "news1.png");
        detail.findViewById(R.id.download_image).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // No toast has been shown yet in this test, so String.valueOf turns a null text into
        // "null" and startsWith cannot throw.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Downloaded"));
        assertArrayEquals(Files.readAllBytes(FEEDS.resolve("images/news1.png")), Files.readAllBytes(saved.toPath()));

        // An item without document has no PDF buttons; one without image no image.
        assertEquals(View.GONE, openDetail(news, 1).findViewById(R.id.layout_pdf).getVisibility());
        assertEquals(View.GONE, openDetail(news, 2).findViewById(R.id.layout_image).getVisibility());
    }

    @Test
    public void newsWithoutServerShowTheStoredCopy() {
        // The first load stores the copy the offline screens show later.
        list(openNews(), R.id.recyclerViewNews);
        stopServer();
        NewsAndNoticesActivity offline = openNews();
        RecyclerView stored = list(offline, R.id.recyclerViewNews);
        assertEquals("You are offline", ShadowToast.getTextOfLatestToast());
        assertEquals(TITLES, texts(stored, R.id.title));
        // The detail also opens from the stored copy.
        assertEquals(TITLES.get(2), ((TextView) openDetail(offline, 2).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void newsAfterAnErrorStatusShowTheStoredCopy() throws Exception {
        list(openNews(), R.id.recyclerViewNews);
        stopServer();
        NewsAndNoticesActivity offline = openNews();
        RecyclerView shown = list(offline, R.id.recyclerViewNews);

        // A refresh of the stored copy that the server answers with 404 keeps it.
        serveOnly();
        // The refresh replaces the adapter, so waiting for a new one proves the refresh ended
        // before the titles are read.
        RecyclerView.Adapter stored = shown.getAdapter();
        offline.onRefresh();
        waitUntil(() -> shown.getAdapter() != stored && shown.getChildCount() > 0);
        assertEquals(TITLES, texts(shown, R.id.title));

        // So does a first load that the server answers with 404.
        assertEquals(TITLES, texts(list(openNews(), R.id.recyclerViewNews), R.id.title));
    }
}
