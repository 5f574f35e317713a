/*
 * One page of the guide. It shows a bitmap decoded from the app's assets under "guide/" plus the
 * given file name. On the page flagged as last it also shows a start button, which makes two
 * helper library calls, opens the main activity found by class name, plays the enter animation and
 * finishes the host activity. The file name and flag travel in the fragment arguments, so they
 * survive re-creation by the system.
 */
package com.zx.baiyuelvyou2014070300011.base.model.guide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zx.baiyuelvyou2014070300011.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ActivityAnimator;

public class GuideItemFragment extends Fragment {

    String fileName;

    public static GuideItemFragment newInstance(String fileName,boolean showButton) {
        GuideItemFragment fragment = new GuideItemFragment();
        Bundle args = new Bundle();
        args.putString("fileName", fileName);
        // Stored as "lastOne", which onCreateView reads back to decide whether the start button
        // appears.
        args.putBoolean("lastOne",showButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty string when there are no arguments, which onCreateView treats as no image.
        fileName = getArguments() != null ? getArguments().getString("fileName") : "";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_item, null);
        if(getArguments().getBoolean("lastOne")) {
            Button button = (Button)view.findViewById(R.id.guide_item_start);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.beanu.arad.a.e.a("_pdee",false);
                    com.beanu.arad.a.e.a();
                    try {
                        // The main activity is looked up by name at run time. If the class is
                        // missing, the ClassNotFoundException is only printed and the guide stays
                        // open.
                        Intent intent = new Intent(getActivity(), Class.forName("com.zx.baiyuelvyou2014070300011.MainActivity"));
                        startActivity(intent);
                        ActivityAnimator.playEnterAnimation(getActivity());
                        // finish runs after startActivity so the guide is not left on the back
                        // stack.
                        getActivity().finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        // An empty name skips the image. A file that cannot be opened or decoded gives null from
        // loadBitmap, which leaves the image view empty.
        if(!fileName.equals("")){
            ((ImageView) view.findViewById(R.id.guide_item_img)).setImageBitmap(loadBitmap(fileName));
        }
        return view;
    }

    /**
     * try-with-resources closes the asset stream even if decoding throws. An IOException prints
     * its trace and null is returned, and decodeStream also returns null for data it cannot
     * decode.
     */
    private Bitmap loadBitmap(String fileName){
        Bitmap bitmap = null;
        try (InputStream in = getResources().getAssets().open("guide/"+fileName)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
