package com.beanu.arad.base;

import android.support.v7.app.ActionBarActivity;

/**
 * Stand-in for the arad framework's activity base: an ActionBarActivity.
 */
public class BaseActivity extends ActionBarActivity {
}
