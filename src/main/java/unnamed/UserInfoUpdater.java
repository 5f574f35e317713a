/*
 * Edits the logged-in user's profile in two steps. preloadUser fetches the current profile (code
 * 0), and the "dataList" object of that reply becomes the held user. updateUser then posts that
 * user's fields and an optional photo (code 1). getUser returns the same object whose fields are
 * sent, so edits made to it between the two steps are what gets saved. Replies to the update are
 * not parsed.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class UserInfoUpdater extends BaseRequestTask {
	private User user;
	private Bitmap photo;

	public UserInfoUpdater(DataCallback callback) {
		super(callback);
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}

	public void preloadUser() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "mallPreUpdateUser");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		requestSection0(params);
	}

	/**
	 * Does nothing until a preload reply has set the user. The telephone field is sent under the
	 * key "phone".
	 */
	public void updateUser() {
		if (user == null)
			return;

		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "mallUpdateUser");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		params.put("nickname", user.getNickname());
		params.put("sex", user.getSex());
		params.put("birthday", user.getBirthday());
		params.put("phone", user.getTelphone());

		RequestParams requestParams = new RequestParams(params);
		// The photo part is attached only when a bitmap has been set, so a profile edit without a
		// bitmap sends the text fields alone.
		if (photo != null)
			requestParams.put("photo", compressBitmap(photo, 100));

		postRequest("http://app.server.example/mobile.do?act=mallUpdateUser", requestParams, 1);
	}

	private InputStream compressBitmap(Bitmap bitmap, int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		if (node == null || requestCode != 0)
			return;

		user = JsonParser.parseObject(node.findValue("dataList"), User.class);
	}

	public User getUser() {
		return user;
	}
}
