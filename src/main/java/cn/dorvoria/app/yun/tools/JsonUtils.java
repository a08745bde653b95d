/*
 * Turns JSON reply text into the app's model objects, one static method per reply shape, with no
 * state shared between calls apart from a constant tag string. Most methods walk the text by hand
 * with org.json and copy named keys into setters, while a few hand the whole text to fastjson for
 * automatic mapping. The hand-written parsers read keys with the required getters, so one missing
 * or mistyped key aborts the whole parse. What the caller then receives differs by method: null, a
 * partly filled list, or an object carrying only a code. Some replies count as successful only
 * with code 0, some with code 200, and one checks a status field instead, so each method states
 * its own success rule.
 */
package cn.dorvoria.app.yun.tools;

import cn.dorvoria.app.yun.model.ArticleDetail;
import cn.dorvoria.app.yun.model.ArticleContent;
import cn.dorvoria.app.yun.model.ArticleItem;
import cn.dorvoria.app.yun.model.ProjectListResponse;
import cn.dorvoria.app.yun.model.ArticleSummary;
import cn.dorvoria.app.yun.model.BaseResponse;
import cn.dorvoria.app.yun.model.InvitationCodeResponse;
import cn.dorvoria.app.yun.model.TagItem;
import cn.dorvoria.app.yun.model.CommentItem;
import cn.dorvoria.app.yun.model.DigResult;
import cn.dorvoria.app.yun.model.GuiderInfo;
import cn.dorvoria.app.yun.model.IdName;
import cn.dorvoria.app.yun.model.ItemListResponse;
import cn.dorvoria.app.yun.model.ListResponse;
import cn.dorvoria.app.yun.model.RankUser;
import cn.dorvoria.app.yun.model.PathologyResponse;
import cn.dorvoria.app.yun.model.PathologyResult;
import cn.dorvoria.app.yun.model.PatientListResponse;
import cn.dorvoria.app.yun.model.ResourceItem;
import cn.dorvoria.app.yun.model.ScoreResult;
import cn.dorvoria.app.yun.model.ShareData;
import cn.dorvoria.app.yun.model.SlideItem;
import cn.dorvoria.app.yun.model.StatusResult;
import cn.dorvoria.app.yun.model.StepInfo;
import cn.dorvoria.app.yun.model.TopicComment;
import cn.dorvoria.app.yun.model.UrlPosition;
import cn.dorvoria.app.yun.model.UserInfo;
import cn.dorvoria.app.yun.model.CustomTag;
import cn.dorvoria.app.yun.model.UserProfile;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json
 */
public class JsonUtils {
	private static final String TAG = "JsonTo";

