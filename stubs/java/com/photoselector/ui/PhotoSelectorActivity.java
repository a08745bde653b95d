// Stand-in for the photoselector library: lists the device's pictures with a check box each; OK returns the ticked ones as "photos".
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.photoselector.model.PhotoModel;

import java.util.ArrayList;

/**
 * The pictures appear as plain file paths in a list, not as thumbnails. Pressing OK with nothing
 * ticked still returns RESULT_OK with an empty list.
 */
public class PhotoSelectorActivity extends Activity implements View.OnClickListener {

	private final ArrayList<String> paths = new ArrayList<String>();
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				paths.add(c.getString(0));
			}
			c.close();
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(this);
		layout.addView(ok);
		list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, paths));
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		for (int i = 0; i < paths.size(); i++) {
			if (list.isItemChecked(i)) {
				photos.add(new PhotoModel(paths.get(i)));
			}
		}
		setResult(RESULT_OK, new Intent().putExtra("photos", photos));
		finish();
	}
}
