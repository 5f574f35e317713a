/*
 * Edits the user's profile: nickname, sex, birthday, phone and photo. onCreate creates a
 * UserInfoUpdater with this fragment as its callback and creates imageCropper, and
 * onActivityCreated starts a preload whose completion (request code 0) fills the fields. Submit
 * copies the fields into the updater's user and calls updateUser; any completion with another code
 * counts as a save, which shows a toast and closes the screen. Activity results are passed to
 * imageCropper, and an OK result with request code 2 sends the photo view's bitmap to the updater.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.entity.User;

import unnamed.ActivityAnimator;
import unnamed.DataCallback;
import unnamed.ToastUtil;
import unnamed.UserInfoUpdater;

/**
 * 个人资料：昵称、性别、生日、电话和头像
 */
public class InformationFragment extends BaseFragment implements DataCallback {
	private EditText nicknameEdit, birthdayEdit, phoneEdit;
	private RadioButton maleRadio, femaleRadio;
	private ImageView photoView;
	private UserInfoUpdater updater;
	private com.beanu.arad.widget.crop.a imageCropper;

	public static InformationFragment newInstance() {
		return new InformationFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updater = new UserInfoUpdater(this);
		imageCropper = new com.beanu.arad.widget.crop.a(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.user_information_fragment, container, false);
		nicknameEdit = (EditText) contentView.findViewById(R.id.user_info_nickname);
		maleRadio = (RadioButton) contentView.findViewById(R.id.user_info_male);
		femaleRadio = (RadioButton) contentView.findViewById(R.id.user_info_female);
		birthdayEdit = (EditText) contentView.findViewById(R.id.user_info_birthday);
		phoneEdit = (EditText) contentView.findViewById(R.id.user_info_phone);
		photoView = (ImageView) contentView.findViewById(R.id.user_info_photo);
		imageCropper.a(photoView);
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageCropper.a();
			}
		});
		contentView.findViewById(R.id.user_info_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				User user = updater.getUser();
				user.setNickname(nicknameEdit.getText().toString());
				// Sex is saved as the label text of the checked radio: female when it is checked,
				// otherwise male.
				user.setSex((femaleRadio.isChecked() ? femaleRadio : maleRadio).getText().toString());
				user.setBirthday(birthdayEdit.getText().toString());
				user.setTelphone(phoneEdit.getText().toString());
				setLoading(true);
				updater.updateUser();
			}
		});
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The loading state set here is cleared by whichever callback answers the preload.
		setLoading(true);
		updater.preloadUser();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		imageCropper.a(requestCode, resultCode, data);
		// The photo view's drawable is read as a BitmapDrawable, and only an OK result with
		// request code 2 passes that bitmap to the updater.
		if (resultCode == Activity.RESULT_OK && requestCode == 2)
			updater.setPhoto(((BitmapDrawable) photoView.getDrawable()).getBitmap());
	}

	@Override
	public void onLoadComplete(int requestCode) {
		setLoading(false);
		// Code 0 answers the preload and fills the form; every other code is treated as a finished
		// save.
		if (requestCode == 0) {
			User user = updater.getUser();
			nicknameEdit.setText(user.getNickname());
			(femaleRadio.getText().toString().equals(user.getSex()) ? femaleRadio : maleRadio).setChecked(true);
			birthdayEdit.setText(user.getBirthday());
			phoneEdit.setText(user.getTelphone());
			if (user.getPhoto() != null)
				com.beanu.arad.a.d.a(user.getPhoto(), photoView, R.drawable.icon_header);
		} else {
			ToastUtil.show(getActivity(), getString(R.string.user_saved));
			getActivity().finish();
			ActivityAnimator.animateBack(getActivity());
		}
	}

	@Override
	public void onLoadError(String message) {
		setLoading(false);
		ToastUtil.show(getActivity(), message);
	}
}
