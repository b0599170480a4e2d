package agency.mobster.example;

import agency.mobster.FlexLayout;
import agency.mobster.Mobster;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Example of the agency.mobster library: a screen whose content sits in a FlexLayout, which shows
 * the flex banner of the ad server over it.
 */
public class FlexExampleActivity extends Activity {

    FlexLayout flexLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flexLayout = new FlexLayout(this);
        TextView content = new TextView(this);
        content.setText("Content of the screen");
        flexLayout.addView(content);
        setContentView(flexLayout);
        Mobster.init(this, "example-app");
        flexLayout.show("example-rhash");
    }
}
