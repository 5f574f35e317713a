/*
 * Shows one image as a stretched, clickable page. newInstance stores the image record and a kind
 * string in the fragment arguments, and onCreate reads them back. onCreateView builds an ImageView
 * whose click opens a detail screen for the image's id when kind is non-empty.
 */
package com.zx.baiyuelvyou2014070300011.library.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.DealImg;

import unnamed.ActivityAnimator;

public class AdvImageFragment extends Fragment {

    private Context context;
    private DealImg img;
    /** 0 - 供应信息；1 - 求购信息 */
    private String kind;

    /**
     * The fields are set directly, and the same values also go into the arguments Bundle. The
     * system recreates fragments through the no-argument constructor, and only the arguments
     * survive that, so DealImg is passed as a Serializable.
     */
    public static AdvImageFragment newInstance(Context context, DealImg img,String kind) {
        AdvImageFragment f = new AdvImageFragment();
        f.context = context;
        f.img = img;
        f.kind = kind;
        Bundle args = new Bundle();
        args.putSerializable("img", img);
        args.putString("kind", kind);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are reloaded from the arguments here so that a recreated fragment, whose
        // fields start out null, still has its context, image and kind.
        context = getActivity();
        img = (DealImg) getArguments().getSerializable("img");
        kind = getArguments().getString("kind");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(context);
        com.beanu.arad.a.d.a("" + img.getAdvImg(), imageView, R.drawable.icon_default);
        // FIT_XY stretches the image to fill the view's bounds and does not keep its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty kind leaves the image inert; otherwise the click starts a detail
                // activity keyed by img's id and plays the enter animation.
                if(kind==null||kind.equals(""))return;
                if(kind.equals("")){
                    // 供应信息详情
                    Intent intent = new Intent(getActivity(), DealSupplyDetailActivity.class);
                    intent.putExtra("", img.getId());
                    startActivity(intent);
                    ActivityAnimator.playEnterAnimation(getActivity());
                }else{
                    // 求购信息详情
                    Intent intent = new Intent(getActivity(), DealBuyDetailActivity.class);
                    intent.putExtra("", img.getId());
                    startActivity(intent);
                    ActivityAnimator.playEnterAnimation(getActivity());
                }
            }
        });
        return imageView;
    }


}
