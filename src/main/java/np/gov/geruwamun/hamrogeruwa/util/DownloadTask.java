package np.gov.geruwamun.hamrogeruwa.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL in the background into the public Downloads folder, under the last segment of
 * the URL's path, and tells the user by toast when the file is saved or the download failed. It
 * starts as soon as it is created.
 */
public class DownloadTask extends AsyncTask<String, Void, File> {

    private static final String TAG = "DownloadTask";
    private final Context mContext;

    public DownloadTask(Context context, String url) {
        mContext = context;
        execute(url);
    }

    @Override
    protected File doInBackground(String... urls) {
        try {
            URL url = new URL(urls[0]);
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            folder.mkdirs();
            File file = new File(folder, new File(url.getPath()).getName());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            return file;
        } catch (IOException e) {
            Log.e(TAG, "Download failed: " + urls[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            Toast.makeText(mContext, "Downloaded to " + file.getPath(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, "Download failed", Toast.LENGTH_LONG).show();
        }
    }
}
