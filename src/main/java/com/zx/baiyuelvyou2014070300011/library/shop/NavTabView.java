/*
 * A TextView subclass that adds nothing beyond a constructor taking only a Context.
 */
package com.zx.baiyuelvyou2014070300011.library.shop;

import android.content.Context;
import android.widget.TextView;

/**
 * 商城分类导航条上的一个分类标签
 */
public class NavTabView extends TextView {

	public NavTabView(Context context) {
		super(context);
	}
}
