/*
 * Exercises the officials and staff lists reached from the Introduction tile, checking the texts
 * the feeds give once their HTML is removed. The other tests cover the Staff copy kept in Realm:
 * an empty store with no server, the stored list shown offline, kept after a 404, and kept when
 * the screen is destroyed before its fetch answers.
 */
package np.gov.geruwamun.hamrogeruwa;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

import io.realm.Realm;

import np.gov.geruwamun.hamrogeruwa.activity.IdentifierActivity;
import np.gov.geruwamun.hamrogeruwa.activity.IntroductionActivity;
import np.gov.geruwamun.hamrogeruwa.entity.Staff;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class IntroductionTest extends AppTest {

    /** Home, the Introduction tile, then the link with the given id. */
    private static IdentifierActivity openIntroduction(int link) {
        IntroductionActivity introduction = openTile(0, IntroductionActivity.class);
        // The clicked view's id picks the list: R.id.officials or R.id.staffs.
        introduction.findViewById(link).performClick();
        return next(introduction, IdentifierActivity.class);
    }

    @Test
    public void officialsListTheFeedCleanedOfHtml() {
        RecyclerView officials = list(openIntroduction(R.id.officials), R.id.recyclerViewStaff);
        assertEquals(Arrays.asList("कृष्ण प्रसाद पौडेल", "मीना कुमारी थापा", "Bishnu Bahadur Khadka", "लक्ष्मी देवी बराल"),
                texts(officials, R.id.title));
        assertEquals(Arrays.asList("अध्यक्ष", "उपाध्यक्ष", "Ward Chairperson, Ward No. 1", "वडा अध्यक्ष, वडा नं. २"),
                texts(officials, R.id.designation));
    }

    @Test
    public void staffListTheFeedCleanedOfHtml() {
        RecyclerView staff = list(openIntroduction(R.id.staffs), R.id.recyclerViewStaff);
        assertEquals(Arrays.asList("राम बहादुर थारु", "सीता कुमारी शर्मा", "Hari Prasad Chaudhary", "गीता देवी यादव"),
                texts(staff, R.id.title));
        assertEquals(Arrays.asList("प्रमुख प्रशासकीय अधिकृत", "लेखा अधिकृत", "Information Officer", "इन्जिनियर"),
                texts(staff, R.id.designation));
        // Only the third row's email is checked.
        assertEquals("info@example.org", texts(staff, R.id.email).get(2));
    }

    @Test
    public void staffWithoutServerShowTheStoredCopyOrAskToConnect() {
        Realm realm = Realm.getDefaultInstance();
        // Realm changes need a transaction; deleting every stored Staff makes this a first run
        // with nothing stored.
        realm.beginTransaction();
        realm.where(Staff.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        stopServer();

        // A first run without server has nothing stored.
        IdentifierActivity firstRun = openIntroduction(R.id.staffs);
        waitUntil(() -> "Please connect to the internet".equals(ShadowToast.getTextOfLatestToast()));
        // A null adapter means nothing at all was shown.
        assertNull(((RecyclerView) firstRun.findViewById(R.id.recyclerViewStaff)).getAdapter());

        // Once fetched, the list is stored and shown again when the server is gone.
        startServer();
        list(openIntroduction(R.id.staffs), R.id.recyclerViewStaff);
        stopServer();
        // With the server gone the screen warns it is offline and shows the four stored rows.
        RecyclerView offline = list(openIntroduction(R.id.staffs), R.id.recyclerViewStaff);
        assertEquals("You are offline", ShadowToast.getTextOfLatestToast());
        assertEquals(4, offline.getAdapter().getItemCount());
        assertEquals("राम बहादुर थारु", texts(offline, R.id.title).get(0));
    }

    @Test
    public void staffAfterAnErrorStatusOrLeftBeforeTheFetchKeepTheStoredCopy() throws Exception {
        list(openIntroduction(R.id.staffs), R.id.recyclerViewStaff);
        // With no files given, every feed answers 404.
        serveOnly();
        RecyclerView stored = list(openIntroduction(R.id.staffs), R.id.recyclerViewStaff);
        assertEquals(4, stored.getAdapter().getItemCount());

        // Leaving the screen before its delayed fetch ends: the answer finds the screen gone.
        stopServer();
        startServer();
        IntroductionActivity introduction = openTile(0, IntroductionActivity.class);
        introduction.findViewById(R.id.staffs).performClick();
        // The screen is built and destroyed at once, before the fetch it started can answer.
        Robolectric.buildActivity(IdentifierActivity.class, shadowOf(introduction).getNextStartedActivity()).setup().destroy();
        long end = SystemClock.uptimeMillis() + 5000;
        // Waiting runs the looper's clock five seconds ahead, long enough for the delayed fetch
        // and its answer to arrive after the destroy.
        waitUntil(() -> SystemClock.uptimeMillis() > end);
        // The store still holds the four rows from the first fetch.
        assertEquals(4, Realm.getDefaultInstance().where(Staff.class).findAll().size());
    }
}
