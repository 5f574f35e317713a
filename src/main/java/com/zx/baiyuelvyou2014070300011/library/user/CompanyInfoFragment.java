/*
 * Lets the user view and edit a company profile form. On a fresh start, or when no profile is
 * held, it asks CompanyPresenter to load; the presenter reports back through onLoadComplete, which
 * takes the presenter's CompanyInfo and copies it into the fields. Submitting copies the fields
 * back into that same CompanyInfo object, passes the logo bitmap to the presenter when the image
 * view holds one, and then calls submit. The intro text is edited in a separate activity, and its
 * raw text travels in the intro view's tag, so the tag, not the displayed text, is what gets
 * saved.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.entity.CompanyInfo;

import unnamed.ActivityAnimator;
import unnamed.CompanyPresenter;
import unnamed.DataCallback;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * 类说明:企业信息新建编辑
 */
public class CompanyInfoFragment extends BaseFragment implements DataCallback {
	private EditText companyNameField;
	private EditText addressField;
	private EditText emailField;
	private EditText mobileField;
	private EditText telephoneField;
	private EditText linkmanField;
	private EditText alipayField;
	private TextView introView;
	private Button submitButton;

	
	private CompanyPresenter companyPresenter;
	/**
	 * Stays null until onLoadComplete reports status 0 and fills it from the presenter; the submit
	 * button does nothing while it is null.
	 */
	private CompanyInfo companyInfo;
	private ImageView logoView;
	private com.beanu.arad.widget.crop.a imageCropper;

	public static CompanyInfoFragment newInstance() {
		return new CompanyInfoFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter gets this fragment as its DataCallback, so load and submit results come
		// back through onLoadComplete and onLoadError.
		companyPresenter = new CompanyPresenter(this);
		imageCropper = new com.beanu.arad.widget.crop.a(
				getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.company_information_details, container, false);
		companyNameField = (EditText) contentView
				.findViewById(R.id.index_user_information_detail_cname);
		introView = (TextView) contentView.findViewById(R.id.index_user_information_detail_summary);
		addressField = (EditText) contentView
				.findViewById(R.id.index_user_information_detail_address);
		emailField = (EditText) contentView
				.findViewById(R.id.index_user_information_detail_email);
		mobileField = (EditText) contentView
				.findViewById(R.id.index_user_information_detail_mobilephone);
		telephoneField = (EditText) contentView
				.findViewById(R.id.index_user_information_detail_telphone);
		linkmanField = (EditText) contentView
				.findViewById(R.id.index_user_information_detail_linkman);
		alipayField = (EditText)contentView.findViewById(R.id.index_user_information_detail_alipay);
		logoView = (ImageView) contentView.findViewById(R.id.index_user_information_detail_img);
		// logoView is registered with the same helper object that later receives the logo click
		// and every onActivityResult call.
		imageCropper.a(logoView);
		submitButton = (Button) contentView.findViewById(R.id.index_user_information_submit);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before a load has completed there is no object to write the fields into, so the
				// click is ignored.
				if (companyInfo == null) {
					return;
				}
				// collectForm must run before submit, because it writes the fields into
				// companyInfo and hands the logo bitmap to the presenter.
				collectForm();
				setLoading(true);
				companyPresenter.submit();
			}
		});
		introView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyMutiEditActivity.class);
				// The tag holds the raw intro text set in fillForm or onActivityResult, so the
				// editor gets the unrendered content rather than the HTML-rendered display.
				intent.putExtra("content", (String)introView.getTag());
				// Started through the activity with request code 10, which is the code
				// onActivityResult below checks for.
				getActivity().startActivityForResult(intent, 10);
				ActivityAnimator.playEnterAnimation(getActivity());
			}
		});
		logoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageCropper.a();
			}
		});

		// Only a restored instance that still holds companyInfo skips the load and refills the
		// fields directly; a fresh start (0) or a missing object triggers a load.
		if (initState(savedInstanceState) == 0 || companyInfo == null) {
			setLoading(true);
			companyPresenter.load();
		} else
			fillForm();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result reaches the helper first, whatever its request code, before the intro
		// editor's result is checked.
		imageCropper.a(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 10) {
			String content = data.getStringExtra("content");
			introView.setText(content);
			// Text and tag both get the plain returned string, and collectForm reads the tag.
			introView.setTag(content);
		}
		
	}

	private void fillForm() {
		companyNameField.setText(companyInfo.getCompany());
		// The intro is shown rendered from HTML, but its raw form is kept in the tag so that
		// saving writes back the original markup.
		introView.setText(Html.fromHtml(companyInfo.getCompanyIntro()));
		introView.setTag(companyInfo.getCompanyIntro());
		addressField.setText(companyInfo.getAddress());
		emailField.setText(companyInfo.getEmail());
		mobileField.setText(companyInfo.getPhone());
		telephoneField.setText(companyInfo.getTelphone());
		linkmanField.setText(companyInfo.getLinkMan());
		alipayField.setText(companyInfo.getAlipay());
		// The photo call is skipped when the photo string is empty, which leaves the layout's own
		// image in place.
		if(!StringUtil.isEmpty(companyInfo.getPhoto()))
			com.beanu.arad.a.d.a("" + companyInfo.getPhoto(),
					logoView, R.drawable.icon_default);
	}

	private void collectForm() {
		companyInfo.setCompany(companyNameField.getText().toString());
		companyInfo.setCompanyIntro((String) introView.getTag());
		companyInfo.setAddress(addressField.getText().toString());
		companyInfo.setEmail(emailField.getText().toString());
		companyInfo.setPhone(mobileField.getText().toString());
		companyInfo.setTelphone(telephoneField.getText().toString());
		companyInfo.setLinkMan(linkmanField.getText().toString());
		companyInfo.setAlipay(alipayField.getText().toString());
		// Only a BitmapDrawable yields a bitmap to pass on; with any other drawable type no logo
		// is handed to the presenter.
		if(logoView.getDrawable() instanceof BitmapDrawable) {
			Bitmap photo = ((BitmapDrawable) logoView.getDrawable()).getBitmap();
			companyPresenter.uploadLogo(photo);
		}
	}

	@Override
	public void onLoadComplete(int status) {
		// Results that arrive after the view is gone are ignored, so no field is written on a
		// destroyed layout.
		if (getView() != null) {
			setLoading(false);
			// Status 0 is a completed load; any other status shows a toast and closes the hosting
			// activity.
			if (status == 0) // load
			{
				companyInfo = companyPresenter.getCompanyInfo();
				fillForm();
			} else {
				ToastUtil.show(getActivity(), "");
				getActivity().finish();
				ActivityAnimator.animateBack(getActivity());
			}
		}
	}

	@Override public void onLoadError(String message) {
		// Only the loading indicator is cleared; the form keeps whatever it showed before.
		setLoading(false);
	}
}
