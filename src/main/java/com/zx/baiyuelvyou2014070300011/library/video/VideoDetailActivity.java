/*
 * Plays one video: onCreate passes the string extra from the starting intent to the loader, shows
 * the loading state and starts the load. When the load completes, the title is filled in and the
 * video URL is set and started. On an error, a toast shows the message.
 */
package com.zx.baiyuelvyou2014070300011.library.video;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.DataCallback;
import unnamed.ToastUtil;
import unnamed.VideoDetailLoader;

/**
 * 视频详情：标题和视频
 */
public class VideoDetailActivity extends MyActivity implements DataCallback {
	private VideoDetailLoader loader;
	private TextView titleView;
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_detail_activity);
		titleView = (TextView) findViewById(R.id.video_title);
		videoView = (VideoView) findViewById(R.id.video_view);
		// The media controller gives play, pause and seek controls over the video view.
		videoView.setMediaController(new MediaController(this));

		loader = new VideoDetailLoader(this, getIntent().getStringExtra(""));
		setLoading(true);
		loader.loadContent();
	}

	@Override
	public void onLoadComplete(int taskTag) {
		setLoading(false);
		// Both lines read the loader's video, so they depend on a successful load having filled it
		// before this callback.
		titleView.setText(loader.getVideo().getTitle());
		videoView.setVideoURI(Uri.parse(loader.getVideo().getVideoUrl()));
		videoView.start();
	}

	@Override
	public void onLoadError(String message) {
		setLoading(false);
		ToastUtil.show(getApplicationContext(), message);
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexAD);
	}

	@Override
	protected boolean showLeftButton(ImageButton btn) {
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoDetailActivity.this.onBackPressed();
			}
		});
		return true;
	}
}
