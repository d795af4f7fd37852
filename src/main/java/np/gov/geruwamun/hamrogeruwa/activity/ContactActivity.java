/*
 * Opens a screen on the About us layout with its own toolbar title; the up arrow goes back, and
 * the description shows the municipality's name above its site's address.
 */
package np.gov.geruwamun.hamrogeruwa.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import np.gov.geruwamun.hamrogeruwa.R;

/**
 * Shows the municipality's name and the address of its site, with back navigation like About us.
 */
public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with About us, so it must contain the toolbar and description ids
        // used below.
        setContentView(R.layout.activity_about_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.contact);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextView description = findViewById(R.id.description);
        // The name and the address are joined by a newline, so the text shows on two lines.
        description.setText(getString(R.string.municipality_name) + "\n" + getString(R.string.website));
    }
}
