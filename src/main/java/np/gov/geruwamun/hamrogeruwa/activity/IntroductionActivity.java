/*
 * Shows the introduction screen with two text entries, officials and staff. Each entry opens
 * IdentifierActivity with the matching identifier extra, which that activity maps to
 * OfficialsFragment or StaffFragment.
 */
package np.gov.geruwamun.hamrogeruwa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import np.gov.geruwamun.hamrogeruwa.R;

public class IntroductionActivity extends AppCompatActivity {

    private static final String TAG = "IntroductionActivity";
    private TextView officials, staffs;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        mContext = this;

        setupToolbar();

        initViews();
        subMenuOnClick();

    }

    /**
     * initViews must find the views first, which onCreate ensures. The extra values must match
     * IdentifierActivity's case labels exactly.
     */
    private void subMenuOnClick() {
        officials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, IdentifierActivity.class);
                intent.putExtra("identifier", "officials");
                startActivity(intent);
            }
        });

        staffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, IdentifierActivity.class);
                intent.putExtra("identifier", "staff");
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        officials = findViewById(R.id.officials);
        staffs = findViewById(R.id.staffs);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle("परिचय");

        // The up arrow acts like the back key and finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

}
