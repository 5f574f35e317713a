/*
 * Loads and saves the signed-in user's company info and uploads its logo. load stores the parsed
 * info. Edits are made on the object from getCompanyInfo, and submit posts its fields back.
 * uploadLogo sends the bitmap as a PNG stream with request code 2.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.CompanyInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 企业信息：读取（回调 0），保存（回调 1），上传企业图标（回调 2）
 */
public class CompanyPresenter extends BaseRequestTask {
	private CompanyInfo companyInfo;

	public CompanyPresenter(DataCallback callback) {
		super(callback);
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userCompanyInfo");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		requestSection0(params);
	}

	/**
	 * Precondition: a load must have filled companyInfo, since every field sent is read from it.
	 */
	public void submit() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userUpdateCompanyInfo");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		params.put("company", companyInfo.getCompany());
		params.put("companyIntro", companyInfo.getCompanyIntro());
		params.put("address", companyInfo.getAddress());
		params.put("email", companyInfo.getEmail());
		params.put("phone", companyInfo.getPhone());
		params.put("telphone", companyInfo.getTelphone());
		params.put("linkMan", companyInfo.getLinkMan());
		params.put("alipay", companyInfo.getAlipay());
		requestSection1(params);
	}

	public void uploadLogo(Bitmap logo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userUpdateCompanyLogo");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("userId", AppState.getInstance().user.getUserId());
		RequestParams requestParams = new RequestParams(params);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 has no effect; the whole image is held in
		// memory as bytes before sending.
		logo.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Sent as a stream part named photo alongside the normal parameters.
		requestParams.put("photo", new ByteArrayInputStream(baos.toByteArray()));
		postRequest("http://app.server.example/mobile.do?act=userUpdateCompanyLogo", requestParams, 2);
	}

	public CompanyInfo getCompanyInfo() {
		return companyInfo;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		// Replies to save and upload are not parsed, so the stored info stays as last loaded plus
		// any local edits.
		if (requestCode == 0) {
			companyInfo = JsonParser.parseObject(node.findValue("dataList"), CompanyInfo.class);
		}
	}
}
