/*
 * Shows a three-entry menu of fixed items; tapping an entry opens IdentifierActivity with an
 * "identifier" extra naming that entry. Each entry's description holds a key string, which the
 * click handler matches and passes on unchanged. onCreate sets the layout, then the toolbar, then
 * finds the list view, and only then fills it, since populateSubMenu uses that view.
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

public class ElectronicServiceActivity extends AppCompatActivity {

    private static final String TAG = "ElectronicServiceActivi";

    private RecyclerView recyclerViewSubMenu;
    /**
     * This activity itself, kept for the layout manager and for the Intent that opens the next
     * screen.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sub_menu);

        mContext = this;

        setupToolbar();
        initViews();

        populateSubMenu();
    }

    private void initViews() {

        recyclerViewSubMenu = findViewById(R.id.recyclerViewSubMenu);
    }

    /**
     * Builds the entries in display order, attaches an adapter whose click handler maps each key
     * to the next screen, and gives the list a vertical linear layout.
     */
    private void populateSubMenu() {

        List<SubMenu> subMenuList = new ArrayList<>();

        SubMenu vitalRegistration = new SubMenu();
        vitalRegistration.setTitle(getString(R.string.vital_registration));
        // The description holds a key, not display text; it must match a case in the switch below,
        // or tapping the entry does nothing.
        vitalRegistration.setDescription("vitalRegistration");

        SubMenu socialSecurity = new SubMenu();
        socialSecurity.setTitle(getString(R.string.social_security));
        socialSecurity.setDescription("socialSecurity");

        SubMenu sampleForms = new SubMenu();
        sampleForms.setTitle(getString(R.string.sample_forms));
        sampleForms.setDescription("sampleForms");

        subMenuList.add(vitalRegistration);
        subMenuList.add(socialSecurity);
        subMenuList.add(sampleForms);

        SubMenuAdapter subMenuAdapter = new SubMenuAdapter(subMenuList, new SubMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SubMenu subMenu) {

                // A key with no matching case is ignored, and a null description would make the
                // switch throw. Each case forwards the same string it matched, for example
                // "socialSecurity" leads to showDetailActivity("socialSecurity").
                switch (subMenu.getDescription()){

                    case "vitalRegistration":
                        showDetailActivity("vitalRegistration");
                        break;

                    case "socialSecurity":
                        showDetailActivity("socialSecurity");
                        break;

                    case "sampleForms":
                        showDetailActivity("sampleForms");
                        break;

                }
            }
        });

        recyclerViewSubMenu.setAdapter(subMenuAdapter);

        // A RecyclerView lays out nothing until it has a layout manager, so setting this after the
        // adapter still shows the list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerViewSubMenu.setLayoutManager(layoutManager);
    }

    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.electronic_service));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed(); //handle what happened when user hits back button.
            }
        });

    }

    /**
     * Starts IdentifierActivity; the receiving screen must read the extra under the exact key
     * "identifier".
     */
    private void showDetailActivity(String identifier) {

        Intent intent = new Intent(mContext, IdentifierActivity.class);
        intent.putExtra("identifier", identifier);
        startActivity(intent);
    }
}
