/*
 * Shows the QR code fragment inside the shared fragment container, with a back button and a share
 * button in the action bar. The fragment is added without a tag, and only on first creation,
 * because nothing here looks it up again.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.BackButtonUtil;

/**
 * 二维码
 */
public class MyQRCodeActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		
		if (savedInstanceState == null) {
			QRCodeFragment frag = QRCodeFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment, frag).commit();
		}
	}

	@Override
	protected String getActionBarTitle() {
		return "";
	}

	@Override
	protected boolean showLeftButton(ImageButton backButton) {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}

	@Override
	protected boolean showShareButton(ImageButton shareButton) {
		// The share button gets its icon here and hands the sharing work to BackButtonUtil.share,
		// with this activity as the context.
		shareButton.setImageResource(R.drawable.action_bar_share);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackButtonUtil.share(MyQRCodeActivity.this, "", "");

			}
		});
		return true;
	}
}
