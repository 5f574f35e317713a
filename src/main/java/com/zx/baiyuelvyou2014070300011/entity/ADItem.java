/*
 * Holds three strings for a shown image, an id, a URL and a path, each null until set, with no
 * checks and nothing keeping the URL and path in step.
 */
package com.zx.baiyuelvyou2014070300011.entity;

import java.io.Serializable;

public class ADItem implements Serializable {
	private String showImgId;
	private String showImgUrl;
	private String showImgPath;


	public String getShowImgId() {
		return showImgId;
	}

	public void setShowImgId(String showImgId) {
		this.showImgId = showImgId;
	}

	public String getShowImgUrl() {
		return showImgUrl;
	}

	public void setShowImgUrl(String showImgUrl) {
		this.showImgUrl = showImgUrl;
	}

	public String getShowImgPath() {
		return showImgPath;
	}

	public void setShowImgPath(String showImgPath) {
		this.showImgPath = showImgPath;
	}
}
