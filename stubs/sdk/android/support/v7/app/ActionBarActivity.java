package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for appcompat-v7's ActionBarActivity, which no registry here serves: a FragmentActivity
 * whose support action bar wraps the platform action bar of the Holo theme.
 */
public class ActionBarActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public ActionBar getSupportActionBar() {
        if (supportActionBar == null) {
            supportActionBar = new ActionBar(this, getActionBar());
        }
        return supportActionBar;
    }
}
