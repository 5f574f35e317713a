/*
 * Registers a new account and, on reply, replaces AppState's user with the userData the server
 * returns, so the app acts as the new user from then on.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.User;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册新用户（回调 0），注册成功后即以新用户登录
 */
public class RegisterPresenter extends BaseRequestTask {

	public RegisterPresenter(DataCallback callback) {
		super(callback);
	}

	/** userType：1 个人用户，0 企业用户 */
	public void register(String username, String password, String userType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userRegister");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("username", username);
		params.put("password", password);
		params.put("userType", userType);
		requestSection0(params);
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		// findValue searches the whole reply tree, so userData may sit at any depth; the previous
		// user object is dropped.
		AppState.getInstance().user = JsonParser.parseObject(node.findValue("userData"), User.class);
	}
}
