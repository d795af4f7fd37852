package np.gov.geruwamun.hamrogeruwa;

import android.app.Application;

import io.realm.Realm;

/**
 * Initialises Realm once for the process, so that every screen can call
 * Realm.getDefaultInstance().
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
