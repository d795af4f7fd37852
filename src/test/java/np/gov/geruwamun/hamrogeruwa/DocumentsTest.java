/*
 * Exercises the document screens as a user reaches them: each walk starts at home through
 * AppTest.openTile, taps a sub-menu row and follows the recorded intent into IdentifierActivity,
 * then into PDFDetailActivity, checking titles against the stub feeds of AppTest's local feed
 * server. Viewing only inspects the started intent, while downloading runs DownloadTask against
 * the server's files/document.pdf and compares bytes with the copy in Downloads. Since AppTest
 * restarts the server with the stub feeds after every test, a stopServer or serveOnly in one test
 * cannot leak into the next.
 */
package np.gov.geruwamun.hamrogeruwa;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import np.gov.geruwamun.hamrogeruwa.activity.ElectronicServiceActivity;
import np.gov.geruwamun.hamrogeruwa.activity.IdentifierActivity;
import np.gov.geruwamun.hamrogeruwa.activity.InformationAndNoticesActivity;
import np.gov.geruwamun.hamrogeruwa.activity.PDFDetailActivity;
import np.gov.geruwamun.hamrogeruwa.activity.ProgramAndProjectActivity;
import np.gov.geruwamun.hamrogeruwa.activity.ReportsActivity;
import np.gov.geruwamun.hamrogeruwa.fragment.PDFFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocumentsTest extends AppTest {

    /** Home, the tile at the given position, then the sub menu's entry at the given position. */
    private static IdentifierActivity openList(int tile, Class<? extends Activity> subMenu, int entry) {
        // openTile starts a fresh HomeActivity, so every walk begins at home; list waits until the
        // sub menu has rows, because tapRow needs a laid-out view holder at that position.
        Activity menu = openTile(tile, subMenu);
        tapRow(list(menu, R.id.recyclerViewSubMenu), entry);
        // next asserts the tap started IdentifierActivity and builds it from that same intent, so
        // the extras the menu set are what the list screen reads.
        return next(menu, IdentifierActivity.class);
    }

    private static PDFDetailActivity openBudgetDocument() {
        // Tile 1 is ProgramAndProjectActivity, as HomeTest's tile order shows, and its entry 0
        // leads to the budget list.
        IdentifierActivity budget = openList(1, ProgramAndProjectActivity.class, 0);
        RecyclerView documents = list(budget, R.id.recyclerViewStaff);
        assertEquals(budget.getString(R.string.budget_program), budget.getTitle().toString());
        // Both titles come from the stub budget feed, in its order; editing that feed changes this
        // expectation.
        assertEquals(Arrays.asList("आर्थिक वर्ष २०७८/७९ को बजेट तथा कार्यक्रम", "Annual budget and programme 2079/80"),
                texts(documents, R.id.title));
        // Row 1 is the second, English-titled document, whose detail and viewer link are checked
        // by the callers.
        tapRow(documents, 1);
        return next(budget, PDFDetailActivity.class);
    }

    @Test
    public void documentListOpensItsDetailAndViewer() {
        PDFDetailActivity detail = openBudgetDocument();
        assertEquals("Annual budget and programme 2079/80", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(detail.getString(R.string.budget_program), detail.getTitle().toString());

        detail.findViewById(R.id.view_pdf).performClick();
        // checkActivities is still off here, so the intent is recorded even though nothing could
        // show a PDF.
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // url inserts the port the server got at start, so the document link in the feed has to
        // resolve to this local server.
        assertEquals(url("files/document.pdf"), view.getDataString());
        assertEquals("application/pdf", view.getType());

        // No application that shows PDFs: a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        detail.findViewById(R.id.view_pdf).performClick();
        assertEquals("Pdf Viewer Application not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAsksForStorageThenSavesTheFile() throws Exception {
        PDFDetailActivity detail = openBudgetDocument();
        // DownloadTask names the file after the last segment of the URL path, so
        // files/document.pdf is saved as document.pdf.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "document.pdf");
        // Deleting any copy left by an earlier run is what makes the assertFalse after the denial
        // prove that nothing was downloaded.
        saved.delete();

        detail.findViewById(R.id.download_pdf).performClick();
        // Robolectric records the permission request instead of showing a dialog, so the test
        // answers it itself with the same request code.
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission should be granted to download pdf.", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());

        // A second tap asks again; granting starts the background download, hence the wait for the
        // toast that onPostExecute shows.
        detail.findViewById(R.id.download_pdf).performClick();
        request = shadowOf(detail).getLastRequestedPermission();
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Downloaded"));
        // Comparing whole byte arrays checks that the full body was copied, not just that a file
        // appeared.
        assertArrayEquals(Files.readAllBytes(FEEDS.resolve("files/document.pdf")), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void reportsListsTheNineReports() {
        // Tile 4 opens the reports menu; entry 8, the ninth, is the publications list, which holds
        // two documents in the stub feed.
        ReportsActivity reports = openTile(4, ReportsActivity.class);
        RecyclerView entries = list(reports, R.id.recyclerViewSubMenu);
        assertEquals(reports.getString(R.string.reports), reports.getSupportActionBar().getTitle());
        assertEquals(9, entries.getAdapter().getItemCount());
        assertEquals(reports.getString(R.string.publications), texts(entries, R.id.title).get(8));
        tapRow(entries, 8);
        assertEquals(2, list(next(reports, IdentifierActivity.class), R.id.recyclerViewStaff).getAdapter().getItemCount());
    }

    /** Every entry of every document menu reaches a document list titled as the entry. */
    @Test
    public void everyMenuEntryOpensADocumentList() {
        // tiles and menus are parallel arrays: tiles[m] is the home position that opens menus[m],
        // so both must follow the home grid's order.
        int[] tiles = {1, 2, 4, 5};
        Class<?>[] menus = {ProgramAndProjectActivity.class, ElectronicServiceActivity.class, ReportsActivity.class,
                InformationAndNoticesActivity.class};
        for (int m = 0; m < menus.length; m++) {
            // asSubclass turns the Class<?> of the array into the Class<? extends Activity> that
            // openTile's bound requires.
            Activity menu = openTile(tiles[m], menus[m].asSubclass(Activity.class));
            RecyclerView entries = list(menu, R.id.recyclerViewSubMenu);
            // The first information entry is the news list, which has a test of its own.
            for (int e = menus[m] == InformationAndNoticesActivity.class ? 1 : 0; e < entries.getAdapter().getItemCount(); e++) {
                // next consumes the intent each tap records while the menu stays on screen, so the
                // loop can go on with the following row.
                tapRow(entries, e);
                IdentifierActivity identifier = next(menu, IdentifierActivity.class);
                Fragment fragment = identifier.getSupportFragmentManager().findFragmentById(R.id.frame);
                assertTrue(fragment instanceof PDFFragment);
                // The list screen hosts a PDFFragment in R.id.frame whose "title" argument must
                // equal the text of the tapped entry.
                assertEquals(texts(entries, R.id.title).get(e), fragment.getArguments().getString("title"));
            }
        }
    }

    @Test
    public void unknownKeyShowsTheToast() {
        // An identifier the screen does not know leads to the not-found toast and leaves the frame
        // without any fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifierActivity.class).putExtra("identifier", "unknown");
        IdentifierActivity identifier = Robolectric.buildActivity(IdentifierActivity.class, intent).setup().get();
        assertEquals("केहि पनि भेटिएन।", ShadowToast.getTextOfLatestToast());
        assertEquals(null, identifier.getSupportFragmentManager().findFragmentById(R.id.frame));
    }
}
