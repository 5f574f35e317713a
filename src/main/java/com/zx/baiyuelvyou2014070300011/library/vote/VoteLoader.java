/*
 * Talks to the vote endpoint: load asks for the voteList action and vote sends one option id under
 * the vote action, both scoped to the current subsite. Only responses with request code 0 are
 * parsed, and they refresh the item list.
 */
package com.zx.baiyuelvyou2014070300011.library.vote;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.VoteItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseRequestTask;
import unnamed.DataCallback;
import unnamed.JsonParser;

/**
 * 投票：0 读取投票项，1 投一票
 */
public class VoteLoader extends BaseRequestTask {
	/**
	 * One list instance for the loader's lifetime; the fragment's adapter holds this reference, so
	 * responses refill it rather than replace it.
	 */
	private List<VoteItem> items = new ArrayList<VoteItem>();

	public VoteLoader(DataCallback callback) {
		super(callback);
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "voteList");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);

		requestSection0(params);
	}

	public void vote(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "vote");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("id", id);

		requestSection1(params);
	}

	public List<VoteItem> getItems() {
		return items;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		if (requestCode != 0)
			return;
		// Parsed before clearing, so a parse IOException leaves the previous items intact.
		List<VoteItem> list = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<VoteItem>>() {
				});
		items.clear();
		items.addAll(list);
	}
}
