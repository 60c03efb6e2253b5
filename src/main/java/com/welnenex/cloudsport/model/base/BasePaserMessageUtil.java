package com.welnenex.cloudsport.model.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 解析服务端应答 {"header":{"retStatus":…,"retMessage":…},"body":…}，body 用 Gson 转成调用方指定的类
 */
public class BasePaserMessageUtil {

	private final Gson gson = new Gson();

	/**
	 * 不是合法应答（非 JSON 或缺 header）时抛出 RuntimeException（Gson 的 JsonParseException 等）；
	 * classes 为 null 或 body 缺失时 body 为 null
	 */
	public ResHeadAndBody parse(String json, Class<?> classes) {
		JsonObject root = JsonParser.parseString(json).getAsJsonObject();
		ResHeadAndBody result = new ResHeadAndBody();
		result.setHeader(gson.fromJson(root.getAsJsonObject("header"), ResHeadAndBody.Header.class));
		if (result.getHeader() == null) {
			throw new IllegalStateException("no header");
		}
		JsonElement body = root.get("body");
		if (classes != null && body != null && !body.isJsonNull()) {
			result.setBody(gson.fromJson(body, classes));
		}
		return result;
	}
}
