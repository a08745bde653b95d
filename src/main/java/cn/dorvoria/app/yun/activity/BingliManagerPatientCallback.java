/*
 * Handles the paged patient list response for BingliManagerActivity. Success and failure both hide
 * the progress layout and end the pull-to-refresh, and failure also shows a retry toast. Code 0
 * replaces the list on page 1 or appends to it on later pages. When the combined list is then
 * empty, it prompts the user to add a patient.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

import java.util.List;

import cn.dorvoria.app.yun.model.Patient;
import cn.dorvoria.app.yun.model.PatientListResponse;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BingliManagerPatientCallback extends RequestCallBack<String> {
    final BingliManagerActivity activity;

    BingliManagerPatientCallback(BingliManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.progressLayout.setVisibility(View.GONE);
        PatientListResponse response = JsonUtils
                .jsonToPatientList(responseInfo.result);
        if (response.getCode() == 0) {
            List<Patient> list = response.getResult();
            // Page 1 clears first so a pull-down replaces old rows; page 3, for example, adds to
            // the rows from pages 1 and 2.
            if (activity.page == 1) {
                activity.patients.clear();
            }
            // On code 0 the empty view is hidden even if no rows arrived; the add-patient dialog
            // covers that case instead.
            activity.emptyView.setVisibility(View.GONE);
            activity.patients.addAll(list);
            // Emptiness is checked after merging, so an empty later page does not open the add
            // dialog while earlier rows remain.
            if (activity.patients.size() == 0) {
                activity.patientAdapter.notifyDataSetChanged();
                activity.showAddPatientDialog();
            } else {
                activity.patientAdapter.notifyDataSetChanged();
            }

        } else if (response.getCode() == 404) {
            // A 404 on a later page means there is no more data, so only a toast is shown. On page
            // 1 it means there are no patients, so the old rows are cleared and the add dialog and
            // empty view are shown.
            if (activity.page > 1) {
                ToastUtils.showTextToast(activity, response.getMessage());
            } else {
                activity.patients.clear();
                activity.patientAdapter.notifyDataSetChanged();
                activity.showAddPatientDialog();
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
        // This runs after every response code, including codes other than 0 and 404, which change
        // nothing else.
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils.showTextToast(activity, "加载失败，请重试");
        activity.refreshListView.onRefreshComplete();
    }
}
