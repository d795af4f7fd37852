/*
 * Builds the reports sub menu from two parallel arrays, one of shown titles and one of routing
 * keys, and lists them with SubMenuAdapter. A tap starts IdentifierActivity with the entry's key
 * as the "identifier" extra, so each key must be one that IdentifierActivity handles.
 */
package np.gov.geruwamun.hamrogeruwa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.adapter.SubMenuAdapter;
import np.gov.geruwamun.hamrogeruwa.entity.SubMenu;

/**
 * The reports sub menu: each entry opens IdentifierActivity with its key, which must match one of
 * its report cases.
 */
public class ReportsActivity extends AppCompatActivity {

    /**
     * Parallel to KEYS: the title at index i is shown for the key at the same index. Both arrays
     * hold nine entries, so an entry added to one must be added to the other at the same place.
     */
    private static final int[] TITLES = {R.string.monthly_progress_report, R.string.trimester_progress_report,
            R.string.annual_progress_report, R.string.audit_report, R.string.monitoring_report,
            R.string.public_hearing, R.string.public_audit, R.string.social_audit, R.string.publications};
    private static final String[] KEYS = {"monthlyProgressReport", "trimesterProgressReport",
            "annualProgressReport", "auditReport", "monitoringReport",
            "publicHearing", "publicAudit", "socialAudit", "publications"};
    /**
     * Kept so the anonymous click listener can reach the activity, since inside the listener this
     * would mean the listener itself.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sub_menu);
        mContext = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.reports));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        List<SubMenu> subMenuList = new ArrayList<>();
        // The loop runs over KEYS.length, so TITLES must be at least as long or the indexing
        // throws.
        for (int i = 0; i < KEYS.length; i++) {
            SubMenu subMenu = new SubMenu();
            subMenu.setTitle(getString(TITLES[i]));
            // The key travels in the description field, which SubMenu carries to the tap handler
            // below.
            subMenu.setDescription(KEYS[i]);
            subMenuList.add(subMenu);
        }

        RecyclerView recyclerViewSubMenu = findViewById(R.id.recyclerViewSubMenu);
        recyclerViewSubMenu.setAdapter(new SubMenuAdapter(subMenuList, new SubMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SubMenu subMenu) {
                Intent intent = new Intent(mContext, IdentifierActivity.class);
                intent.putExtra("identifier", subMenu.getDescription());
                startActivity(intent);
            }
        }));
        recyclerViewSubMenu.setLayoutManager(new LinearLayoutManager(mContext));
    }
}
