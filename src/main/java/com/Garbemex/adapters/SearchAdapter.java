/*
 * Backs a search result list of topics. Each row shows the topic name, with ".txt" removed, and
 * the chapter the topic belongs to, both colored from settings read once in the constructor. Rows
 * are reused through a holder kept in the view tag. There is no animation, typeface or bookmark
 * highlight.
 */
package com.Garbemex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.JaldaTix.UrduRecipes.R;
import com.Garbemex.ratesessions.AppSetting;
import com.Garbemex.ratesessions.SettingDataManger;
import com.ralvivio.objects.Topics;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Topics> topicArray;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private LayoutInflater mLayoutInflater;

	/*
	 * Constructor to initiate Context, ArrayList<Topics> and LayoutInflater
	 */
	public SearchAdapter(Context mContext, ArrayList<Topics> topicArray) {
		this.mContext = mContext;
		this.topicArray = topicArray;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		datamanager = new SettingDataManger(mContext);
		appsetting = datamanager.getAppSetting();
	}

	@Override
	public int getCount() {
		return topicArray.size();
	}

	@Override
	public Topics getItem(int position) {
		return topicArray.get(position);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		final Topics topicindexOBJ = topicArray.get(position);
		MyViewContain containMyview = null;
		// Only a new row is inflated; a recycled one yields its holder from the tag set here.
		if (convertview == null) {
			containMyview = new MyViewContain();
			convertview = mLayoutInflater.inflate(R.layout.searchrow, null);
			containMyview.topicname = (TextView) convertview
					.findViewById(R.id.chapterortitlename);
			containMyview.bookname = (TextView) convertview
					.findViewById(R.id.bookname);
			convertview.setTag(containMyview);
		} else {
			containMyview = (MyViewContain) convertview.getTag();
		}
		// replace drops every ".txt" in the name, not only a trailing one, e.g. "Soup.txt" shows
		// as "Soup".
		containMyview.topicname.setText(topicindexOBJ.getTopic_name_topics().replace(".txt", ""));
		// The second line shows the chapter name, not a book name.
		containMyview.bookname.setText(topicindexOBJ.getTopic_belong_chapter());
		containMyview.bookname.setTextColor(Color.parseColor(appsetting
				.getArabicFontColor()));
		containMyview.topicname.setTextColor(Color.parseColor(appsetting
				.getArabicFontColor()));
		// Only the topic line takes the settings size; the chapter line keeps its layout size.
		containMyview.topicname.setTextSize(appsetting.getArabicFont());
		return convertview;
	}

	/**
	 * Caches the two text views of a search row.
	 */
	private static class MyViewContain {
		public TextView topicname, bookname;
	}
}
