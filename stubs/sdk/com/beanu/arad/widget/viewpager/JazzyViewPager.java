package com.beanu.arad.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the arad framework's JazzyViewPager: a ViewPager that keeps its transition effect
 * and the page object of each position (which the effect would animate); it pages without the
 * effect.
 */
public class JazzyViewPager extends ViewPager {
    public enum TransitionEffect {
        Standard, CubeOut
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    private final Map<Integer, Object> objects = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        // The effect is only stored here, while the JazzyViewPager library animates the pages with
        // it as they scroll.
        this.effect = effect;
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }
}
