package android.support.v7.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for appcompat-v7's ActionBar: the members the app calls, passed to the platform
 * action bar.
 */
public class ActionBar {
    private final Context context;
    private final android.app.ActionBar bar;

    ActionBar(Context context, android.app.ActionBar bar) {
        this.context = context;
        this.bar = bar;
    }

    public void setCustomView(int resId) {
        // Inflated with no parent and made to fill the bar, so the root's layout attributes are
        // lost; appcompat inflates against the bar, keeping them.
        bar.setCustomView(LayoutInflater.from(context).inflate(resId, null),
                new android.app.ActionBar.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT,
                        android.app.ActionBar.LayoutParams.MATCH_PARENT));
    }

    public View getCustomView() {
        return bar.getCustomView();
    }

    public void setDisplayShowCustomEnabled(boolean enabled) {
        bar.setDisplayShowCustomEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        bar.setDisplayShowTitleEnabled(enabled);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }
}
