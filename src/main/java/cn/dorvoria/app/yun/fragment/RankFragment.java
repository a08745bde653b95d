/*
 * Shows one of two ranking lists, chosen by the int "key" argument, and loads it once when the
 * view is built. RankFragmentCallback gets this fragment and works on rankList, rankAdapter and
 * progressLayout through their package-visible fields.
 */
package cn.dorvoria.app.yun.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.RankAdapter;
import cn.dorvoria.app.yun.model.RankUser;
import cn.dorvoria.app.yun.tools.ApiUrls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends Fragment {
    private int type;
    RankAdapter rankAdapter;
    List<RankUser> rankList = new ArrayList<RankUser>();
    LinearLayout progressLayout;
    private HttpHandler<String> httpHandler;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Defaults to 0, the first ranking, when no arguments were passed.
        type = 0;
        if (bundle != null) {
            type = bundle.getInt("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_rank, null);
        // Type 0 picks the first ranking and 1 the second; any other value leaves url null.
        if (type == 0) {
            url = ApiUrls.RANK_FIRST_URL;
        } else if (type == 1) {
            url = ApiUrls.RANK_SECOND_URL;
        }
        ListView lv_rank = (ListView) rootView.findViewById(R.id.lv_rank);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.ll_pro_rank);
        rankAdapter = new RankAdapter(getActivity(), rankList);
        lv_rank.setAdapter(rankAdapter);
        loadRank();

        return rootView;
    }

    private void loadRank() {
        HttpUtils httpUtils = new HttpUtils();
        // The handle is kept so that onDestroy can cancel a request that is still in flight.
        httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, url, new RankFragmentCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }

}
