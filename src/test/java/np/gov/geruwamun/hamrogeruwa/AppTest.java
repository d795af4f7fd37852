package np.gov.geruwamun.hamrogeruwa;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import np.gov.geruwamun.hamrogeruwa.activity.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, against the feed server of stubs/ on this machine, and taps
 * through it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final Path FEEDS = Paths.get("stubs/feeds");
    private static HttpServer server;
    private static int port;

    @BeforeClass
    public static void pointAppAtFeedServer() {
        if (port == 0) {
            startServer();
            System.setProperty("hamrogeruwa.baseUrl", "http://localhost:" + port + "/");
        }
    }

    /** The address of a file of the feed server. */
    static String url(String path) {
        return "http://localhost:" + port + "/" + path;
    }

    static void startServer() {
        startServer(FEEDS);
    }

    private static void startServer(Path folder) {
        try {
            server = FeedServer.start(port, folder);
            port = server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves only the given feed files (name, text, ...): every other feed answers 404. */
    static void serveOnly(String... feeds) throws IOException {
        Path folder = Files.createTempDirectory("feeds");
        for (int i = 0; i < feeds.length; i += 2) {
            Files.writeString(folder.resolve(feeds[i]), feeds[i + 1]);
        }
        if (server != null) {
            stopServer();
        }
        startServer(folder);
    }

    static void stopServer() {
        server.stop(0);
        server = null;
    }

    @After
    public void restartServer() {
        if (server != null) {
            stopServer();
        }
        startServer();
    }

    /** The launcher activity of the manifest, started from the launcher's intent. */
    static HomeActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    /** The screen that the home tile at the given position opens. */
    static <T extends Activity> T openTile(int tile, Class<T> screen) {
        HomeActivity home = startApp();
        tapRow(list(home, R.id.recyclerViewMenu), tile);
        return next(home, screen);
    }

    /** The activity that the given one started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper, its clock and the network until the condition holds (10 s at most). */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** The texts of the view with the given id in each row shown. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static void tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
    }
}
