/*
 * Shows one advertisement image as a pager page; tapping it first reports the click and then opens
 * the ad's target address with ACTION_VIEW. newInstance stores the ADItem in the argument bundle,
 * and onCreate reads it back and builds an AdClickReporter with this fragment as its callback. The
 * click listener drives that reporter. The reporter's onResponse and both load callbacks are
 * empty, so the outcome of the report is not used.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beanu.arad.core.AradCore;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.ADItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AdImageFragment extends Fragment implements DataCallback
{
    private AdClickReporter clickReporter;
    private ADItem adItem;
    private Context context;

    /**
     * Static, so it holds no hidden reference to the fragment; it reaches the fragment only
     * through the callback passed to its constructor.
     */
    static class AdClickReporter extends BaseRequestTask
    {
        private ADItem adItem;
        public AdClickReporter(DataCallback callback, ADItem adItem) {
            super(callback);

            this.adItem = adItem;
        }

        /**
         * Collects the subsite, user, device and ad ids into one parameter map and hands it to the
         * inherited requestSection0.
         */
        public void reportClick()
        {
            Map<String,String> pairs = new HashMap<String,String>();
            pairs.put("act","showImgClick");
            pairs.put("subsiteCode", AppState.getInstance().subsiteCode);
            pairs.put("userId", AppState.getInstance().user.getUserId());
            pairs.put("imei", AradCore.deviceInfo.getImei());
            pairs.put("version", AradCore.deviceInfo.getVersion());
            pairs.put("phone", AradCore.deviceInfo.getPhoneNumber());
            pairs.put("imsi", AradCore.deviceInfo.getImsi());
            pairs.put("phonetype", AradCore.deviceInfo.getPhoneType());
            pairs.put("showImgId", adItem.getShowImgId());

            this.requestSection0(pairs);
        }

        @Override
        public void onResponse(JsonNode node, int requestCode) throws IOException {
        }
    }

    public static AdImageFragment newInstance(Context context, ADItem adItem) {
        AdImageFragment adImageFragment = new AdImageFragment();
        // These direct assignments are overwritten in onCreate. The bundle copy is what survives
        // when the system recreates the fragment through its no-argument constructor.
        adImageFragment.context = context;
        adImageFragment.adItem = adItem;
        Bundle args = new Bundle();
        args.putSerializable("adItem", adItem);
        adImageFragment.setArguments(args);
        return adImageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adItem = (ADItem) getArguments().getSerializable("adItem");
        // Uses the hosting activity as the context, replacing whatever newInstance stored.
        context = getActivity();
        this.clickReporter = new AdClickReporter(this, adItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ImageView imageView = new ImageView(context);

        com.beanu.arad.a.d.a(adItem.getShowImgPath() + "", imageView, R.drawable.icon_default);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The report is requested before the view intent starts, so it goes out even if
                // starting the activity then fails.
                clickReporter.reportClick();

                Uri uri = Uri.parse(adItem.getShowImgUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        return imageView;
    }

    @Override
    public void onLoadComplete(int requestCode) {

    }

    @Override
    public void onLoadError(String msg) {

    }
}
