/*
 * Handles the patient list response for BingliCaijiActivity. On success the JSON is parsed into a
 * PatientListResponse. Code 0 fills or extends the shared patients list and refreshes its adapter,
 * and code 404 shows the server message. Both success and failure hide the progress layout, make
 * the search button clickable again and end the pull-to-refresh.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;
import android.view.View;

import cn.dorvoria.app.yun.model.Patient;
import cn.dorvoria.app.yun.model.PatientListResponse;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class BingliCaijiSuccessCallback extends RequestCallBack<String> {
    final BingliCaijiActivity activity;

    BingliCaijiSuccessCallback(BingliCaijiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.progressLayout.setVisibility(View.GONE);
        // Search is made clickable again here and in onFailure, so a further search can always be
        // started.
        activity.searchButton.setClickable(true);
        PatientListResponse response = JsonUtils
                .jsonToPatientList(responseInfo.result);
        Log.i("JsonTo", "搜索信息===" + responseInfo.result);
        if (response.getCode() == 0) {
            List<Patient> patients = response.getResult();
            // An empty page shows the empty view but leaves rows from earlier pages in place.
            if (patients.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                // Page 1 replaces the list, while later pages append; for example, page 2 adds its
                // rows after those of page 1.
                if (activity.page == 1) {
                    activity.patients.clear();
                }
                activity.emptyView.setVisibility(View.GONE);
                activity.patients.addAll(patients);
                activity.patientAdapter.notifyDataSetChanged();
            }
        } else if (response.getCode() == 404) {
            ToastUtils.showTextToast(activity, response.getMessage());
        }
        // Refresh completion runs after every response code, not only 0 and 404.
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.searchButton.setClickable(true);
        activity.refreshListView.onRefreshComplete();
    }
}
