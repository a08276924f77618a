/*
 * Backs a list of topics using the same row layout as the chapter list. Each row shows the topic
 * name with ".txt" removed, a fixed recipe icon, and the size, color and typeface from settings
 * read once in the constructor. The topic bookmark is fetched on every bind, and the row whose
 * topic id matches it gets a fixed highlight color. Rows are reused through a holder in the view
 * tag, and a slide-in animation replays on each bind.
 */
package com.Garbemex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.JaldaTix.UrduRecipes.R;
import com.Garbemex.ratesessions.AppSetting;
import com.Garbemex.ratesessions.SettingDataManger;
import com.ralvivio.objects.Topics;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Topics> topicArray;
	private LayoutInflater mLayoutInflater;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private String ClassName;
	/*
	 * Constructor to initiate Context, ArrayList<Topics> and LayoutInflater
	 */
	public TopicAdapter(Context mContext, ArrayList<Topics> topicArray ) {
		this.mContext = mContext;
		this.topicArray = topicArray;		
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		datamanager = new SettingDataManger(mContext);
		// Read once, so style changes reach only adapters built afterwards.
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
		if (convertview == null) {
			containMyview = new MyViewContain();
			// This shares bookchapterrow with MainAdapter, so both views rely on the ids
			// chapterortitlename and lefticon staying in that layout.
			convertview = mLayoutInflater.inflate(R.layout.bookchapterrow, null);
			containMyview.topicname = (TextView) convertview.findViewById(R.id.chapterortitlename);
			containMyview.leftImg = (ImageView) convertview.findViewById(R.id.lefticon);
			convertview.setTag(containMyview);
		} else {
			containMyview = (MyViewContain) convertview.getTag();
		}		

		// Assigning animation, Text and Image to the element
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.push_left_in);
		// The animation starts on every bind, including recycled rows.
		convertview.startAnimation(animation);
		containMyview.topicname.setText(topicindexOBJ.getTopic_name_topics().replace(".txt", ""));
		// Every topic gets the same icon; there is no status check as in the chapter list.
		containMyview.leftImg.setImageResource(R.drawable.recipe_icon);
			// The topic id must parse as a decimal int; "7" matches a topic bookmark of 7. Either
			// branch sets a color, so recycled rows lose a stale highlight.
			if(datamanager.getTopicBookMark() == 
					Integer.parseInt(topicArray.get(position).getTopic_id_topics()))
				containMyview.topicname.setTextColor(Color.parseColor("#1b3ca4"));
			else
				containMyview.topicname.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
			containMyview.topicname.setTextSize(appsetting.getArabicFont());
		
		String defaultfonts = mContext.getResources().getString(
				R.string.default_font);
		String regular = mContext.getResources().getString(R.string.regular);
		String BComposet = mContext.getResources().getString(R.string.BComposet);
		String kacstBook = mContext.getResources().getString(R.string.KacstBook);
		// Same style chain as the chapter list: the first name ignores case, and when nothing
		// matches the row keeps the typeface it had before. The chosen font is reloaded from
		// assets on each bind.
		if (defaultfonts.equalsIgnoreCase(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/AdobeArabic-Regular234.otf");
			containMyview.topicname.setTypeface(mFont);
		} else if (regular.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/DroidNaskhRegular.ttf");
			containMyview.topicname.setTypeface(mFont);
		} else if (BComposet.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/BCompset.ttf");
			containMyview.topicname.setTypeface(mFont);
		} else if (kacstBook.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/KacstBook.ttf");
			containMyview.topicname.setTypeface(mFont);
		}
		return convertview;
	}

	/**
	 * Caches the name and icon views so recycled rows skip the lookup.
	 */
	private static class MyViewContain {
		public TextView topicname;
		public ImageView leftImg;
	}
}
