package com.google.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the zxing scanner screen (the camera with its viewfinder), which cannot be had
 * here. The camera frame is an image file, FRAME in the app's files directory (getFilesDir());
 * it is decoded as a QR code with zxing core. A code read answers RESULT_OK with its text as the
 * extra "result"; no file or no code answers RESULT_CANCELED. Either way the screen closes.
 */
public class CaptureActivity extends Activity {
    public static final String FRAME = "camera.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        Bitmap frame = null;
        try (FileInputStream in = new FileInputStream(new File(getFilesDir(), FRAME))) {
            frame = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (frame != null) {
            int width = frame.getWidth();
            int height = frame.getHeight();
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                Result result = new QRCodeReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
                Intent data = new Intent();
                data.putExtra("result", result.getText());
                setResult(RESULT_OK, data);
            } catch (ReaderException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
