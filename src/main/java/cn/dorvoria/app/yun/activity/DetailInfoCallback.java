/*
 * Handles the reply of the record-detail request for DetailBingliActivity. On success it parses
 * the body with JsonUtils into a PathologyResponse and stores the result in the activity's
 * pathologyResult. It then walks the result's steps, calling addHeader, addSectionTitle and
 * addImageList in the order the steps and fields arrive. On failure it only shows a network toast.
 */
package cn.dorvoria.app.yun.activity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.dorvoria.app.yun.model.PathologyResponse;
import cn.dorvoria.app.yun.model.ResourceItem;
import cn.dorvoria.app.yun.model.StepInfo;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

/**
 * Renders the record's steps into DetailBingliActivity. The progress layout is hidden on both
 * failure and success.
 */
class DetailInfoCallback extends RequestCallBack<String> {
	final DetailBingliActivity activity;

	DetailInfoCallback(DetailBingliActivity activity) {
		super();
		this.activity = activity;
	}


	public void onFailure(HttpException error, String msg) {
		activity.proLayout.setVisibility(View.GONE);
			ToastUtils.showTextToast(activity, "联网失败,请检查网络");
	}


	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.proLayout.setVisibility(View.GONE);
		// The add button only gets its listener once onSuccess runs, whatever the response holds.
		activity.addButton.setOnClickListener(activity);
		// JsonUtils returns null here when the body does not parse into a PathologyResponse; the
		// null branch below handles that case.
		bingliInfo = JsonUtils.jsonToBingliInfo(responseInfo.result);
		// A body that does not parse into a PathologyResponse shows its "message" field and closes
		// the screen. A body without that field only logs the JSONException, and the screen stays
		// open.
		if(bingliInfo == null){
			try {
				JSONObject object_json = new JSONObject(responseInfo.result);
				String error = object_json.getString("message");
				ToastUtils.showTextToast(activity, error);
				activity.finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(bingliInfo.getCode().equals("404")){
			ToastUtils.showTextToast(activity, bingliInfo.getMessage());
			activity.pathologyResult = bingliInfo.getBingliResult();
		}else{
		// Every code other than "404" is treated as success and renders each step in turn.
		activity.pathologyResult = bingliInfo.getBingliResult();  //病历的具体信息
		List<StepInfo> steps = activity.pathologyResult.getList(); //步骤信息集合
		// Steps are rendered in list order. A step with two fields and three media gives a header,
		// two section titles and one image list. A step with only media gives a header and the
		// image list.
		for (int i = 0; i < steps.size(); i++) {
			String stepname = steps.get(i).getName(); // 步骤名称
			List<String> fields = steps.get(i).getFields();
			List<ResourceItem> media = steps.get(i).getMedia();
			// A step with no fields and no media adds no header. Media alone still gets a header
			// before its image list.
			if(fields.size() !=0 || media.size() != 0){
				activity.addHeader(stepname);   //添加步骤信息
				for(int j =0;j<fields.size();j++){
					String fieldName = fields.get(j);
					activity.addSectionTitle(fieldName);
				}
				
			}

			if(media.size() != 0){
				activity.addImageList(media);
			}
		}
	}
	}

	/**
	 * Holds the last parsed response; only onSuccess reads and writes it.
	 */
	private PathologyResponse bingliInfo;

}
