package com.beanu.arad.widget.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the arad framework's image pick-and-crop helper: it asks the system picker for an
 * image (request code 2) and, when the picker answers, shows the picked image in the bound view.
 * The results come back through the activity or fragment that started the picker, which hands them
 * to {@link #a(int, int, Intent)}. Nothing is cropped.
 */
public class a {
    private static final int PICK = 2;
    private final Activity activity;
    private final Fragment fragment;
    private ImageView view;

    public a(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public a(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** The view that shows the picked image. */
    public void a(ImageView view) {
        this.view = view;
    }

    /** Opens the system picker. */
    public void a() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (fragment != null) {
            fragment.startActivityForResult(pick, PICK);
        } else {
            activity.startActivityForResult(pick, PICK);
        }
    }

    /** Shows the picked image when the result is the picker's. */
    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK || resultCode != Activity.RESULT_OK) {
            return;
        }
        try (InputStream in = view.getContext().getContentResolver().openInputStream(data.getData())) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // the view keeps its image
        }
    }
}
