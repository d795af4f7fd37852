/*
 * Shows a fixed block of text under a toolbar whose up arrow goes back. onCreate sets the layout,
 * then wires the toolbar, then fills the text view. Both later steps look up views inside that
 * layout, so they must run after setContentView. The text is assigned once and nothing changes it
 * afterwards.
 */
package np.gov.geruwamun.hamrogeruwa.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import np.gov.geruwamun.hamrogeruwa.R;

public class AboutUsActivity extends AppCompatActivity {

    private static final String TAG = "AboutUsActivity";
    /**
     * Text view that shows descriptionText; it is found in initViews and is null before that runs.
     */
    private TextView description;
    /**
     * Full text to display, built as one literal in initViews and then passed to the view.
     */
    private String descriptionText;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setupToolbar and initViews, because findViewById only finds views in
        // the inflated layout and returns null otherwise.
        setContentView(R.layout.activity_about_us);

        setupToolbar();

        // Runs after setupToolbar; neither step depends on the other, only on the layout set
        // above.
        initViews();
    }

    private void initViews() {

        // If the layout has no view with this id, the result is null and setText below throws.
        description = findViewById(R.id.description);

        // A single literal written as Unicode escapes; each "\n" piece is a line break, so a lone
        // "\n" between two text pieces leaves a blank line between paragraphs.
        descriptionText =  "\u0917\u0947\u0930\u0942\u0935\u093e \u0917\u093e\u0909\u0901\u092a\u093e\u0932\u093f\u0915\u093e\u0915\u093e\u0947 \u0938\u094d\u0925\u093e\u092a\u0928\u093e \u0935\u093f.\u0938. \u0968\u0966\u096d\u0969\u0964\u0967\u0967\u0964\u0968\u096d \u0917\u0924\u0947 \u092d\u090f\u0915\u093e\u0947 \u0939\u093e\u0947\u0964 \u0938\u093e\u092c\u093f\u0915\u0915\u093e \u092a\u093e\u0924\u093e\u092d\u093e\u0930 , \u0917\u093e\u0947\u0932\u093e, \u092a\u0936\u0941\u092a\u0924\u093f\u0928\u0917\u0930 \u0930 \u092e\u0928\u093e\u0909 \u0917\u093e.\u0935\u093f.\u0938. \u0932\u093e\u0930\u094d\u0907 \u090f\u0915 \u0917\u0930\u093f \u092f\u0938 \u0917\u0947\u0930\u0942\u0935\u093e \u0917\u093e\u0909\u0901\u092a\u093e\u0932\u093f\u0915\u093e\u0915\u093e\u0947 \u0928\u093f\u0930\u094d\u092e\u093e\u0923 \u0917\u0930\u093f\u090f\u0915\u093e\u0947 \u0939\u093e\u0947\u0964\n" +
                "\n" +
                "\u0928\u0947\u092a\u093e\u0932\u0915\u093e\u0947 \u092e\u0927\u094d\u092f\u092a\u0936\u094d\u091a\u093f\u092e \u0915\u094d\u0937\u0947\u0924\u094d\u0930 \u0938\u094d\u0925\u093f\u0924 \u092a\u094d\u0930\u0926\u0947\u0936 \u0928\u0902. \u096b \u092e\u093e \u092a\u0930\u094d\u0928\u0947 \u092c\u0930\u094d\u0926\u093f\u092f\u093e \u091c\u093f\u0932\u094d\u0932\u093e\u0915\u093e\u0947 \u092a\u0936\u094d\u091a\u093f\u092e\u0940 \u0915\u094d\u0937\u0947\u0924\u094d\u0930\u092e\u093e \u0917\u0947\u0930\u0942\u0935\u093e \u0917\u093e\u0909\u0901\u092a\u093e\u0932\u093f\u0915\u093e \u092a\u0930\u094d\u0926\u091b \u0964 \u092f\u0938\u0915\u093e\u0947 \u092a\u0942\u0930\u094d\u0935\u092e\u093e \u092c\u0930\u094d\u0926\u093f\u092f\u093e \u0930\u093e\u0937\u094d\u091f\u093f\u092f \u0928\u093f\u0915\u0941\u091c\u0902, \u092a\u0936\u094d\u091a\u093f\u092e\u092e\u093e \u0930\u093e\u091c\u093e\u092a\u0942\u0930 \u0928\u0917\u0930\u092a\u093e\u0932\u093f\u0915\u093e, \u0909\u0924\u094d\u0924\u0930\u092e\u093e \u0915\u0948\u0932\u093e\u0932\u0940 \u091c\u093f\u0932\u094d\u0932\u093e \u0930 \u0926\u0915\u094d\u0937\u093f\u0923\u092e\u093e \u0930\u093e\u091c\u093e\u092a\u0942\u0930 \u0928\u0917\u0930\u092a\u093e\u0932\u093f\u0915\u093e \u0930\u0939\u0947\u0915\u093e \u091b\u0928\u094d\u0964 \n" +
                "\n" +
                "\u0917\u0947\u0930\u0942\u0935\u093e \u0917\u093e\u0909\u0901\u092a\u093e\u0932\u093f\u0915\u093e\u0915\u093e\u0947 \u0915\u094d\u0937\u0947\u0924\u094d\u0930\u092b\u0932 \u096d\u096e.\u096a\u0967 \u092c\u0930\u094d\u0917 \u0915\u093f.\u092e\u093f. \u0930\u0939\u0947\u0915\u093e\u0947 \u091b\u0964 \u092f\u0939\u093e\u0901\u0915\u093e\u0947 \u0915\u0941\u0932 \u091c\u0928\u0938\u0902\u0916\u094d\u092f\u093e \u0969\u096a\u096e\u096d\u0967 \u091b \u092d\u0928\u0947 \u092f\u0939\u093e\u0901 \u0967\u096d\u096a\u096d\u096e \u092e\u0924\u0926\u093e\u0924\u093e \u0930\u0939\u0947\u0915\u093e \u091b\u0928\u094d \u0930 \u0967\u096c \u0935\u091f\u093e \u092e\u0924\u0926\u093e\u0928 \u0915\u0947\u0928\u094d\u0926\u094d\u0930 \u0930\u0939\u0947\u0915\u093e\u0947 \u091b \u0964 \n" +
                "\u092f\u0938 \u0917\u093e\u0909\u0901\u092a\u093e\u0932\u093f\u0915\u093e\u0932\u093e\u0930\u094d\u0907 \u096c \u0935\u091f\u093e \u0935\u0921\u093e\u092e\u093e \u0935\u093f\u092d\u093e\u091c\u0928 \u0917\u0930\u093f\u090f\u0915\u093e\u0947 \u091b \u0930 \u092f\u0938 \u0917\u093e\u0909\u0901\u092a\u093e\u0932\u093f\u0915\u093e\u0915\u093e\u0947 \u0915\u0947\u0928\u094d\u0926\u094d\u0930 \u092a\u0936\u0941\u092a\u0924\u093f\u0928\u0917\u0930 \u0932\u093e\u0930\u094d\u0907 \u0924\u093e\u0947\u0915\u093f\u090f\u0915\u093e\u0947 \u091b \u0964";

        // The view renders the embedded line breaks as-is, so the paragraph layout comes entirely
        // from the literal above.
        description.setText(descriptionText);

    }

    /**
     * Installs the layout's toolbar as the action bar, shows the up arrow, sets the title from a
     * string resource and makes the arrow act like the back key.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The getSupportActionBar calls below return the bar installed here; without this line
        // they could return null and throw.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.about_us);

        // The up arrow made visible above is handled here through a click listener rather than
        // through menu item callbacks.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed(); //handle what happened when user hits back button.
            }
        });
    }
}
