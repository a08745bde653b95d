/*
 * Opens ChannelActivity for a result when the bound view is clicked, so the fragment gets the
 * answer in its onActivityResult under REQUEST_CODE_CHANNEL.
 */
package cn.dorvoria.app.yun.fragment;

import android.content.Intent;
import android.view.View;

import cn.dorvoria.app.yun.activity.ChannelActivity;

class FirstFragmentChannelClickListener implements View.OnClickListener {

	final FirstFragmet fragment;

	FirstFragmentChannelClickListener(FirstFragmet firstFragmet) {
		this.fragment = firstFragmet;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity, ChannelActivity.class);
		fragment.startActivityForResult(intent, FirstFragmet.REQUEST_CODE_CHANNEL);
	}
}
