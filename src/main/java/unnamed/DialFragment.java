/*
 * Shows the merchants phone number of the current subsite and opens the phone dialer with it when
 * the button is pressed. The number is read from AppState both when the view is built and again at
 * each click.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;

public class DialFragment extends BaseFragment {
	private Button dialButton;
	private TextView phoneView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dail_fragment, null);
		this.dialButton = (Button) view.findViewById(R.id.dail_btn);
		this.phoneView = (TextView) view.findViewById(R.id.dail_phone_num);
		this.phoneView.setText(AppState.getInstance().subsiteInfo
				.getMerchantsTel());

		this.dialButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();  
                // ACTION_DIAL only fills in the dialer; no call is placed without the user.
                intent.setAction(Intent.ACTION_DIAL);  
                // When subsiteInfo is null, the intent is started with no tel data.
                if ( AppState.getInstance().subsiteInfo!=null) {
					// fromParts builds a tel URI with the number as the scheme-specific part, so
					// characters such as spaces are encoded.
					intent.setData(Uri.fromParts("tel", ""+AppState.getInstance().subsiteInfo
				              .getMerchantsTel(), null));
				}              
                DialFragment.this.getActivity().startActivity(intent); 
                
                ActivityTransitions.push(DialFragment.this.getActivity());
			}
		});

		return view;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexZ);
	}

}
