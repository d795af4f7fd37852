/*
 * Shows one screen chosen by the string extra "identifier": two keys place the officials or staff
 * fragment, and each of the others places a PDFFragment given a localized title and a feed path
 * name. onCreate sets up the toolbar and then builds a single fragment transaction in which each
 * branch adds a replace into the frame, and one commit at the end applies it. HomeActivity,
 * InformationAndNoticesActivity and IntroductionActivity supply the keys, which must match the
 * case labels exactly.
 */
package np.gov.geruwamun.hamrogeruwa.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.fragment.OfficialsFragment;
import np.gov.geruwamun.hamrogeruwa.fragment.PDFFragment;
import np.gov.geruwamun.hamrogeruwa.fragment.StaffFragment;

public class IdentifierActivity extends AppCompatActivity {

    private static final String TAG = "PDFActivity";
    private Context mContext;
    /**
     * Kept as fields so that setBundleAndReplaceToPDFFragment can add to the transaction that
     * showFragment began; that call is only valid between beginTransaction and commit.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identifier);

        mContext = this;

        setupToolbar();
        showFragment();
    }

    private void showFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        if (getIntent() != null) {
            // The key is matched case-sensitively against the labels below.
            String identifier = getIntent().getStringExtra("identifier");

            switch (identifier) {
                // Introductions
                case "officials": {
                    fragmentTransaction.replace(R.id.frame, new OfficialsFragment());
                    break;
                }
                case "staff": {
                    fragmentTransaction.replace(R.id.frame, new StaffFragment());
                    break;
                }

                // Program and Projects
                case "budgetProgram": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.budget_program), "budgetprogramfeed");
                    break;
                }
                case "incomeExpenditure": {
                    // The path name is fixed for each key and differs from the key itself; here
                    // incomeExpenditure maps to expenditurefeed, and the title comes from string
                    // resources.
                    setBundleAndReplaceToPDFFragment(getString(R.string.income_expenditure), "expenditurefeed");
                    break;
                }

                // Electronic Service
                case "vitalRegistration": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.vital_registration), "vitaleventfeed");
                    break;
                }
                case "socialSecurity": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.social_security), "socialsecurityfeed");
                    break;
                }
                case "sampleForms": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.sample_forms), "sampleformfeed");
                    break;
                }

                // Citizen Charter
                case "citizenCharter": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.citizen_charter), "citizencharterfeed");
                    break;
                }

                // reports
                case "monthlyProgressReport": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.monthly_progress_report), "monthlyreportfeed");
                    break;
                }
                case "trimesterProgressReport": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.trimester_progress_report), "quarterlyreportfeed");
                    break;
                }
                case "annualProgressReport": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.annual_progress_report), "yearlyreportfeed");
                    break;
                }
                case "auditReport": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.audit_report), "accountreportfeed");
                    break;
                }
                case "monitoringReport": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.monitoring_report), "observationreportfeed");
                    break;
                }
                case "publicHearing": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.public_hearing), "publichearingfeed");
                    break;
                }
                case "publicAudit": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.public_audit), "publicexperimentfeed");
                    break;
                }
                case "socialAudit": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.social_audit), "socialexperimentfeed");
                    break;
                }
                case "publications": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.publications), "publicationfeed");
                    break;
                }

                // information and notices
                case "publicProcurementTenderNotices": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.public_procurement_tender_notices), "pptfeed");
                    break;
                }
                case "taxAndFees": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.tax_and_fees), "taxfeesfeed");
                    break;
                }
                case "municipalCouncilDecision": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.municipal_council_decision), "gaunsavafeed");
                    break;
                }
                case "municipalBoardDecision": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.municipal_board_decision), "gaunpalikaboardfeed");
                    break;
                }
                case "municipalDecision": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.municipal_decision), "gaunpalikadecisionfeed");
                    break;
                }

                // Law
                case "actLawDirectives": {
                    setBundleAndReplaceToPDFFragment(getString(R.string.act_law_directives), "rulesfeed");
                    break;
                }

                // An unknown key only shows a short toast, and the empty transaction is still
                // committed, so the frame gets no fragment.
                default: {
                    Toast.makeText(mContext, "केहि पनि भेटिएन।", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Committed once for whichever branch ran, and each branch adds at most one replace, so at
        // most one fragment ends up in the frame.
        fragmentTransaction.commit();
    }

    /**
     * The title is stored under "title" and urlPathName under "urlPathName". The arguments are set
     * before the replace, so the fragment has them when it is created.
     */
    private void setBundleAndReplaceToPDFFragment(String title, String urlPathName) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("urlPathName", urlPathName);

        PDFFragment pdfFragment = new PDFFragment();
        pdfFragment.setArguments(bundle);
        // Only adds the replace to the pending transaction; nothing appears until showFragment
        // commits it.
        fragmentTransaction.replace(R.id.frame, pdfFragment);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow runs onBackPressed, so it acts like the back key and returns to the screen
        // that started this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

}
