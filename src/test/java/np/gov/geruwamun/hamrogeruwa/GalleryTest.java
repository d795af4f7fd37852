/*
 * Exercises the gallery screen and the home slider against the gallery feed. The main test loads
 * the grid, refreshes it, opens the slideshow at a tapped image and refreshes again with the
 * server stopped; the second edits the feed through serveOnly so an album name carries no link.
 * tap sends a real down-and-up touch pair through the grid, unlike AppTest.tapRow, which clicks
 * the row view directly.
 */
package np.gov.geruwamun.hamrogeruwa;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderLayout;

import java.nio.file.Files;

import np.gov.geruwamun.hamrogeruwa.activity.GalleryActivity;
import np.gov.geruwamun.hamrogeruwa.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class GalleryTest extends AppTest {

    private static void tap(RecyclerView grid, int position) {
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        long now = SystemClock.uptimeMillis();
        // Two pixels inside the cell's top-left corner, in grid coordinates, so the touch lands on
        // this cell and on no neighbour.
        float x = cell.getLeft() + 2, y = cell.getTop() + 2;
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down at the same point after 50 ms, which makes a short tap rather than a
        // long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void galleryShowsEveryImageRefreshesAndOpensTheSlideshow() {
        // Tile 7 is the gallery; the stub feed holds 13 images, shown three per row.
        GalleryActivity gallery = openTile(7, GalleryActivity.class);
        RecyclerView grid = list(gallery, R.id.recyclerViewImages);
        assertEquals(13, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // A pull fetches the feed again and shows it once.
        gallery.onRefresh();
        // Waiting for exactly 13 would fail if the refresh appended to the old list, which would
        // give 26.
        waitUntil(() -> grid.getAdapter().getItemCount() == 13 && grid.getChildCount() > 0);

        tap(grid, 4);
        waitUntil(() -> gallery.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        // A single fragment means the tap opened one slideshow and nothing else was added.
        assertEquals(1, gallery.getSupportFragmentManager().getFragments().size());
        ViewPager pages = (ViewPager) ((DialogFragment) gallery.getSupportFragmentManager().findFragmentByTag("slideshow")).getView();
        assertEquals(13, pages.getAdapter().getCount());
        assertEquals(4, pages.getCurrentItem());
        // The page on screen shows the fifth image, the first of the second album.
        View shown = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages as children too; the shown one is the child whose
            // left edge equals the pager's scroll offset.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                shown = pages.getChildAt(i);
            }
        }
        assertEquals("Tree plantation programme", ((TextView) shown.findViewById(R.id.title)).getText().toString());

        // With the server down the refresh fails with the connect toast, and the grid keeps the 13
        // images it already had.
        stopServer();
        gallery.onRefresh();
        waitUntil(() -> "Please connect to the internet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, grid.getAdapter().getItemCount());
    }

    @Test
    public void albumNameWithoutLinkLeavesItsImagesUntitled() throws Exception {
        // The replaced text is the link as it stands inside the feed's JSON string, quotes
        // escaped, so only the anchor goes and the bare album name stays.
        serveOnly("gallaryfeed", Files.readString(FEEDS.resolve("gallaryfeed"))
                .replace("<a href=\\\"{{base}}/gallery/4\\\">Health camp in Ward 4</a>", "Health camp in Ward 4"));
        HomeActivity home = startApp();
        SliderLayout slider = home.findViewById(R.id.imageSlider);
        waitUntil(() -> slider.getChildCount() == 3);
        // Child 1 of a slide holds its title; an album name with no link leaves that title empty,
        // while the images still load.
        assertEquals("", ((TextView) ((ViewGroup) slider.getChildAt(0)).getChildAt(1)).getText().toString());

        tapRow(list(home, R.id.recyclerViewMenu), 7);
        RecyclerView grid = list(next(home, GalleryActivity.class), R.id.recyclerViewImages);
        assertEquals(13, grid.getAdapter().getItemCount());
    }
}
