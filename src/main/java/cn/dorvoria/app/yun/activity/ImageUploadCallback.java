/*
 * Drives a sequential image upload. Each successful reply records the returned image id, advances
 * uploadIndex, updates the percentage in the progress dialog and calls postImg for the next image.
 * A failure closes the dialog and shows the library's message; postImg is not called, so the chain
 * stops.
 */
package cn.dorvoria.app.yun.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class ImageUploadCallback extends RequestCallBack<String> {
    final BianjiBingliActivity bingliActivity;

    ImageUploadCallback(BianjiBingliActivity bingliActivity) {
        this.bingliActivity = bingliActivity;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // When the reply has no image id, itemId keeps its previous value.
        String imgid = JsonUtils.getImgid(responseInfo.result);
        if (imgid != null) {
            bingliActivity.itemId = imgid;
        }
        // 上传一次的进度
        bingliActivity.uploadIndex++;
        if (bingliActivity.uploadIndex != bingliActivity.items.size()) {
            // Whole steps of 100/size are used, with the last step forced to 100: for 3 images
            // this shows 33, 66, then 100.
            bingliActivity.progress = bingliActivity.uploadIndex * (100 / bingliActivity.items.size());
        } else {
            bingliActivity.progress = 100;
        }

        CustomProgress.setText("已完成" + bingliActivity.progress + "%");
        // 上传接下来的图片
        bingliActivity.postImg();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // 取消进度对话框
        CustomProgress.dismiss(bingliActivity.activity);
        // 弹出网络连接失败的提示
        ToastUtils.showTextToast(bingliActivity.activity, msg);
    }

}
