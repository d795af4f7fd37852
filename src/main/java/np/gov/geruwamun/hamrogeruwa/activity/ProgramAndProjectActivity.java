/*
 * Shows a fixed two-item sub-menu and opens IdentifierActivity for the chosen item. Each SubMenu
 * carries a Nepali title for display and a key in its description field; the click handler
 * switches on that key and passes it on as the "identifier" extra.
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

public class ProgramAndProjectActivity extends AppCompatActivity {


    private static final String TAG = "KarekkramTathaPariyojan";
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
        List<SubMenu> menuList = new ArrayList<>();

        SubMenu budgetProgram = new SubMenu();
        budgetProgram.setTitle("बजेट तथा कार्यक्रम");
        // The description holds a key, not text for the user; the click switch matches these exact
        // strings, and the same string is what IdentifierActivity receives.
        budgetProgram.setDescription("budgetProgram");

        SubMenu incomeExpenditure = new SubMenu();
        incomeExpenditure.setTitle("आय व्यय विवरण");
        incomeExpenditure.setDescription("incomeExpenditure");

        menuList.add(budgetProgram);
        menuList.add(incomeExpenditure);

        recyclerViewSubMenu.setAdapter(new SubMenuAdapter(menuList, new SubMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SubMenu item) {
                // A description that matches no case leaves the tap with no effect, so each new
                // menu item needs its own case here.
                switch (item.getDescription()) {
                    case "budgetProgram":
                        showDetailActivity("budgetProgram");
                        break;
                    case "incomeExpenditure":
                        showDetailActivity("incomeExpenditure");
                        break;
                }
            }
        }));

        // The layout manager is set after the adapter; the list lays out its items once both are
        // in place.
        RecyclerView.LayoutManager menuLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewSubMenu.setLayoutManager(menuLayoutManager);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("कार्यक्रम तथा परियोजना");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends the key under the extra name "identifier", e.g. "budgetProgram" for the first item.
     */
    private void showDetailActivity(String identifier) {
        Intent intent = new Intent(mContext, IdentifierActivity.class);
        intent.putExtra("identifier", identifier);
        startActivity(intent);
    }
}
