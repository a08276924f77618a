/*
 * Backs a list of chapter entries: each row shows the entry's chapter name and an icon picked by
 * its status. Text size, text color and Arabic typeface come from an AppSetting read once through
 * SettingDataManger in the constructor. getView reuses recycled rows through a holder kept in the
 * view tag and replays a slide-in animation on every bind. It also asks the data manager for the
 * chapter bookmark on each bind and highlights the row whose id index matches it.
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
import com.ralvivio.objects.BookIndex;

import java.util.ArrayList;

public class MainAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<BookIndex> chapterortopicArray;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private LayoutInflater mLayoutInflater;

	/*
	 * Constructor to initiate Context, ArrayList<BookIndex> and LayoutInflater
	 */
	public MainAdapter(Context mContext, ArrayList<BookIndex> chapterortopicArray) {
		this.mContext = mContext;
		this.chapterortopicArray = chapterortopicArray;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		datamanager = new SettingDataManger(mContext);
		// The settings are read only here, so a size, color or font change shows only in an
		// adapter built after it.
		appsetting = datamanager.getAppSetting();
	}

	@Override
	public int getCount() {
		return chapterortopicArray.size();
	}

	@Override
	public BookIndex getItem(int position) {
		return chapterortopicArray.get(position);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		final BookIndex bookindexOBJ = chapterortopicArray.get(position);
		MyViewContain containMyview = null;
		// Only a brand-new row is inflated and searched for its children; the holder must be
		// stored as its tag, because recycled rows get their views back from the tag alone.
		if (convertview == null) {
			containMyview = new MyViewContain();
			convertview = mLayoutInflater.inflate(R.layout.bookchapterrow, null);
			containMyview.chaptername = (TextView) convertview.findViewById(R.id.chapterortitlename);
			containMyview.leftImg = (ImageView) convertview.findViewById(R.id.lefticon);
			convertview.setTag(containMyview);

		} else {
			containMyview = (MyViewContain) convertview.getTag();
		}

		// Assigning animation, Text and Image to the element
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.push_left_in);
		// Runs on recycled rows as well, so the slide-in replays each time a row scrolls into
		// view.
		convertview.startAnimation(animation);
		containMyview.chaptername.setText(bookindexOBJ.getBook_chapter_name());
		// A status of "1", compared without case, shows the chapter icon; any other value shows
		// the disabled icon.
		if (chapterortopicArray.get(position).get_status().equalsIgnoreCase("1"))
			containMyview.leftImg.setImageResource(R.drawable.chapter_icon_list);
		else
			containMyview.leftImg.setImageResource(R.drawable.disable_icon);
		
		
		// The id index is parsed as a decimal int, e.g. "12" is highlighted when the bookmark is
		// 12. Both branches set a color, so a recycled row never keeps an old highlight.
		if(datamanager.getchapterbookmark() == 
				Integer.parseInt(chapterortopicArray.get(position).getBook_id_index()))
			containMyview.chaptername.setTextColor(Color.parseColor("#017EFF"));
		else
			containMyview.chaptername.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
		containMyview.chaptername.setTextSize(appsetting.getArabicFont());
		String defaultfonts = mContext.getResources().getString(
				R.string.default_font);
		String regular = mContext.getResources().getString(R.string.regular);
		String BComposet = mContext.getResources().getString(R.string.BComposet);
		String kacstBook = mContext.getResources().getString(R.string.KacstBook);
		// The first style name is compared ignoring case, the other three exactly. When none
		// match, no typeface is set and a recycled row keeps its previous one. The matched font is
		// loaded from assets on every bind.
		if (defaultfonts.equalsIgnoreCase(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/AdobeArabic-Regular234.otf");
			containMyview.chaptername.setTypeface(mFont);
		} else if (regular.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/DroidNaskhRegular.ttf");
			containMyview.chaptername.setTypeface(mFont);
		} else if (BComposet.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/BCompset.ttf");
			containMyview.chaptername.setTypeface(mFont);
		} else if (kacstBook.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/KacstBook.ttf");
			containMyview.chaptername.setTypeface(mFont);
		}
		return convertview;
	}

	/**
	 * Holds the row's child views so getView skips findViewById on recycled rows.
	 */
	private static class MyViewContain {
		public TextView chaptername;
		public ImageView leftImg;
	}
}
