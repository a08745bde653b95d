/*
 * Shows a fixed list of position titles and hands taps on a row to ZhiweiItemClickListener, while
 * the back icon goes to ChangleZhiweiFinishListener. The page name is reported to the analytics
 * agent on resume and pause.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.dorvoria.app.yun.R;

import com.umeng.analytics.MobclickAgent;

public class ChangleZhiweiActivity extends Activity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_changlezhiwei);
        // The twelve titles appear in array order, so list row i shows zhiwei[i].
        String[] zhiwei = new String[]{"主任医师", "副主任医师", "主治医师", "住院医师",
                "教授", "副教授", "讲师", "硕士研究生", "博士研究生", "本科生", "企业人员", "其他"};
        listView = (ListView) findViewById(R.id.lv_zhiwei);
        findViewById(R.id.iv_back_zhiwei).setOnClickListener(new ChangleZhiweiFinishListener(this));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, zhiwei);
        listView.setAdapter(adapter);
        // The listener receives the same array the adapter displays, so a tapped position indexes
        // straight into zhiwei.
        listView.setOnItemClickListener(new ZhiweiItemClickListener(this, zhiwei));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart("修改职位");
        // 统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改职位"); // 保证 onPageEnd 在onPause
        // 之前调用
        MobclickAgent.onPause(this);
    }


}
