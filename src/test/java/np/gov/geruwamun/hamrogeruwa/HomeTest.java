/*
 * Exercises the home screen: the toolbar title, the nine tiles of the three-column grid in order,
 * the three-slide slider fed by the gallery feed, where each tile leads, and the options menu with
 * its store links and exit dialog. Tile positions checked here are the ones the other tests pass
 * to openTile. Each test starts home anew through AppTest.startApp.
 */
package np.gov.geruwamun.hamrogeruwa;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderLayout;

import java.util.Arrays;

import np.gov.geruwamun.hamrogeruwa.activity.AboutUsActivity;
import np.gov.geruwamun.hamrogeruwa.activity.ContactActivity;
import np.gov.geruwamun.hamrogeruwa.activity.ElectronicServiceActivity;
import np.gov.geruwamun.hamrogeruwa.activity.GalleryActivity;
import np.gov.geruwamun.hamrogeruwa.activity.HomeActivity;
import np.gov.geruwamun.hamrogeruwa.activity.IdentifierActivity;
import np.gov.geruwamun.hamrogeruwa.activity.InformationAndNoticesActivity;
import np.gov.geruwamun.hamrogeruwa.activity.IntroductionActivity;
import np.gov.geruwamun.hamrogeruwa.activity.ProgramAndProjectActivity;
import np.gov.geruwamun.hamrogeruwa.activity.ReportsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTitleNineTilesAndThreeSlides() {
        HomeActivity home = startApp();

        assertEquals(home.getString(R.string.app_name_nepali),
                ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());

        RecyclerView grid = list(home, R.id.recyclerViewMenu);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // This order fixes the tile positions; for example tile 7 is the gallery and tile 8 the
        // contact screen.
        assertEquals(Arrays.asList(home.getString(R.string.introduction), home.getString(R.string.program_and_project),
                home.getString(R.string.electronic_service), home.getString(R.string.citizen_charter),
                home.getString(R.string.reports), home.getString(R.string.information_and_notices),
                home.getString(R.string.law), home.getString(R.string.gallery), home.getString(R.string.contact)),
                texts(grid, R.id.title));

        // 13 images in the gallery feed: the slides are those at 10, 11 and 12, one shown at a time.
        SliderLayout slider = home.findViewById(R.id.imageSlider);
        // The slides come from the gallery feed over the network, so the test waits for them
        // before counting.
        waitUntil(() -> slider.getChildCount() == 3);
        int shown = 0;
        for (int i = 0; i < 3; i++) {
            // The slider keeps all three slides as children and hides the others, so exactly one
            // is visible.
            shown += slider.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void eachTileOpensItsSection() {
        HomeActivity home = startApp();
        RecyclerView grid = list(home, R.id.recyclerViewMenu);
        Class<?>[] screens = {IntroductionActivity.class, ProgramAndProjectActivity.class,
                ElectronicServiceActivity.class, IdentifierActivity.class, ReportsActivity.class,
                InformationAndNoticesActivity.class, IdentifierActivity.class, GalleryActivity.class,
                ContactActivity.class};
        // getNextStartedActivity removes the intent it returns, so each tap is checked on its own;
        // IdentifierActivity is reached from tiles 3 and 6.
        for (int i = 0; i < screens.length; i++) {
            tapRow(grid, i);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // The contact screen, the last tile's, names the municipality and its site.
        tapRow(grid, 8);
        ContactActivity contact = next(home, ContactActivity.class);
        assertEquals(contact.getString(R.string.contact), contact.getSupportActionBar().getTitle());
        // The description joins the municipality name and the website with a newline.
        assertEquals(contact.getString(R.string.municipality_name) + "\n" + contact.getString(R.string.website),
                ((TextView) contact.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void optionsMenuOpensAboutStoreAndExitDialog() {
        HomeActivity home = startApp();

        // clickMenuItem runs the item's handler without opening the menu on screen.
        shadowOf(home).clickMenuItem(R.id.about);
        AboutUsActivity about = next(home, AboutUsActivity.class);
        assertEquals(about.getString(R.string.about_us), about.getSupportActionBar().getTitle());
        // Only the length is checked, so the about text can change without breaking the test.
        assertTrue(((TextView) about.findViewById(R.id.description)).getText().length() > 100);

        String listing = "details?id=np.gov.geruwamun.hamrogeruwa";
        shadowOf(home).clickMenuItem(R.id.rate_us);
        // With checkActivities still off the store intent is recorded although no store app is
        // installed.
        assertEquals("market://" + listing, shadowOf(home).getNextStartedActivity().getDataString());
        // Without a store app the listing opens on the web.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + listing));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(home).clickMenuItem(R.id.update);
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());

        shadowOf(home).clickMenuItem(R.id.exit);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog; idling the looper runs the dismissal before
        // isShowing is read.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Back shows the same exit dialog, whose positive button ends the process, which
        // ShadowProcess records instead of dying.
        home.onBackPressed();
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
