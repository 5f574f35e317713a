/*
 * Sends a password change for the signed-in user, passing both passwords as given; nothing from
 * the reply is kept here.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码（回调 0），服务器核对原密码
 */
public class PasswordPresenter extends BaseRequestTask {

	public PasswordPresenter(DataCallback callback) {
		super(callback);
	}

	public void change(String oldPassword, String newPassword) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userUpdatePassword");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		// Needs AppState's user to be set.
		params.put("userId", AppState.getInstance().user.getUserId());
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		requestSection0(params);
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
	}
}