	// 文章内容
	public static List<ArticleContent> JsonToContent(String jsonData) {
		// The payload is a bare array with no code wrapper. Any failure, including runtime
		// exceptions since Exception is caught, discards the items parsed so far and returns null.
		List<ArticleContent> list = new ArrayList<ArticleContent>();
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			for (int i = 0; i < jsonArray.length(); i++) {
				ArticleContent detail = new ArticleContent();
				JSONObject json = jsonArray.getJSONObject(i);
				// Keys are case-sensitive and mixed in case ("Title" but "tags"), so each spelling
				// must match the server exactly; the "abstract" key is stored through setAbstrac.
				detail.setRelation(json.getString("relation"));
				detail.setId(json.getString("id"));
				detail.setTitle(json.getString("Title"));
				detail.setContent(json.getString("Content"));
				detail.setAuthor(json.getString("Author"));
				detail.setTags(json.getString("tags"));
				detail.setsTitle(json.getString("sTitle"));
				detail.setUpdateTime(json.getString("UpdateTime"));
				detail.setOnlineurl(json.getString("onlineurl"));
				detail.setComment(json.getString("comment"));
				detail.setAbstrac(json.getString("abstract"));
				list.add(detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 相关阅读
	public static List<ArticleItem> jsonToRelevant(String jsonData) {
		// Unlike most methods here, a failure part-way keeps the list, so the caller gets the
		// items read before the bad element. For example, if the third element lacks "title", two
		// items come back.
		List<ArticleItem> list = new ArrayList<ArticleItem>();
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			for (int i = 0; i < jsonArray.length(); i++) {
				ArticleItem item = new ArticleItem();
				JSONObject json = jsonArray.getJSONObject(i);
				item.setArticleID(json.getString("id"));
				item.setTitle(json.getString("title"));
				list.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 学习文章评论
	public static List<CommentItem> jsonToInComment(String jsonData) {
		// A missing key in any element turns the whole result into null, not a shorter list.
		List<CommentItem> list = new ArrayList<CommentItem>();
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			for (int i = 0; i < jsonArray.length(); i++) {
				CommentItem item = new CommentItem();
				JSONObject json = jsonArray.getJSONObject(i);
				item.setCommentid(json.getString("commentid"));
				item.setAuthor(json.getString("author"));
				item.setContent(json.getString("content"));
				item.setDateandtime(json.getString("dateandtime"));
				item.setAvatar(json.getString("avatar"));
				item.setIp(json.getString("ip"));
				item.setAuthorid(json.getString("authorid"));
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 全部评论
	public static List<TopicComment> jsonToComment(String jsonData) {
		// This reads the same keys as the learning-article comment parser above but maps them onto
		// TopicComment. "author" becomes the nickname, "dateandtime" the create time, and
		// "commentid" the topic id.
		List<TopicComment> list = new ArrayList<TopicComment>();
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			for (int i = 0; i < jsonArray.length(); i++) {
				TopicComment comment = new TopicComment();
				JSONObject json = jsonArray.getJSONObject(i);
				comment.setNickname(json.getString("author"));
				comment.setAvatar(json.getString("avatar"));
				comment.setCreate_time(json.getString("dateandtime"));
				comment.setContent(json.getString("content"));
				comment.setTopic_id(json.getString("commentid"));
				comment.setIp(json.getString("ip"));
				comment.setAuthorid(json.getString("authorid"));
				list.add(comment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取分数
	public static ScoreResult jsonToSend(String jsonData) {
		// A non-zero code is not an error here: the result comes back with only that code set and
		// no score. Only code 0 makes the nested "data.get_score" a required key.
		ScoreResult sResult = new ScoreResult();
		try {
			JSONObject json = new JSONObject(jsonData);
			int code = json.getInt("code");
			sResult.setCode(code);
			if (code == 0) {
				JSONObject data = json.getJSONObject("data");
				String score = data.getString("get_score");
				sResult.setCode(code);
				sResult.setScore(score);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sResult = null;
		}
		return sResult;
	}

	// 搜索
	public static List<ArticleDetail> JsonToSearch(String json) {
		// A parse error keeps the partial list instead of returning null. The article's "abstract"
		// text is stored as its content, and "comment_num" must be an integer value.
		List<ArticleDetail> data = new ArrayList<ArticleDetail>();
		try {
			JSONArray jsonarray = new JSONArray(json);
			for (int i = 0; i < jsonarray.length(); i++) {
				ArticleDetail item = new ArticleDetail();
				JSONObject jsonObject = jsonarray.getJSONObject(i);
				item.setId(jsonObject.getString("id"));
				item.setTitle(jsonObject.getString("Title"));
				item.setTags(jsonObject.getString("tags"));
				item.setContent(jsonObject.getString("abstract"));
				item.setUpdateTime(jsonObject.getString("UpdateTime"));
				item.setComment_num(jsonObject.getInt("comment_num"));// 评论数
				data.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	// 返回信息
	public static Map<String, String> JsonToCode(String json) {
		// On failure the map may hold only "message", or nothing at all, because each put happens
		// before the next key is read. "code" is kept as text even when the reply sends a number.
		Map<String, String> hashMap = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			hashMap.put("message", jsonObject.getString("message"));
			hashMap.put("code", jsonObject.getString("code"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hashMap;
	}

	// 广告
	public static List<ShareData> jsonToAd(String json) {
		try {
			// Returns the list only when the code reads "0". Any other code, like a parse error,
			// falls through to the final null.
			JSONObject jsonObject = new JSONObject(json);
			List<ShareData> list = new ArrayList<ShareData>();
			String code = jsonObject.getString("code");
			if (code.equals("0")) {
				JSONArray jsonarray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonarray.length(); i++) {
					ShareData item = new ShareData();
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					item.setTitle(jsonobject.getString("title"));
					item.setUrl(jsonobject.getString("url"));
					item.setPath(jsonobject.getString("path"));
					item.setShare_url(jsonobject.getString("share_url"));
					list.add(item);
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 指南列表
	public static List<GuiderInfo> jsonToZhinan(String json) {
		// The caller sees null both for a non-zero code and for a parse error, so the two cases
		// cannot be told apart. An empty "data" array with code 0 gives an empty list.
		List<GuiderInfo> data;
		try {
			JSONObject jsonObject = new JSONObject(json);
			int code = jsonObject.getInt("code");
			if (code == 0) {
				data = new ArrayList<GuiderInfo>();
				JSONArray jsonarray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonarray.length(); i++) {
					GuiderInfo guiderInfo = new GuiderInfo();
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					// Most values, counts included ("hits", "comment_num", "down_hits"), are kept
					// as strings. Only "file_total" is read as an int.
					guiderInfo.setGuider_id(jsonobject.getString("guider_id"));
					guiderInfo.setTitle(jsonobject.getString("title"));
					guiderInfo.setEntitle(jsonobject.getString("entitle"));
					guiderInfo.setAssociation_id(jsonobject
							.getString("association_id"));
					guiderInfo.setAssociation_name(jsonobject
							.getString("association_name"));
					guiderInfo.setReference(jsonobject.getString("reference"));
					guiderInfo.setIntro(jsonobject.getString("intro"));
					guiderInfo.setUpfiles(jsonobject.getString("upfiles"));
					guiderInfo.setUpdatetime(jsonobject.getString("updatetime"));
					guiderInfo.setCn_guider(jsonobject.getString("cn_guider"));
					guiderInfo.setSubject_id(jsonobject.getString("subject_id"));
					guiderInfo.setNews_id(jsonobject.getString("news_id"));
					guiderInfo.setOldguider_id(jsonobject
							.getString("oldguider_id"));
					guiderInfo.setHits(jsonobject.getString("hits"));
					guiderInfo.setComment_num(jsonobject
							.getString("comment_num"));
					guiderInfo.setDown_hits(jsonobject.getString("down_hits"));
					guiderInfo.setRefer_url(jsonobject.getString("refer_url"));
					guiderInfo.setEditor(jsonobject.getString("editor"));
					guiderInfo.setAbs(jsonobject.getString("abstract"));
					guiderInfo.setStatus(jsonobject.getString("status"));
					guiderInfo.setTags(jsonobject.getString("tags"));
					guiderInfo.setQorder(jsonobject.getString("qorder"));
					guiderInfo.setCountry(jsonobject.getString("country"));
					guiderInfo.setFile_total(jsonobject.getInt("file_total"));
					data.add(guiderInfo);
				}
			} else {
				data = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	// 专科指南子标签
	public static List<IdName> jsonToSubject(String json) {
		// Entries whose name equals the fixed label in the check are dropped without touching
		// their id, so the list can be shorter than the array. For example, three entries with one
		// matching label give two items.
		List<IdName> data;
		try {
			JSONArray jsonarray = new JSONArray(json);
			data = new ArrayList<IdName>();
			for (int i = 0; i < jsonarray.length(); i++) {
				IdName idName = new IdName();
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				String name = jsonobject.getString("name");
				if (!name.equals("最新资讯")) {
					idName.setName(name);
					idName.setId(jsonobject.getString("id"));
					data.add(idName);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	// 图片url
	public static List<String> jsonToUrl(String json) {
		// Each element is cast to String. A number or object element raises ClassCastException,
		// which this catch does not handle, so it reaches the caller.
		List<String> data = new ArrayList<String>();
		try {
			JSONArray jsonarray = new JSONArray(json);
			for (int i = 0; i < jsonarray.length(); i++) {
				data.add((String) jsonarray.get(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	// 首页list
	public static List<Map<String, String>> JsonToList(String json) {
		// Builds one map per article for list display. All values are strings, and the derived
		// "hascomment" flag is added next to the raw fields.
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		try {
			JSONArray jsonarray = new JSONArray(json);
			for (int i = 0; i < jsonarray.length(); i++) {
				Map<String, String> hashMap = new HashMap<String, String>();
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				hashMap.put("id", jsonobject.getString("id"));
				hashMap.put("Title", jsonobject.getString("Title"));
				hashMap.put("UpdateTime", jsonobject.getString("UpdateTime"));
				// optString yields an empty string instead of throwing when the key is absent.
				// When the value packs several paths joined by '|', only the first is kept:
				// "a.jpg|b.jpg" becomes "a.jpg". The pipe is escaped because split takes a regex.
				String mUrl = jsonobject.optString("Upfiles");
				if (mUrl.contains("|")) {
					mUrl = mUrl.split("\\|")[0];
				}
				hashMap.put("Upfiles", mUrl);
				// Only the exact text "0" sets "hascomment" to "no". For example, "0" gives "no"
				// and "12" gives "yes".
				String numString = jsonobject.optString("comment_num");
				hashMap.put("comment_num", numString);// 评论数
				if (numString.equals("0")) {
					hashMap.put("hascomment", "no");
				} else {
					hashMap.put("hascomment", "yes");
				}

				data.add(hashMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	// 首页患者列表
	public static PatientListResponse jsonToPatientList(String json) {
		// fastjson fills PatientListResponse by matching its property names to the reply keys.
		// Parse errors are not caught here.
		return JSON.parseObject(json, PatientListResponse.class);
	}

	// 列表
	public static ProjectListResponse jsonToYunList(String json) {
		// Same fastjson mapping as above, into ProjectListResponse.
		return JSON.parseObject(json, ProjectListResponse.class);
	}

	// 病例基本信息
	public static PathologyResponse jsonToBingliInfo(String jsonData) {
		// Walks three levels: the top "code" and "message", the "result" object with its ids, then
		// each step in "result.list" with its own "fields" and "media" arrays. Any missing key at
		// any depth returns null instead of a partial response.
		PathologyResponse response = new PathologyResponse();
		try {
			JSONObject json = new JSONObject(jsonData);
			response.setCode(json.getString("code"));
			response.setMessage(json.getString("message"));
			PathologyResult bingliResult = new PathologyResult();
			JSONObject jsonObject = json.getJSONObject("result");
			bingliResult.setPaid(jsonObject.getString("paid"));
			bingliResult.setPid(jsonObject.getString("pid"));
			bingliResult.setTmid(jsonObject.getString("tmid"));
			List<StepInfo> infos = new ArrayList<StepInfo>();
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				StepInfo info = new StepInfo();
				info.setName(jsonObj.getString("name"));
				info.setId(jsonObj.getString("id"));
				info.setStep(jsonObj.getInt("step"));
				// Both arrays are required on every step, even if empty. Fields must be plain
				// strings, because the cast below throws ClassCastException, which the
				// JSONException catch does not take.
				JSONArray fieldArray = jsonObj.getJSONArray("fields");
				JSONArray mediaArray = jsonObj.getJSONArray("media");
				List<String> fields = new ArrayList<String>();
				List<ResourceItem> media = new ArrayList<ResourceItem>();
				for (int j = 0; j < fieldArray.length(); j++) {
					String field = (String) fieldArray.get(j);
					fields.add(field);
				}
				for (int k = 0; k < mediaArray.length(); k++) {
					ResourceItem item = new ResourceItem();
					// Each media entry is fetched from the array again for every key. The media
					// "path" becomes the item's file, and "file_type" must be numeric.
					item.setFile(mediaArray.getJSONObject(k).getString("path"));
					item.setType(mediaArray.getJSONObject(k)
							.getInt("file_type"));
					item.setAttach_id(mediaArray.getJSONObject(k)
							.getString("attach_id"));
					item.setCh_id(mediaArray.getJSONObject(k)
							.getString("ch_id"));
					item.setStep_id(mediaArray.getJSONObject(k).getString(
							"step_id"));
					media.add(item);
				}
				info.setMedia(media);
				info.setFields(fields);
				infos.add(info);
			}
			bingliResult.setList(infos);
			response.setBingliResult(bingliResult);

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	// 获取图片id
	public static String getImgid(String json) {
		// Reads "data.id" from the upload reply and returns null when either level is missing.
		String imgidString;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject data = jsonObject.getJSONObject("data");
			imgidString = data.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
			imgidString = null;
		}
		return imgidString;
	}

	// 消息列表
	public static ItemListResponse jsonToTempList(String json) {
		// fastjson mapping into ItemListResponse; parse errors reach the caller.
		return JSON.parseObject(json, ItemListResponse.class);
	}

	// 个人信息
	public static UserInfo jsonToPerson(String json) {
		UserInfo userInfo;
		try {
			JSONObject object = new JSONObject(json);
			int code = object.getInt("code");
			// This endpoint signals success with code 200, not 0. Any other code gives null, just
			// like a parse error.
			if (code == 200) {
				JSONObject myObject = object.getJSONObject("data");
				userInfo = new UserInfo();
				userInfo.setAdd(myObject.getString("Add"));
				userInfo.setCompanyName(myObject.getString("CompanyName"));
				userInfo.setEmail(myObject.getString("Email"));
				userInfo.setMobile(myObject.getString("Mobile"));
				userInfo.setTruename(myObject.getString("truename"));
				userInfo.setUserName(myObject.getString("UserName"));
				userInfo.setDepart(myObject.getString("depart"));
				userInfo.setImg(myObject.getString("img"));
				// Score, fans and follow are read as longs, the message count as an int and
				// "nameChange" as a boolean, so these keys need values of those types, not free
				// text.
				userInfo.setScore(myObject.getLong("score"));
				userInfo.setWeixin(myObject.getString("weixin"));
				userInfo.setWeibo(myObject.getString("weibo"));
				userInfo.setFans(myObject.getLong("fans"));
				userInfo.setFollow(myObject.getLong("follow"));
				userInfo.setMessage(myObject.getInt("message"));
				userInfo.setChange(myObject.getBoolean("nameChange"));
				userInfo.setCityname(myObject.getString("cityname"));
				userInfo.setCompany_level(myObject.getString("company_level"));
			} else {
				userInfo = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			userInfo = null;
		}
		return userInfo;
	}

	// 查询签到状态
	public static Map<String, Object> jsonToCheckQiandao(String json) {
		Map<String, Object> qiandao;
		try {
			JSONObject object = new JSONObject(json);
			// The reply's code is not checked; only "data.qiandao_today" is read. Its value is
			// stored as whatever type org.json produced, so callers must handle a number, boolean
			// or string.
			JSONObject jsonObject = object.getJSONObject("data");
			qiandao = new HashMap<String, Object>();
			qiandao.put("qiandao_today",
					jsonObject.get("qiandao_today"));
		} catch (JSONException e) {
			e.printStackTrace();
			qiandao = null;
		}
		return qiandao;
	}

	// 返回信息
	public static HashMap<String, String> jsonToMessage(String json) {
		// Same idea as JsonToCode but reads "msg" instead of "message". It returns null instead of
		// a partial map on failure.
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			map.put("code", jsonObject.getString("code"));
			map.put("msg", jsonObject.getString("msg"));

		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	// 返回信息:用户阅读或者签到获得积分信息
	public static List<TagItem> jsonToToatalTag(String json) {
		List<TagItem> list;
		try {
			JSONObject object = new JSONObject(json);
			int code = object.getInt("code");
			// A code of 200 is required; any other code or a parse error returns null. The element
			// "id" is stored as sid, and "s_type" must be numeric.
			if (code == 200) {
				list = new ArrayList<TagItem>();
				JSONArray jsonArray = object.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					TagItem item = new TagItem();
					JSONObject obj = jsonArray.getJSONObject(i);
					item.setSid(obj.getString("id"));
					item.setName(obj.getString("name"));
					item.setS_type(obj.getInt("s_type"));
					item.setType(obj.getString("type"));
					item.setCreated_time(obj.getString("created_time"));
					list.add(item);
				}
				return list;
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}

	// 返回信息:联系人列表信息
	public static List<SlideItem> jsonToFriendList(String json) {
		List<SlideItem> SlideItems;
		try {
			JSONObject object = new JSONObject(json);
			int code = object.getInt("code");
			// The SlideItem fields are assigned directly instead of through setters. Non-200 codes
			// and parse errors both end in null.
			if (code == 200) {
				JSONArray jsonArray = object.getJSONArray("data");
				SlideItems = new ArrayList<SlideItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					SlideItem item = new SlideItem();
					item.toUser = obj.getString("to_user");
					item.img = obj.getString("img");
					item.username = obj.getString("username");
					item.address = obj.getString("address");
					SlideItems.add(item);
				}
				return SlideItems;
			} else {
				SlideItems = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return SlideItems;
	}

	// 返回信息:收藏列表
	public static ListResponse jsonToFav(String json) {
		ListResponse response;
		try {
			JSONObject myObject = new JSONObject(json);
			response = new ListResponse();
			response.setCode(myObject.getInt("code"));
			response.setMsg(myObject.getString("msg"));
			// optJSONArray gives null when "data" is missing or not an array, and then the list is
			// not set on the response. "code" and "msg" stay required, and a missing one turns the
			// whole response into null.
			JSONArray array = myObject.optJSONArray("data");
			List<ArticleSummary> list = new ArrayList<ArticleSummary>();
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					ArticleSummary item = new ArticleSummary();
					item.setCid(object.getString("cid"));
					item.setComment_num(object.getString("comment_num"));
					item.setId(object.getString("id"));
					item.setTitle(object.getString("Title"));
					item.setUpdateTime(object.getString("UpdateTime"));
					// "Upfiles" alone is optional: a missing value becomes an empty string instead
					// of failing the item.
					item.setUpfiles(object.optString("Upfiles"));
					list.add(item);
				}
				response.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	// 返回信息:标签信息
	public static List<CustomTag> jsonToTag(String json) {
		List<CustomTag> tags;
		try {
			JSONObject object = new JSONObject(json);
			int code = object.getInt("code");
			// Success needs code 200; each tag keeps only "sid" and "name".
			if (code == 200) {
				JSONArray jsonArray = object.getJSONArray("data");
				tags = new ArrayList<CustomTag>();
				for (int i = 0; i < jsonArray.length(); i++) {
					CustomTag tag = new CustomTag();
					JSONObject obj = jsonArray.getJSONObject(i);
					tag.setSid(obj.getString("sid"));
					tag.setName(obj.getString("name"));
					tags.add(tag);
				}
				return tags;
			} else {
				tags = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return tags;
	}

	// 返回信息：邀请码
	public static InvitationCodeResponse jsonToInvitCode(String json) {
		// fastjson maps the reply onto InvitationCodeResponse; its parse errors reach the caller.
		return JSON.parseObject(json, InvitationCodeResponse.class);
	}
	
	// 返回信息：输入验证码
	public static StatusResult jsonToShuru(String json) {
		// fastjson mapping into StatusResult; parse errors reach the caller.
		return JSON.parseObject(json, StatusResult.class);
	}

	// 登录返回信息
	public static UserProfile jsonToLogin(String json) {
		// The profile always carries the code, and "msg" is read whatever the code is. The token
		// and user fields are filled only when the code is 0. Because Exception is caught, the
		// encoding exception from the String constructor also ends in null.
		UserProfile profile = new UserProfile();
		try {
			JSONObject object = new JSONObject(json);
			int code = object.getInt("code");
			profile.setCode(code);
			if (code == 0) {
				profile.setToken(object.getString("token"));
				profile.setUid(object.getString("userid"));
				String username = object.getString("username");
				// Encodes with the platform default charset and then decodes as UTF-8. When the
				// default is UTF-8, this round trip leaves the name unchanged.
				username = new String(username.getBytes(), "utf-8");
				profile.setUsername(username);
				profile.setTruename(object.getString("truename"));
				profile.setScore(object.getString("score"));
				// "userid" is written to both uid and userid, so either getter yields the same
				// value.
				profile.setUserid(object.getString("userid"));
				profile.setImg(object.getString("img"));
			}
			profile.setMessage(object.getString("msg"));

		} catch (Exception e) {
			e.printStackTrace();
			profile = null;
		}
		return profile;
	}

	// 注册返回信息
	public static List<BaseResponse> jsonToRegister(String json) {
		// Wraps a single BaseResponse in a list, so a successful parse always yields exactly one
		// element. "msg" is stored as the message.
		List<BaseResponse> list = new ArrayList<BaseResponse>();
		try {
			JSONObject object = new JSONObject(json);
			BaseResponse response = new BaseResponse();
			response.setCode(object.getInt("code"));
			response.setMessage(object.getString("msg"));
			list.add(response);
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取首页图片数据
	public static List<UrlPosition> jsonToPhotoInfo(String json) {
		List<UrlPosition> positions;
		try {
			// The list is created before parsing, but a non-200 code or a parse error replaces it
			// with null. Each image position must be an integer.
			positions = new ArrayList<UrlPosition>();
			JSONObject object = new JSONObject(json);
			int code = object.getInt("code");
			if (code == 200) {
				JSONArray jsonArray = object.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					UrlPosition position = new UrlPosition();
					position.setPosition(jsonObject.getInt("position"));
					position.setUrl(jsonObject.getString("url"));
					positions.add(position);
				}
			} else {
				positions = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			positions = null;
		}
		return positions;
	}

	// 返回信息;操作点赞
	public static DigResult jsonToZan(String json) {
		// All five keys are required, so a reply missing "digdata" or "browsedata" gives null. Use
		// the shorter parser below for replies that carry only status and msg.
		DigResult digResult;
		try {
			JSONObject jsonObject = new JSONObject(json);
			digResult = new DigResult();
			digResult.setStatus(jsonObject.getInt("status"));
			digResult.setMsg(jsonObject.getString("msg"));
			digResult.setDigdata(jsonObject.getString("digdata"));
			digResult.setBrowsedata(jsonObject.getString("browsedata"));
			digResult.setIsdig(jsonObject.getInt("isdig"));
		} catch (JSONException e) {
			e.printStackTrace();
			digResult = null;
		}
		return digResult;
	}

	// 点赞结果
	public static DigResult jsonToDian(String json) {
		// Reads only "status" and "msg", leaving the other DigResult fields unset.
		DigResult digResult;
		try {
			JSONObject jsonObject = new JSONObject(json);
			digResult = new DigResult();
			digResult.setStatus(jsonObject.getInt("status"));
			digResult.setMsg(jsonObject.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
			digResult = null;
		}
		return digResult;
	}
	// 认证号投稿返回大牛信息
		public static List<RankUser> jsonToViews(String json) {
			// Success is signalled by a "status" field reading "0", not by a code field. Any other
			// status, and any parse error, returns null. The "uid" and "nickname" keys are stored
			// as the user's id and login name.
			List<RankUser> data;
			try {
				JSONObject jsonObject = new JSONObject(json);
				data = new ArrayList<RankUser>();
				String status = jsonObject.getString("status");
				if (status.equals("0")) {
					JSONArray jsonarray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonarray.length(); i++) {
						RankUser item = new RankUser();
						JSONObject jsonobject = jsonarray.getJSONObject(i);
						item.setDorvoria_uid(jsonobject.getString("uid"));
						item.setLogin_name(jsonobject.getString("nickname"));
						item.setAvatar(jsonobject.getString("avatar"));
						data.add(item);
					}
					return data;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
}
