/*
 * Displays contact details fetched by a ContactInfoLoader, which is started in onCreate before any
 * view exists. onLoadComplete fills the fields only while a view is present and then sets
 * dataLoaded, so a later onCreateView, such as after a return from the back stack, refills the
 * fresh widgets from the loader. A single click listener routes taps to the map screen, dialling
 * or email, depending on the view id. The map screen gets the coordinates parsed during filling.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.entity.MoreContactUsItem;

import java.util.List;

public class ContactUsFragment extends BaseFragment implements DataCallback {
	private TextView nameTitleView;
	private TextView nameView;
	private TextView mobileTitleView;
	private TextView mobileView;
	private TextView phoneTitleView;
	private TextView phoneView;
	private TextView websiteTitleView;
	private TextView websiteView;
	private TextView emailTitleView;
	private TextView emailView;
	private TextView faxTitleView;
	private TextView faxView;
	private TextView addressTitleView;
	private TextView addressView;
	private Button mapButton;
	private RelativeLayout toServerLayout;
	private RelativeLayout toBusinessLayout;
	private double latitude;
	private double longitude;

	private ContactInfoLoader loader;
	/**
	 * Set only by a completed request code 0 while the view existed; onCreateView checks it to
	 * repopulate new widgets.
	 */
	private boolean dataLoaded=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.loader = new ContactInfoLoader(this);
		// The loading indicator is switched on before the request and off in both onLoadComplete
		// and onLoadError.
		this.setLoading(true);
		this.loader.load();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contactus_fragment, null);
		this.nameView = (TextView) view
				.findViewById(R.id.index_home_aboutus_name);
		this.nameTitleView = (TextView) view
				.findViewById(R.id.index_home_aboutus_name_title);

		this.mobileView = (TextView) view
				.findViewById(R.id.index_home_aboutus_mobile);
		this.mobileTitleView = (TextView) view
				.findViewById(R.id.index_home_aboutus_mobile_title);

		this.phoneView = (TextView) view
				.findViewById(R.id.index_home_aboutus_phone);
		this.phoneTitleView = (TextView) view
				.findViewById(R.id.index_home_aboutus_phone_title);

		this.websiteView = (TextView) view
				.findViewById(R.id.index_home_about_website);
		this.websiteTitleView = (TextView) view
				.findViewById(R.id.index_home_about_website_title);

		this.emailView = (TextView) view
				.findViewById(R.id.index_home_aboutus_email);

		this.emailTitleView = (TextView) view
				.findViewById(R.id.index_home_aboutus_email_title);

		this.faxView = (TextView) view
				.findViewById(R.id.index_home_aboutus_fax);
		this.faxTitleView = (TextView) view
				.findViewById(R.id.index_home_aboutus_fax_title);

		this.addressView = (TextView) view
				.findViewById(R.id.index_home_aboutus_address);
		this.addressTitleView = (TextView) view
				.findViewById(R.id.index_home_aboutus_address_title);

		this.mapButton = (Button) view
				.findViewById(R.id.index_home_aboutus_map);

        this.toServerLayout = (RelativeLayout) view
                .findViewById(R.id.index_home_aboutus_toserver);
        this.toBusinessLayout = (RelativeLayout) view
                .findViewById(R.id.index_home_aboutus_tobusness);

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.index_home_aboutus_map:
					// A coordinate still at 0, whether the default or the value left after a
					// failed parse, is treated as no location.
					if(longitude == 0 || latitude == 0){
						ToastUtil.show(getActivity(), "没有位置信息");
					}else{
						try {
							// The target activity is looked up by name at run time; if the class
							// cannot be found, the exception is swallowed and the tap does
							// nothing.
							Intent intent =new Intent(getActivity(), Class.forName("com.zx.baiyuelvyou2014070300011.library.more.MoreContactUsMapActivity"));
					        intent.putExtra("latitude",latitude);
					        intent.putExtra("longitude",longitude);
							intent.putExtra("company", nameView.getText().toString());
					        startActivity(intent);
							ActivityTransitions.push(getActivity());
						} catch (ClassNotFoundException e) {
						}
					}
					break;
                // Taps on the mobile number and on the to-server row both use the mobile number.
                case R.id.index_home_aboutus_mobile:
                case R.id.index_home_aboutus_toserver:
                    if (mobileView.getText()!=null) {
                        BackButtonUtil.dial(getActivity(), mobileView.getText().toString());
                    }
                    break;
                case R.id.index_home_aboutus_tobusness:
                    if (phoneView.getText()!=null) {
                        BackButtonUtil.dial(getActivity(), phoneView.getText().toString());
                    }
                    break;
                case R.id.index_home_aboutus_email:
                    // Empty text, as left when filling stopped early, sends no email.
                    String message = emailView.getText().toString();
                    if (!message.equals("")) {
                        BackButtonUtil.sendEmail(getActivity(), message);
                    }
                    break;
				default:
					break;
				}

			}
		};
		this.mapButton.setOnClickListener(listener);
        mobileView.setOnClickListener(listener);
        toServerLayout.setOnClickListener(listener);
        toBusinessLayout.setOnClickListener(listener);
        emailView.setOnClickListener(listener);

		if(dataLoaded){
			this.fillContactInfo();
		}
		return view;
	}

	/**
	 * Returns the value of the first item whose name matches exactly, or an empty string when none
	 * does.
	 */
	private String findValueByName(List<MoreContactUsItem> items, String s) {
		for (MoreContactUsItem item : items) {
			if (item.getName().equals(s)) {
				return item.getValue();
			}
		}
		return "";
	}

	/**
	 * Maps items by position: 0 name, 1 mobile, 2 phone, 3 email, 4 fax, 5 website, 6 address,
	 * with each title shown as its name plus a colon. Coordinates are found by name instead: mapx
	 * for longitude and mapy for latitude.
	 */
	private void fillContactInfo() {
		List<MoreContactUsItem> items = this.loader.getItems();
		if (items != null ) {
			// Any failure stops filling at that point and keeps the fields already set. A list of
			// 5 items throws at index 5. A missing mapx gives an empty string that parseDouble
			// rejects, so both coordinates keep their old values.
			try {
				this.nameTitleView.setText(items.get(0).getName()+":");
				this.nameView.setText(items.get(0).getValue());

				this.mobileTitleView.setText(items.get(1).getName()+":");
				this.mobileView.setText(items.get(1).getValue());

				this.phoneTitleView.setText(items.get(2).getName()+":");
				this.phoneView.setText(items.get(2).getValue());

				this.emailTitleView.setText(items.get(3).getName()+":");
				this.emailView.setText(items.get(3).getValue());

				this.faxTitleView.setText(items.get(4).getName()+":");
				this.faxView.setText(items.get(4).getValue());

				this.websiteTitleView.setText(items.get(5).getName()+":");
				this.websiteView.setText(items.get(5).getValue());

				this.addressTitleView.setText(items.get(6).getName()+":");
				this.addressView.setText(items.get(6).getValue());

				this.longitude = Double.parseDouble(
						findValueByName(items,"mapx"));
				this.latitude = Double.parseDouble(
						findValueByName(items,"mapy"));
			} catch (Exception e) {
				// Logs only when debug logging is on; otherwise the failure is silent.
				if (AppSettings.debugLog)
					Log.e("error", "服务端，联系我们 信息不全");
			}
		}
	}

	@Override
	public void onLoadComplete(int requestCode) {
		// Results that arrive after the view is destroyed are dropped, leaving the loading state
		// and dataLoaded unchanged.
		if(this.getView() != null)
		{
			this.setLoading(false);
			switch(requestCode){
			case 0:
				this.dataLoaded=true;
				this.fillContactInfo();
				break;
			}
		}
	}

	@Override
	public void onLoadError(String msg) {
		this.setLoading(false);
		// The message toast is skipped when the fragment is not resumed.
		if(this.isResumed()){
			ToastUtil.show(this.getActivity(), msg);
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexAA);
	}

}
