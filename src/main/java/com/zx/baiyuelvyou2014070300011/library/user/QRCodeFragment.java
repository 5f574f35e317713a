/*
 * Draws the signed-in user's QR code: the user id plus the suffix .CODEZX is encoded by ZXing into
 * a 400 by 400 bit matrix, which is copied pixel by pixel into a bitmap on the image view.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;

/**
 * 本企业的二维码：企业编号加 ".CODEZX"，扫一扫读到后查出本企业
 */
public class QRCodeFragment extends BaseFragment {
	/**
	 * Width and height in pixels of both the encoded matrix and the bitmap.
	 */
	private static final int SIZE = 400;

	public static QRCodeFragment newInstance() {
		return new QRCodeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.qrcode_fragment, container, false);
		ImageView codeView = (ImageView) contentView.findViewById(R.id.qrcode_img);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(AppState.getInstance().user.getUserId() + ".CODEZX",
					BarcodeFormat.QR_CODE, SIZE, SIZE);
			// Row-major copy: module (x, y) lands at y * SIZE + x, so x = 3, y = 2 goes to index
			// 803; set bits become black and clear ones white.
			int[] pixels = new int[SIZE * SIZE];
			for (int y = 0; y < SIZE; y++)
				for (int x = 0; x < SIZE; x++)
					pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			codeView.setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return contentView;
	}
}
