/*
 * Lists six information-and-notice entries in a vertical list and opens the screen for the tapped
 * entry. Each SubMenu's description serves as a routing key rather than shown text. newsNotices
 * opens NewsAndNoticesActivity, and the other five start IdentifierActivity with the same key,
 * which maps each of them to a PDF feed. The first title is a literal string, and the others come
 * from string resources.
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.adapter.SubMenuAdapter;
import np.gov.geruwamun.hamrogeruwa.entity.SubMenu;

public class InformationAndNoticesActivity extends AppCompatActivity {

    private static final String TAG = "SuchanaTathaJankariActi";
    private RecyclerView recyclerViewSubMenu;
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

    private void populateSubMenu() {
        List<SubMenu> subMenuList = new ArrayList<>();

        SubMenu subMenu1 = new SubMenu();
        subMenu1.setTitle("सूचना तथा समाचार");
        // Descriptions here are keys: each must equal a case in the click switch below, and each
        // key passed on must also equal a case label in IdentifierActivity.
        subMenu1.setDescription("newsNotices");

        SubMenu subMenu2 = new SubMenu();
        subMenu2.setTitle(getString(R.string.public_procurement_tender_notices));
        subMenu2.setDescription("publicProcurementTenderNotices");

        SubMenu subMenu3 = new SubMenu();
        subMenu3.setTitle(getString(R.string.tax_and_fees));
        subMenu3.setDescription("taxAndFees");

        SubMenu subMenu4 = new SubMenu();
        subMenu4.setTitle(getString(R.string.municipal_council_decision));
        subMenu4.setDescription("municipalCouncilDecision");

        SubMenu subMenu5 = new SubMenu();
        subMenu5.setTitle(getString(R.string.municipal_board_decision));
        subMenu5.setDescription("municipalBoardDecision");

        SubMenu subMenu6 = new SubMenu();
        subMenu6.setTitle(getString(R.string.municipal_decision));
        subMenu6.setDescription("municipalDecision");

        subMenuList.add(subMenu1);
        subMenuList.add(subMenu2);
        subMenuList.add(subMenu3);
        subMenuList.add(subMenu4);
        subMenuList.add(subMenu5);
        subMenuList.add(subMenu6);

        SubMenuAdapter subMenuAdapter = new SubMenuAdapter(subMenuList, new SubMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SubMenu subMenu) {
                // newsNotices is the only key not forwarded to IdentifierActivity, which has no
                // case for it.
                switch (subMenu.getDescription()) {
                    case "newsNotices": {
                        Intent intent = new Intent(mContext, NewsAndNoticesActivity.class);
                        startActivity(intent);
                        break;
                    }

                    case "publicProcurementTenderNotices": {
                        showDetailActivity("publicProcurementTenderNotices");
                        break;
                    }

                    case "taxAndFees": {
                        showDetailActivity("taxAndFees");
                        break;
                    }

                    case "municipalCouncilDecision": {
                        showDetailActivity("municipalCouncilDecision");
                        break;
                    }

                    case "municipalBoardDecision": {
                        showDetailActivity("municipalBoardDecision");
                        break;
                    }

                    case "municipalDecision": {
                        showDetailActivity("municipalDecision");
                        break;
                    }

                    // Reached only if a description is added above without a matching case here;
                    // it shows a short toast.
                    default: {
                        Toast.makeText(mContext, "केहि पनि भेटिएन।", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        recyclerViewSubMenu.setAdapter(subMenuAdapter);

        // LinearLayoutManager defaults to a vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerViewSubMenu.setLayoutManager(layoutManager);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle("सूचना तथा जानकारी");

        // The up arrow calls onBackPressed, which finishes this activity and returns to the
        // previous screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Passes the key unchanged as the identifier extra that IdentifierActivity switches on.
     */
    private void showDetailActivity(String identifier) {
        Intent intent = new Intent(mContext, IdentifierActivity.class);
        intent.putExtra("identifier", identifier);
        startActivity(intent);
    }
}
