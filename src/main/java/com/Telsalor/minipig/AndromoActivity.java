package com.Telsalor.minipig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older version's screens: the subclass sets its layout, and the base makes the
 * layout's Toolbar the action bar and handles up navigation to the parent screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract void setContentView();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
        }
        if (isParentReachable() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setToolbarTitle(int titleId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleId);
        }
    }

    /** Called when ads are to be loaded later than onCreate; subclasses load theirs here. */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            try {
                Intent parent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
                parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(parent);
                finish();
                return true;
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public static class ThemeHelper {
        /** Whether the application's theme in the manifest has the given name. */
        public boolean isTheme(Context context, String name) {
            ApplicationInfo info = context.getApplicationInfo();
            return info.theme != 0
                    && context.getResources().getResourceEntryName(info.theme).equalsIgnoreCase(name);
        }
    }
}
