/*
 * Handles the reply of the tag-list request for MyselfActivity. onSuccess parses the body with
 * JsonUtils and appends each tag to the activity's name and sid lists. It then builds one view per
 * list entry in each group and switches the empty labels. The lists and tag groups belong to the
 * activity, and nothing here clears them before appending.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

import cn.dorvoria.app.yun.model.TagItem;
import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Sorts tags by s_type. 0 goes to clinicTags and clinicTagIds, and 1 goes to researchTags and
 * researchTagIds. Other types are dropped.
 */
class MyselfTagListCallback extends RequestCallBack<String> {

	final MyselfActivity activity;
	
	MyselfTagListCallback(MyselfActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// null when the body does not parse; the else branch at the end handles that case.
		List<TagItem> tagList = JsonUtils.jsonToToatalTag(responseInfo.result);
		
		if (tagList != null) {
			int len = tagList.size();
			// Tags of types 0, 1, 0 and 2 add two clinic tags and one research tag; the type-2 tag
			// is dropped.
			for(int i=0; i<len; ++i) {
				TagItem item = tagList.get(i);
				int type = item.getS_type();
				String name = item.getName();
				String sid = item.getSid();
				if (type == 0) {
					activity.clinicTags.add(name);
					// Each name and its sid are added together, so index i in both lists refers to
					// the same tag.
					activity.clinicTagIds.add(sid);
				} else if (type == 1) {
					activity.researchTags.add(name);
					activity.researchTagIds.add(sid);
				}
			}
			
			// Views are built from the whole list, including entries already in it before this
			// reply.
			int cliSize = activity.clinicTags.size();
			// The empty label is hidden as soon as the group holds any tag.
			if (cliSize != 0) {
				activity.clinicLabel.setVisibility(View.GONE);
				// If two clinic tags were already in the list and this reply adds one, this loop
				// adds three views.
				for(int i=0; i<cliSize; ++i) {
					// Clinic tags use makeTagView, while research tags below use makeLinkTagView.
					// Index i is also passed as the view's position.
					activity.clinicTagGroup.addView(activity.makeTagView(activity.clinicTags.get(i), activity.clinicTagIds.get(i), i));
				}
			} else {
				activity.clinicLabel.setVisibility(View.VISIBLE);
			}
			
			int resSize = activity.researchTags.size();
			if (resSize != 0) {
				activity.researchLabel.setVisibility(View.GONE);
				for(int i=0; i<resSize; ++i) {
					activity.researchTagGroup.addView(activity.makeLinkTagView(activity.researchTags.get(i), activity.researchTagIds.get(i), i));
				}
			} else {
				activity.researchLabel.setVisibility(View.VISIBLE);
			}
		} else {
			// When the reply does not parse, both empty labels show. A failure changes nothing.
			activity.clinicLabel.setVisibility(View.VISIBLE);
			activity.researchLabel.setVisibility(View.VISIBLE);
		}
	}
	
}
