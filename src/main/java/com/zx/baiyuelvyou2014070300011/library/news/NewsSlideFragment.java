/*
 * One page of the slide header: an image that opens NewsDetailActivity for its slide's id when
 * tapped. The slide is kept in a field and also serialized into the arguments. onCreate reads it
 * back from the arguments, so a fragment recreated by the system still has its slide.
 */
package com.zx.baiyuelvyou2014070300011.library.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.NewsSlideImg;

/**
 * NewsSlideFragment
 * 展示第一页新闻列表一个图片在顶端，也方便点击
 */
public class NewsSlideFragment extends Fragment {

	private Context context;
	private NewsSlideImg slideImg;

	public static NewsSlideFragment newInstance(Context context,
			NewsSlideImg slideImg) {
		NewsSlideFragment fragment = new NewsSlideFragment();
		// Kept only until onCreate replaces it with the host activity.
		fragment.context = context;
		fragment.slideImg = slideImg;
		Bundle args = new Bundle();
		args.putSerializable("slideImg", slideImg);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		slideImg = (NewsSlideImg) getArguments().getSerializable("slideImg");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ImageView imageView = new ImageView(context);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), NewsDetailActivity.class);
				intent.putExtra("", slideImg.getId());
				startActivity(intent);
			}
		});

		com.beanu.arad.a.d.a("" + slideImg.getIsChargeImg(), imageView, R.drawable.icon_default);
		// FIT_XY stretches the image to the view's bounds, whatever its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
