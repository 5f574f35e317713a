/*
 * Uploads a new avatar for the logged-in user. The bitmap set through setHeadImage is encoded in
 * memory and posted as the "cardphoto" part, together with the user and subsite ids, under request
 * code 0. When the reply arrives, its "cardphoto" value is stored as the user's photo in the app
 * state.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class UserHeadUploader extends BaseRequestTask {
	private Bitmap headImage;

	public UserHeadUploader(DataCallback callback) {
		super(callback);
	}

	public void setHeadImage(Bitmap headImage) {
		this.headImage = headImage;
	}

	/**
	 * setHeadImage must have been called first, because the bitmap is compressed unconditionally.
	 */
	public void uploadHeadImage() {
		Map<String, String> params = new HashMap<>();
		params.put("act", "mallUpdateUserHeadImg");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());

		RequestParams requestParams = new RequestParams(params);
		requestParams.put("cardphoto", compressBitmap(headImage, 100));

		postRequest("http://app.server.example/mobile.do?act=mallUpdateUserHeadImg", requestParams, 0);
	}

	/**
	 * Encodes the whole bitmap into a byte array and wraps it as a stream. Android's PNG encoding
	 * is lossless and ignores the quality value.
	 */
	private InputStream compressBitmap(Bitmap bitmap, int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		if (node == null || requestCode != 0)
			return;

		AppState.getInstance().user.setPhoto(node.findValue("cardphoto").asText());
	}
}
