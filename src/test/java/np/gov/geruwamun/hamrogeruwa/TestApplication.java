package np.gov.geruwamun.hamrogeruwa;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The app's own Application with the two things a device does and Robolectric does not: Retrofit
 * posts its callbacks to the main thread (it does so only on "Dalvik"), and the manifest's
 * providers (Picasso's) are created.
 */
public class TestApplication extends MyApplication {

    static {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            // OkHttp makes the same check and must see the real JVM.
            System.setProperty("java.vm.name", vmName);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
