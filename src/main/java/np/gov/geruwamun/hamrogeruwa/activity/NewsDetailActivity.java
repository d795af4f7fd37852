/*
 * Shows one news item read from the local Realm store by the title passed in the intent, and
 * offers viewing and downloading of its document and image. onCreate looks the item up, hides the
 * description, the document row or the image row when its stored value is empty, and wires buttons
 * only for the sections that stay visible. Downloads go through DownloadTask; on Android 6.0 and
 * later they first check WRITE_EXTERNAL_STORAGE, and a missing grant is requested under a code
 * that onRequestPermissionsResult maps back to the PDF or the image download. pdfUrl and imageUrl
 * carry the URLs from onCreate to the click handlers.
 */
package np.gov.geruwamun.hamrogeruwa.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.entity.Image;
import np.gov.geruwamun.hamrogeruwa.entity.News;
import np.gov.geruwamun.hamrogeruwa.fragment.SlideshowDialogFragment;
import np.gov.geruwamun.hamrogeruwa.util.DownloadTask;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class NewsDetailActivity extends AppCompatActivity {

    /**
     * Two distinct request codes let onRequestPermissionsResult tell whether the grant was asked
     * for a PDF or an image download.
     */
    private static final int REQUEST_PDF_STORAGE = 1001;
    private static final int REQUEST_IMAGE_STORAGE = 1002;
    private TextView title, description;
    private ImageView imageView;
    private LinearLayout layoutImage, layoutPdf;
    private Button btnViewPdf, btnDownloadImage, btnDownloadPdf;
    /**
     * Stays "" until onCreate copies in a non-empty document URL; every handler tests for ""
     * before using it.
     */
    private String pdfUrl = "";
    private String imageUrl = "";
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        mContext = this;
        setupToolbar();
        initViews();
        if (getIntent() != null) {
            String newsTitle = getIntent().getStringExtra("newsTitle");
            // A short-lived Realm: every value needed later is copied into a view or a field
            // before the finally block closes it.
            Realm realm = Realm.getDefaultInstance();
            try {
                // Matching is on title, so when several stored items share a title the first match
                // is shown; items whose anchor had no text were all stored with the title "".
                News news = realm.where(News.class)
                        .equalTo("title", newsTitle)
                        .findFirst();

                title.setText(news.getTitle());

                // isEmpty matches the "" default that NewsAndNoticesActivity stores for missing
                // parts.
                if (!news.getDescription().isEmpty()) {
                    description.setText(news.getDescription());
                } else {
                    description.setVisibility(View.GONE);
                }

                if (!news.getDocument().isEmpty()) {
                    layoutPdf.setVisibility(View.VISIBLE);
                    pdfUrl = news.getDocument();
                    // Listeners are attached only when a document exists; otherwise the buttons
                    // sit inside the hidden layout.
                    viewPdfClick();
                    downloadPdfClick();
                } else {
                    layoutPdf.setVisibility(View.GONE);
                }

                if (!news.getImage().isEmpty()) {
                    layoutImage.setVisibility(View.VISIBLE);
                    imageUrl = news.getImage();
                    // Picasso fetches the image in the background and sets it into the view when
                    // it arrives.
                    Picasso.get().load(news.getImage()).into(imageView);

                    // A one-element list lets the slideshow dialog show this single image, with
                    // position 0 selecting it.
                    final ArrayList<Image> imageArrayList = new ArrayList<>();
                    Image image = new Image();
                    // newsTitle equals the stored title here, since the lookup matched on it.
                    image.setTitle(newsTitle);
                    image.setImage(news.getImage());
                    imageArrayList.add(image);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("imageArrayList", imageArrayList);
                            bundle.putInt("position", 0);

                            // Each tap builds a new transaction and a new dialog shown under the
                            // tag "slideshow".
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                            newFragment.setArguments(bundle);
                            newFragment.show(ft, "slideshow");
                        }
                    });

                    downloadImageClick();
                } else {
                    layoutImage.setVisibility(View.GONE);
                }
            } finally {
                realm.close();
            }
        }
    }

    private void initViews() {
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        imageView = findViewById(R.id.image);
        layoutPdf = findViewById(R.id.layout_pdf);
        layoutImage = findViewById(R.id.layout_image);
        btnViewPdf = findViewById(R.id.view_pdf);
        btnDownloadPdf = findViewById(R.id.download_pdf);
        btnDownloadImage = findViewById(R.id.download_image);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle("सूचना तथा समाचार");
    }

    private void downloadPdfClick() {
        btnDownloadPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android 6.0 the storage permission is granted at install time, so the
                // download starts at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    downloadPDF();
                } else {
                    askPermissionAndStorePDF();
                }
            }
        });
    }

    private void downloadPDF() {
        if (!pdfUrl.isEmpty()) {
            // The new task object is not kept; constructing it is the only step taken here.
            new DownloadTask(mContext, pdfUrl);
        } else {
            Toast.makeText(mContext, "Cannot Load PDF File", Toast.LENGTH_SHORT).show();
        }
    }

    private void downloadImageClick() {
        btnDownloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    downloadImage();
                } else {
                    askPermissionAndStoreImage();
                }
            }
        });
    }

    private void downloadImage() {
        if (!imageUrl.isEmpty()) {
            new DownloadTask(mContext, imageUrl);
        } else {
            Toast.makeText(mContext, "Cannot Load Image File", Toast.LENGTH_SHORT).show();
        }
    }

    private void viewPdfClick() {
        btnViewPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pdfUrl.isEmpty()) {
                    openPDFFile();
                } else {
                    Toast.makeText(mContext, "Cannot Load PDF File", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hands the URL with the application/pdf type to whatever app handles it.
     */
    private void openPDFFile() {
        Uri pdf = Uri.parse(pdfUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, pdf);
        intent.setDataAndType(pdf, "application/pdf");
        startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void askPermissionAndStorePDF() {
        // Runs only on Android 6.0 and later, where the storage permission is checked at run time.
        int permissionGranted = checkSelfPermission(WRITE_EXTERNAL_STORAGE);
        // If not granted then ask for permission
        if (permissionGranted != PackageManager.PERMISSION_GRANTED) {
            // Ask for permission
            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                // The platform returns true here only after the user has refused before; the toast
                // explains, and the request below is made either way.
                Toast.makeText(mContext, "Storage Permission is required to" + " download",
                        Toast.LENGTH_SHORT).show();
            }
            String[] permissions = {WRITE_EXTERNAL_STORAGE};
            // The answer arrives later in onRequestPermissionsResult under REQUEST_PDF_STORAGE,
            // which then starts the PDF download.
            requestPermissions(permissions, REQUEST_PDF_STORAGE);
        } else {
            downloadPDF();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void askPermissionAndStoreImage() {
        int permissionGranted = checkSelfPermission(WRITE_EXTERNAL_STORAGE);
        // If not granted then ask for permission
        if (permissionGranted != PackageManager.PERMISSION_GRANTED) {
            // Ask for permission
            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(mContext, "Storage Permission is required to" + " download",
                        Toast.LENGTH_SHORT).show();
            }
            String[] permissions = {WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, REQUEST_IMAGE_STORAGE);
        } else {
            downloadImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode == REQUEST_PDF_STORAGE) {
            // An empty grantResults array, which the platform gives when the request is
            // interrupted, is treated as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadPDF();
            } else {
                Toast.makeText(mContext, "Permission should be granted to download pdf.",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_IMAGE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadImage();
            } else {
                Toast.makeText(mContext, "Permission should be granted to download image.",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other request code is passed to the superclass, which routes results for
            // fragments.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
