package com.beanu.arad.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the arad framework's fragment base: a support Fragment that tells a first start
 * from a restored one.
 */
public class a extends Fragment {
    /** 0 on the first start, 1 when the fragment comes back with saved state. */
    public int initState(Bundle savedInstanceState) {
        return savedInstanceState == null ? 0 : 1;
    }
}
