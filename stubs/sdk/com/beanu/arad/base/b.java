package com.beanu.arad.base;

import android.support.v4.app.ListFragment;

/**
 * Stand-in for the arad framework's list fragment base: a support ListFragment.
 */
public class b extends ListFragment {
}
