/*
 * Base activity that inflates the layout returned by getLayoutId and installs its toolbar as the
 * action bar with an up arrow. Both the up arrow and the back key close the screen with a right
 * slide animation.
 */
package com.altavel.yogaweightloss.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.altavel.yogaweightloss.R;

public class BaseToolbarActivity extends AppCompatActivity {
    private int layoutId;

    public int getLayoutId() { return layoutId; }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout returned by getLayoutId must contain a view with id toolbar, because it
        // becomes the action bar on the next line.
        setContentView(getLayoutId());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so both exits get the same slide-out
            // animation.
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
