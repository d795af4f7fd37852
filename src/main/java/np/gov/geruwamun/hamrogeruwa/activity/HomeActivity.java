/*
 * Builds the app's home screen: a toolbar with a fixed title, an auto-scrolling image slider
 * filled from the gallery API, and a three-column grid of nine menu tiles. The slider request is
 * sent asynchronously, and its callback parses each gallery entry's HTML with Jsoup into Image
 * objects before passing a slice of them to the slider. Tile clicks are routed by each Menu's
 * image name, either to a dedicated activity or to IdentifierActivity with an identifier extra.
 * The back key and the overflow exit item both open a confirmation dialog that ends the process.
 */
package np.gov.geruwamun.hamrogeruwa.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarteist.autoimageslider.DefaultSliderView;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderLayout;

import java.util.ArrayList;
import java.util.List;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.adapter.MenuAdapter;
import np.gov.geruwamun.hamrogeruwa.entity.Gallery;
import np.gov.geruwamun.hamrogeruwa.entity.Image;
import np.gov.geruwamun.hamrogeruwa.entity.Menu;
import np.gov.geruwamun.hamrogeruwa.network_connection.ApiClient;
import np.gov.geruwamun.hamrogeruwa.network_connection.ApiInterface;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    private RecyclerView recyclerViewMenu;
    private SliderLayout sliderLayout;
    private Context mContext;
    /**
     * Only the gallery callback fills this list, and only setSliderViews reads it; it holds the
     * images of one response in gallery order, with several per entry when an entry's HTML has
     * several img tags.
     */
    private ArrayList<Image> imageArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls in the setup methods below, and
        // initViews must run before populateMenu, which sets an adapter on the RecyclerView that
        // initViews finds.
        setContentView(R.layout.activity_home);

        // Used as the Context for intents, the dialog and the layout manager, including inside the
        // anonymous listeners, where this would refer to the listener.
        mContext = this;

        // Setup the toolbar
        setupToolbar();

        // For images
        initImageSlider();

        // Initialize views
        initViews();

        // Setup the menu
        populateMenu();
    }

    private void initImageSlider() {
        // sliderLayout is assigned before the request is enqueued, so it is ready when the
        // callback later adds views to it.
        sliderLayout = findViewById(R.id.imageSlider);
        sliderLayout.setIndicatorAnimation(IndicatorAnimations.FILL);
        // Sets the auto-scroll interval to one second.
        sliderLayout.setScrollTimeInSec(1);
        populateImageSlider();
    }

    private void populateImageSlider() {
        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callback on the main thread, so the callback can change the slider directly.
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<List<Gallery>> call = apiInterface.getGallery();
        call.enqueue(new Callback<List<Gallery>>() {
            @Override
            public void onResponse(Call<List<Gallery>> call, Response<List<Gallery>> response) {
                // body() is null when the response is not successful, and in that case the list
                // and the slider are left unchanged.
                List<Gallery> galleryList = response.body();

                if (galleryList != null) {
                    // Clearing first keeps only this response's images, so the index range in
                    // setSliderViews counts from the first image of the current gallery.
                    imageArrayList.clear();

                    for (Gallery gallery : galleryList) {
                        // The title stays empty when the entry's name HTML is empty or has no
                        // link, and it is shared by every image of that entry.
                        String title = "";
                        if (!gallery.getNoName().equals("")) {
                            // Only the text of the first anchor is used; for example, '<p><a
                            // href=x>Budget</a></p>' gives the title 'Budget'.
                            Element a = Jsoup.parse(gallery.getNoName()).select("a").first();
                            if (a != null) {
                                Log.d("Image-no-name-a", a.text());
                                title = a.text();
                            }
                        }

                        if (!gallery.getImage().equals("")) {
                            // Each img element with a src attribute yields one Image, in document
                            // order, and all of them carry this entry's title.
                            Elements images = Jsoup.parse(gallery.getImage()).select("img[src]");
                            for (Element img : images) {
                                // The abs: prefix asks Jsoup to resolve src against the base URI,
                                // and this HTML is parsed without one, so only a src that is
                                // already absolute gives a non-empty URL.
                                String imageUrl = img.attr("abs:src");
                                Image obj = new Image(title, imageUrl);
                                imageArrayList.add(obj);
                            }
                        }
                    }

                    // Runs after all entries are parsed and adds views without removing any
                    // existing ones.
                    setSliderViews();
                }
            }

            @Override
            public void onFailure(Call<List<Gallery>> call, Throwable t) {
            }
        });
    }

    /**
     * Worked example: with 12 images the loop adds the views at indices 10 and 11 only, and with
     * 11 or fewer it adds none. Each view shows the image's title as its description and crops the
     * picture to fill the slider.
     */
    private void setSliderViews() {
        // Show the images at positions 10 to 14, as far as they exist
        for (int i = 10; i <= 14 && i < imageArrayList.size(); i++) {
            Image image = imageArrayList.get(i);
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);
            defaultSliderView.setDescription(image.getTitle());
            defaultSliderView.setImageUrl(image.getImage());
            defaultSliderView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            sliderLayout.addSliderView(defaultSliderView);
        }
    }

    private void initViews() {
        recyclerViewMenu = findViewById(R.id.recyclerViewMenu);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getString(R.string.app_name_nepali));
        setSupportActionBar(toolbar);
        // Hides the action bar's own title, so only the TextView inside the toolbar shows the app
        // name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    /**
     * Builds the nine tiles in display order, which the three-column grid shows as three rows.
     * Each image name is also the key that setRecyclerViewAdapter switches on, so renaming one
     * here needs the matching case changed there.
     */
    private void populateMenu() {
        List<Menu> menuList = new ArrayList<>();

        Menu menu1 = new Menu();
        menu1.setTitle(getString(R.string.introduction));
        menu1.setImageName("ic_introduction");

        Menu menu2 = new Menu();
        menu2.setTitle(getString(R.string.program_and_project));
        menu2.setImageName("ic_program");

        Menu menu3 = new Menu();
        menu3.setTitle(getString(R.string.electronic_service));
        menu3.setImageName("ic_page");

        Menu menu4 = new Menu();
        menu4.setTitle(getString(R.string.citizen_charter));
        menu4.setImageName("ic_paper");

        Menu menu5 = new Menu();
        menu5.setTitle(getString(R.string.reports));
        menu5.setImageName("ic_legal_paper");

        Menu menu6 = new Menu();
        menu6.setTitle(getString(R.string.information_and_notices));
        menu6.setImageName("ic_information");

        Menu menu7 = new Menu();
        menu7.setTitle(getString(R.string.law));
        menu7.setImageName("ic_law_book");

        Menu menu8 = new Menu();
        menu8.setTitle(getString(R.string.gallery));
        menu8.setImageName("ic_gallery");

        Menu menu9 = new Menu();
        menu9.setTitle(getString(R.string.contact));
        menu9.setImageName("ic_contact");

        menuList.add(menu1);
        menuList.add(menu2);
        menuList.add(menu3);
        menuList.add(menu4);
        menuList.add(menu5);
        menuList.add(menu6);
        menuList.add(menu7);
        menuList.add(menu8);
        menuList.add(menu9);

        setRecyclerViewAdapter(menuList);
        setRecyclerViewLayoutManager();
    }

    private void setRecyclerViewLayoutManager() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerViewMenu.setLayoutManager(layoutManager);
    }

    private void setRecyclerViewAdapter(List<Menu> menuList) {
        MenuAdapter menuAdapter = new MenuAdapter(menuList, new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Menu menu) {
                // Names are matched exactly, and a name with no case falls through, so that click
                // does nothing. citizenCharter and actLawDirectives are passed to
                // IdentifierActivity and must equal case labels there.
                switch (menu.getImageName()) {
                    case "ic_introduction":
                        showIntroductionActivity();
                        break;

                    case "ic_program":
                        showProgramAndProjectActivity();
                        break;

                    case "ic_page":
                        showElectronicServiceActivity();
                        break;

                    case "ic_paper":
                        showPDFFragment("citizenCharter");
                        break;

                    case "ic_legal_paper":
                        showReportsActivity();
                        break;

                    case "ic_information":
                        showInformationAndNoticesActivity();
                        break;

                    case "ic_law_book":
                        showPDFFragment("actLawDirectives");
                        break;

                    case "ic_gallery":
                        showGalleryActivity();
                        break;

                    case "ic_contact":
                        showContactActivity();
                        break;
                }
            }
        });
        recyclerViewMenu.setAdapter(menuAdapter);
    }

    private void showContactActivity() {
        Intent intent = new Intent(mContext, ContactActivity.class);
        startActivity(intent);
    }

    private void showGalleryActivity() {
        Intent intent = new Intent(mContext, GalleryActivity.class);
        startActivity(intent);
    }

    private void showInformationAndNoticesActivity() {
        Intent intent = new Intent(mContext, InformationAndNoticesActivity.class);
        startActivity(intent);
    }

    private void showReportsActivity() {
        Intent intent = new Intent(mContext, ReportsActivity.class);
        startActivity(intent);
    }

    /**
     * Starts IdentifierActivity, which reads the identifier extra to choose its fragment; both
     * identifiers sent from here select a PDFFragment.
     */
    private void showPDFFragment(String identifier) {
        Intent intent = new Intent(mContext, IdentifierActivity.class);
        intent.putExtra("identifier", identifier);
        startActivity(intent);
    }

    private void showElectronicServiceActivity() {
        Intent intent = new Intent(mContext, ElectronicServiceActivity.class);
        startActivity(intent);
    }

    private void showProgramAndProjectActivity() {
        Intent intent = new Intent(mContext, ProgramAndProjectActivity.class);
        startActivity(intent);
    }

    private void showIntroductionActivity() {
        Intent intent = new Intent(mContext, IntroductionActivity.class);
        startActivity(intent);
    }

    /**
     * The back key never leaves this screen directly and always asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        // Yes ends the whole app process, not only this activity; No passes a null listener, so
        // that button only dismisses the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle("Exit App?")
                .setMessage("Are you sure you want to exit Hello Geruwa?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Process.killProcess(Process.myPid());
                    }
                }).setNegativeButton("No", null).show();
    }


    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Rate us and update both open the same store listing.
        switch (item.getItemId()) {
            case R.id.about: {
                Intent intent = new Intent(mContext, AboutUsActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.exit: {
                showExitDialog();
                break;
            }

            case R.id.rate_us: {
                openPlayStore();
                break;
            }

            case R.id.update: {
                openPlayStore();
                break;
            }
        }
        // Returns true for every item, including ids not listed, so each selection counts as
        // handled here.
        return true;
    }

    private void openPlayStore() {
        String appPackageName = getPackageName();
        try {
            // A market: URI is handled by an installed store app; when none can handle it,
            // startActivity throws ActivityNotFoundException and the same listing opens through
            // the store's web address instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
