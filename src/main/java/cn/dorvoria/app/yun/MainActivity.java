/*
 * Hosts the bottom tab bar. onCreate adds all four tab fragments to main_content in one
 * transaction, then showTab shows one and hides the rest in a second transaction. Clicks on the
 * four tab labels come back to onClick, which finds the index of the clicked view and passes it to
 * showTab. The fragments and tabs arrays are paired by index, and onResume and onPause report the
 * session to Umeng analytics.
 */
package cn.dorvoria.app.yun;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.dorvoria.app.yun.fragment.FirstFragmet;
import cn.dorvoria.app.yun.fragment.FourthFragment;
import cn.dorvoria.app.yun.fragment.SecndFragment;
import cn.dorvoria.app.yun.fragment.ThirdFragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Home screen: the four tabs 资讯, 云端, 实践指南 and 我. All four fragments are added once and
 * switched with hide/show, because FirstFragmet keeps its news pages in this activity's fragment
 * manager.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private Fragment[] fragments;
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tabs are built anew below, so saved fragments are not restored.
		if (savedInstanceState != null) {
			savedInstanceState.remove("android:support:fragments");
		}
		// The saved fragment state has to be removed before super.onCreate, because that call is
		// where FragmentActivity would restore fragments from the bundle.
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; the platform throws if it is
		// called after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		fragments = new Fragment[] { new FirstFragmet(), new SecndFragment(),
				new ThirdFragment(), new FourthFragment() };
		// Index i here must match fragments[i]: tab_zixun opens FirstFragmet, tab_yun
		// SecndFragment, tab_zhinan ThirdFragment and tab_me FourthFragment.
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_zixun),
				(TextView) findViewById(R.id.tab_yun),
				(TextView) findViewById(R.id.tab_zhinan),
				(TextView) findViewById(R.id.tab_me) };
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			ft.add(R.id.main_content, fragments[i]);
			tabs[i].setOnClickListener(this);
		}
		// After this commit all four fragments are added and visible. The showTab(0) call below is
		// what hides fragments 1 to 3.
		ft.commit();
		showTab(0);
	}

	/**
	 * Shows the fragment of tab index and hides the others; the chosen tab's text turns blue.
	 */
	private void showTab(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				ft.show(fragments[i]);
				tabs[i].setTextColor(Color.parseColor("#1E88E5"));
			} else {
				ft.hide(fragments[i]);
				tabs[i].setTextColor(Color.parseColor("#757575"));
			}
		}
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			// Matching is by reference. A click on tab_yun matches i = 1 and shows SecndFragment.
			// A view that is not one of the four tabs matches nothing and changes nothing.
			if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super hands the results of Fragment.startActivityForResult on to the fragments.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng's onResume and onPause must be called in pairs for each activity, or session time
		// is not counted.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
