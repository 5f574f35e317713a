package com.zx.baiyuelvyou2014070300011;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run the platform's own code under Robolectric, whose built-in TabHost shadow neither selects the
 * first tab that is added nor puts the tab indicators in the TabWidget, as the platform does.
 */
@Implements(TabHost.class)
public class PlatformTabHost extends ShadowViewGroup {

    /** The tab specs' own code too, which the built-in shadow replaces. */
    @Implements(TabHost.TabSpec.class)
    public static class PlatformTabSpec {
    }
}
