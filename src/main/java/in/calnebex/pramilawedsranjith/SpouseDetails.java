/*
 * Shows the groom's or bride's photo, name, subtitle and description, taken from an About object
 * passed in the launching intent. The IS_GROOM extra picks which side's fields are read. Without
 * the About object, a network-error alert is shown instead, and its button leads to
 * AboutTheCouple.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.About;

public class SpouseDetails extends AppCompatActivity {
    /**
     * These are the intent extra keys the launcher must use, one for the About parcel and one for
     * the "Y" groom flag.
     */
    public static final String COUPLE_INFO = "coupleInfo";
    public static final String IS_GROOM = "isGroom";

    ImageView spouseImage;
    TextView spouseText;
    TextView spouseName;
    TextView spouseSubText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spouse_details);

        Intent intent = getIntent();

        About coupleInfo = intent.getParcelableExtra(COUPLE_INFO);
        String isGroom = intent.getStringExtra(IS_GROOM);
        // Without couple info, the alert is given AboutTheCouple.class, and its button opens that
        // screen. The activity stays open under the alert, so the user sees it. The views are
        // never bound.
        if (coupleInfo == null) {
            Utils.createCustomAlert(this, getLayoutInflater(), getString(R.string.network_exception_header),
                    getString(R.string.network_exception_text), getString(R.string.error_button_cancel), AboutTheCouple.class);
        } else {
            spouseImage = findViewById(R.id.imageView_spouseImage);
            spouseText = findViewById(R.id.textView_SpouseDescription);
            spouseName = findViewById(R.id.textView_SpouseName);
            spouseSubText = findViewById(R.id.textView_SpouseSubText);

            // Only "Y", in any case, selects the groom. Any other value, such as "N", shows the
            // bride. isGroom must be present, since it is dereferenced here.
            if (isGroom.equalsIgnoreCase("Y")) {
                //Bring in data for GROOM
                Picasso.get().load(coupleInfo.getGroomImage()).error(R.drawable.ic_file_not_found).placeholder(R.drawable.ic_loading).into(spouseImage);
                spouseText.setText(addFormatting(coupleInfo.getGroomDescription()));
                spouseName.setText(coupleInfo.getGroomName());
                spouseSubText.setText(coupleInfo.getGroomSubText());

            } else {
                //Bring in data for BRIDE
                Picasso.get().load(coupleInfo.getBrideImage()).error(R.drawable.ic_file_not_found).placeholder(R.drawable.ic_loading).into(spouseImage);
                spouseText.setText(addFormatting(coupleInfo.getBrideDescription()));
                spouseName.setText(coupleInfo.getBrideName());
                spouseSubText.setText(coupleInfo.getBrideSubText());

            }

            // The padding values are raw pixels, not dp.
            spouseText.setPadding(15, 10, 15, 10);

        }
    }

    /**
     * Turns each literal "<newline>" marker into a line break, so "Hello<newline>World" shows on
     * two lines. The marker has no regex metacharacters, so replaceAll matches it as plain text.
     */
    private String addFormatting(String desc) {
        desc = desc.replaceAll("<newline>", "\n");
        return desc;
    }

}
