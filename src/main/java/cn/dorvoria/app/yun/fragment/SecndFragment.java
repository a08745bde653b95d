/*
 * Shows a grid of three image tiles and tracks whether the user is logged in, as read from the
 * "LOGIN" preferences. Tile clicks go to GridItemClickListener with this fragment. showLoginDialog
 * builds a prompt whose confirm and cancel listeners reach back through the dialog and activity
 * fields.
 */
package cn.dorvoria.app.yun.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.ImageGridAdapter;

/**
 * 云端
 */
public class SecndFragment extends Fragment implements View.OnClickListener {
    Activity activity;
    private GridView gridView;
    private SharedPreferences prefs;
    Dialog dialog;
    /**
     * Refreshed from the "flag" preference on every onResume, so a login finished in another
     * activity counts once this fragment is back in front; it is false when the preference was
     * never set.
     */
    boolean loggedIn;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @SuppressWarnings({"deprecation", "unused"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View second = inflater.inflate(R.layout.activity_yun, null);
        // activity is set in onAttach, which runs before onCreateView.
        prefs = activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);

        bindViews(second);

        // The order of the tiles here sets item positions 0 to 2, as seen by the grid adapter and
        // the click listener.
        Integer[] images = {R.drawable.xiangmuguanli, R.drawable.bingliguanli,
                R.drawable.binglicaiji};
        ImageGridAdapter gridAdapter = new ImageGridAdapter(activity, images);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        return second;
    }

    @Override
    public void onResume() {
        super.onResume();
        loggedIn = prefs.getBoolean("flag", false);
    }


    private void bindViews(View second) {
        gridView = (GridView) second.findViewById(R.id.gv_yun);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            default:
                break;
        }

    }


    // 未登录对话框
    final void showLoginDialog() {
        // The dialog is stored before the listeners are attached, because both listeners dismiss
        // it through this field.
        dialog = new Dialog(activity, R.style.customstyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.customdialog, null);
        dialog.setContentView(view);
        dialog.show();
        // 设置window属性

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Converts 300 dp to pixels for the current screen, so at density 2.0 the width is 600 px.
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                getResources().getDisplayMetrics());

        dialog.getWindow().setAttributes(params);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        TextView tv_shanchu = (TextView) view.findViewById(R.id.tv_shanchu);
        TextView tv_panduan = (TextView) view.findViewById(R.id.tv_panduan);
        tv_shanchu.setText("登录");
        tv_panduan.setText("登录享受会员福利,请先登录!");

        confirm_btn.setOnClickListener(new SecndLoginClickListener(this));
        cancel_btn.setOnClickListener(new SecndCancelClickListener(this));
    }

}
