/*
 * Shows one PDF entry from Realm, found by the "pdfTitle" intent extra, with buttons to open it in
 * a PDF viewer or to download it. onCreate runs initViews before setupContent because setupContent
 * writes into the title TextView, and the click handlers read pdfUrl, which setupContent sets only
 * when the stored document is non-null. Downloads on Android 6.0 and later go through the storage
 * permission check, and the result comes back to onRequestPermissionsResult under
 * REQUEST_EXTERNAL_STORAGE.
 */
package np.gov.geruwamun.hamrogeruwa.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.Realm;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.entity.PdfItem;
import np.gov.geruwamun.hamrogeruwa.util.DownloadTask;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class PDFDetailActivity extends AppCompatActivity {

    private static final int REQUEST_EXTERNAL_STORAGE = 1001;
    private TextView title;
    private Button btnViewPdf, btnDownloadPdf;
    /**
     * "" means no document; it stays "" when the stored document is null, and both buttons then
     * show the "Cannot Load PDF File" toast.
     */
    private String pdfUrl = "";
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_detail);
        mContext = this;
        setupToolbar();
        initViews();
        setupContent();
        viewPdfClick();
        downloadPdfClick();
    }

    private void downloadPdfClick() {
        btnDownloadPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android 6.0 the permission comes with the install, so no run-time check is
                // needed.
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
            // The task object is not kept; constructing it with the URL is the only step taken
            // here.
            new DownloadTask(mContext, pdfUrl);
        } else {
            Toast.makeText(this, "Cannot Load PDF File", Toast.LENGTH_SHORT).show();
        }
    }

    private void viewPdfClick() {
        btnViewPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pdfUrl.isEmpty()) {
                    openPDFFile();
                } else {
                    Toast.makeText(PDFDetailActivity.this, "Cannot Load PDF File", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void openPDFFile() {
        Uri pdf = Uri.parse(pdfUrl);
        // startActivity throws ActivityNotFoundException when no installed app handles
        // application/pdf for this URI, and that case becomes a toast.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, pdf);
            intent.setDataAndType(pdf, "application/pdf");
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext, "Pdf Viewer Application not found", Toast.LENGTH_LONG).show();
        }
    }

    private void initViews() {
        title = findViewById(R.id.title);
        btnViewPdf = findViewById(R.id.view_pdf);
        btnDownloadPdf = findViewById(R.id.download_pdf);
    }

    private void setupContent() {
        if (getIntent() != null) {
            // The screen title comes from the "title" extra, separate from the "pdfTitle" extra
            // used for the lookup below.
            setTitle(getIntent().getStringExtra("title"));
            String pdfTitle = getIntent().getStringExtra("pdfTitle");
            // Closed in the finally block; only plain strings are copied out of the entry before
            // that.
            Realm realm = Realm.getDefaultInstance();
            try {
                // Takes the first stored PdfItem whose title equals pdfTitle.
                PdfItem pdfItem = realm.where(PdfItem.class)
                        .equalTo("title", pdfTitle)
                        .findFirst();

                title.setText(pdfItem.getTitle());
                String document = pdfItem.getDocument();
                if (document != null) {
                    pdfUrl = document;
                }
            } finally {
                realm.close();
            }
        }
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
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void askPermissionAndStorePDF() {
        int permissionGranted = checkSelfPermission(WRITE_EXTERNAL_STORAGE);
        // If not granted then ask for permission
        if (permissionGranted != PackageManager.PERMISSION_GRANTED) {
            // Ask for permission
            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(mContext, "Storage Permission is required to" + " download",
                        Toast.LENGTH_SHORT).show();
            }
            String[] permissions = {WRITE_EXTERNAL_STORAGE};
            // The answer arrives in onRequestPermissionsResult with this code, and a grant there
            // starts the download.
            requestPermissions(permissions, REQUEST_EXTERNAL_STORAGE);
        } else {
            downloadPDF();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // An empty grantResults array, as after an interrupted request, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadPDF();
            } else {
                Toast.makeText(mContext, "Permission should be granted to download pdf.",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Codes this screen did not send are passed to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
