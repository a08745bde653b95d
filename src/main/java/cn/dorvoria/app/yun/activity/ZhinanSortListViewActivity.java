/*
 * Shows a list of subjects sorted by the pinyin of their names, with a letter side bar for jumping
 * through it. onCreate sets up the views and sends a GET request whose reply goes to
 * SubjectListCallback, which receives this activity. buildSortList turns each IdName into a
 * SortModel tagged with an upper-case initial or "#". A letter change from the side bar scrolls
 * the list to the first row with that letter. Fields are package-private so that the same-package
 * callback and item listener can reach them.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.cuostom.sortListView.SideBar;
import cn.dorvoria.app.yun.cuostom.sortListView.CharacterParser;
import cn.dorvoria.app.yun.cuostom.sortListView.PinyinComparator;
import cn.dorvoria.app.yun.cuostom.sortListView.PinyinSortAdapter;
import cn.dorvoria.app.yun.cuostom.sortListView.SortModel;
import cn.dorvoria.app.yun.model.IdName;
import cn.dorvoria.app.yun.tools.ApiUrls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ZhinanSortListViewActivity extends Activity implements
        SideBar.OnTouchingLetterChangedListener {

    LinearLayout loadingLayout;

    private CharacterParser characterParser;

    PinyinComparator pinyinComparator;

    SideBar sideBar;
    private TextView dialogText;
    ListView listView;

    List<SortModel> sortModelList;

    List<IdName> subjectList;

    PinyinSortAdapter sortAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sortlistview);
        initViews();
    }

    private void initViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.ll_pro);
        // The loading layout is made visible before the subject request starts.
        loadingLayout.setVisibility(View.VISIBLE);

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);

        listView = (ListView) findViewById(R.id.country_lvcountry);
        listView.setOnItemClickListener(new SortListItemClickListener(this));

        loadSubjects();

    }

    private void loadSubjects() {

        // The 20000 passed to HttpUtils is a 20-second timeout, in milliseconds.
        final HttpUtils utils = new HttpUtils(20000);
        utils.send(HttpRequest.HttpMethod.GET, ApiUrls.ZHINAN_LIST_URL,
                new SubjectListCallback(this));
    }

    /**
     * Builds one SortModel per subject, copying the name and id and taking the section letter from
     * the first pinyin character. For example, pinyin "xinzang" gives "X", while a first character
     * outside A-Z, such as a digit, gets "#". The result keeps the input order, because
     * pinyinComparator is not applied here.
     */
    final List<SortModel> buildSortList(List<IdName> subjectList) {
        List<SortModel> list = new ArrayList<SortModel>();

        for (int i = 0; i < subjectList.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(subjectList.get(i).getName());
            sortModel.setId(subjectList.get(i).getId());
            String pinyin = characterParser.getSelling(subjectList.get(i)
                    .getName());
            // Upper-casing lets a lower-case pinyin initial match [A-Z]; the second toUpperCase at
            // the setter then changes nothing.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            list.add(sortModel);
        }
        return list;

    }

    /**
     * Any touch that no child view consumes finishes the activity, and returning true marks the
     * event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause under the same page name, so each visit is
        // recorded as one span.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SortListActivity");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("SortListActivity");
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = sortAdapter.getPositionForSection(s.charAt(0));
        // Only the first character of the letter string is used. getPositionForSection gives -1
        // when no row has that letter, and in that case the list stays where it is.
        if (position != -1) {
            listView.setSelection(position);
        }

    }

}
