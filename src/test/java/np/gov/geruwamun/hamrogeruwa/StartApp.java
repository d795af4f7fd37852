package np.gov.geruwamun.hamrogeruwa;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderLayout;

import np.gov.geruwamun.hamrogeruwa.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host's part. With the feed server running, it starts the app from the manifest's
 * launcher intent, pointed at the server by -Dhamrogeruwa.baseUrl, and prints the home screen.
 * Run as the README says; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        HomeActivity home = AppTest.startApp();
        RecyclerView grid = AppTest.list(home, R.id.recyclerViewMenu);
        SliderLayout slider = home.findViewById(R.id.imageSlider);
        AppTest.waitUntil(() -> slider.getChildCount() > 0);

        System.out.println("Title: " + ((TextView) home.findViewById(R.id.toolbar_title)).getText());
        System.out.println("Tiles (" + grid.getChildCount() + "): " + AppTest.texts(grid, R.id.title));
        System.out.println("Slides: " + slider.getChildCount());
    }
}
