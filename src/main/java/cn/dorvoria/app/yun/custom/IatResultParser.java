/*
 * Joins the first candidate word of each ws entry into one string. On malformed JSON it returns
 * the words gathered before the error, possibly none.
 */
package cn.dorvoria.app.yun.custom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讯飞听写结果: {"ws":[{"cw":[{"w":"..."}]}]} 中每个词取第一个候选拼接
 */
public class IatResultParser {

	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				text.append(words.getJSONObject(i).getJSONArray("cw")
						.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
		}
		return text.toString();
	}
}
