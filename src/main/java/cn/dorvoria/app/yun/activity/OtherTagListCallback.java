/*
 * Handles the reply of the request for another user's tags in OtherActivity. onSuccess parses the
 * body with JsonUtils and appends to the activity's name and sid lists. It then adds one view per
 * list entry to each tag group and switches the empty labels. It works on lists and groups owned
 * by the activity and does not clear them first.
 */
package cn.dorvoria.app.yun.activity;

import java.util.List;

import android.view.View;

import cn.dorvoria.app.yun.model.TagItem;
import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Splits the other user's tags by s_type into two groups: type 0 fills clinicTags/clinicTagIds and
 * type 1 fills researchTags/researchTagIds. Any other type is dropped.
 */
class OtherTagListCallback extends RequestCallBack<String> {
	
	final OtherActivity activity;
	
	OtherTagListCallback(final OtherActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// JsonUtils gives null when the body does not parse; the final else handles that case.
		List<TagItem> taggings=JsonUtils.jsonToToatalTag(response.result);
		if(taggings!=null){
			for(int i=0;i<taggings.size();i++){
				TagItem tag=taggings.get(i);
				int type=tag.getS_type();
				String tagName=tag.getName();
				String sId=tag.getSid();
				// Each name and its sid are appended together, so the same index in the name list
				// and the sid list always refers to one tag.
				if(type==0){
					activity.clinicTags.add(tagName);
					activity.clinicTagIds.add(sId);
				}else if(type==1){
					activity.researchTags.add(tagName);
					activity.researchTagIds.add(sId);
				}
			}
			
			// A reply with types 0, 0 and 3 gives two clinic entries and hides clinicLabel.
			// researchLabel stays visible if the research list is still empty.
			if(activity.clinicTags.size()!=0){
				activity.clinicLabel.setVisibility(View.GONE);
				for(int i=0;i<activity.clinicTags.size();i++){
					// Index i pairs each name with its sid and also becomes the view's position.
					activity.clinicTagGroup.addView(activity.makeTagView(activity.clinicTags.get(i),activity.clinicTagIds.get(i),i));
				}
			}else{
				activity.clinicLabel.setVisibility(View.VISIBLE);
			}
			
			if(activity.researchTags.size()!=0){
				activity.researchLabel.setVisibility(View.GONE);
				for(int i=0;i<activity.researchTags.size();i++){
					// Research tags use makeLinkTagView, while clinic tags above use makeTagView.
					activity.researchTagGroup.addView(activity.makeLinkTagView(activity.researchTags.get(i),activity.researchTagIds.get(i),i));
				}
			}else{
				activity.researchLabel.setVisibility(View.VISIBLE);
			}
		}else{
			// A null parse result shows both empty labels.
			activity.clinicLabel.setVisibility(View.VISIBLE);
			activity.researchLabel.setVisibility(View.VISIBLE);
		}
	}

}
