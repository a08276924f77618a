/*
 * Lists the topics of the chapter given in the "chapter_id" extra, read from SQLite, in a ListView
 * under a banner ad, and loads an interstitial ad. Tapping a topic stores its id as the topic
 * bookmark and opens DetailIndex for it. The top bar opens SearchIndex in search or favourites
 * mode, and a drop-down menu offers settings, rating, more apps, sharing and a Facebook page. In
 * onCreate the order matters: chapter_id and the title view must be set before AccessViews, which
 * queries and labels with them.
 */
package com.JaldaTix.UrduRecipes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Garbemex.adapters.TopicAdapter;
import com.Garbemex.database.SqliteHelper;
import com.Garbemex.ratesessions.AppSetting;
import com.Garbemex.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvivio.objects.DropDown;
import com.ralvivio.objects.DropDown.OndropDownButtonListener;
import com.ralvivio.objects.Topics;

import java.util.ArrayList;

public class TopicIndex extends Activity {
	private SqliteHelper db;
	private TopicAdapter topicAdapter;
    private ArrayList<Topics> topicArray;
	private ListView chapterList;
	private View favbuttontopbar,searchbuttonclick;
	private TextView topbartitle;
	private String chapter_id, BookNameString ;
	private InterstitialAd interstitialAd;
	/**
	 * Ad unit used by the interstitial that is loaded in onCreate and shown in onResume.
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private View Dropbutton;
	private DropDown menuContainer;
	private View DropDowncontain;
    private ImageView searchbutton,favbuttontopbarimg;
	private AppSetting appsetting;
	private SettingDataManger datamanager;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.bookchapter);

	// admob part
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest adrequest = new AdRequest.Builder().build();
		adview.loadAd(adrequest);

		// Loading is asynchronous, so onResume shows the ad only if it has finished loading by
		// then; otherwise it may appear on a later return to this screen.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);


		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest );
	// admob section end







		chapter_id = getIntent().getStringExtra("chapter_id");

		searchbuttonclick = findViewById(R.id.searchbuttonclick);
		searchbutton = (ImageView)findViewById(R.id.searchbutton);
		searchbutton.setImageResource(R.drawable.search_icon );
		searchbuttonclick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent gotosearch = new Intent(TopicIndex.this,SearchIndex.class);
				gotosearch.putExtra("classname","searchclass");
				startActivity(gotosearch);

			}
		});

		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();

		favbuttontopbarimg = (ImageView) findViewById(R.id.favbuttontopbar);
		favbuttontopbarimg.setImageResource( R.drawable.fav_tab_icon );
		favbuttontopbar = findViewById(R.id.favbuttonlayout);
		favbuttontopbar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Favourites open only when the database reports stored "fav" data; otherwise a
				// toast explains that the list is empty.
				if( db.favdatapresent("fav") )
				{
					Intent favclick = new Intent(TopicIndex.this,SearchIndex.class);
					favclick.putExtra("classname","favclass");
					startActivity(favclick);
				}
				else
				{
					Toast.makeText(TopicIndex.this, getResources().getString(
							R.string.empty_favoruit_list), Toast.LENGTH_LONG)
							.show();
				}

			}
		});



		// Must run before AccessViews, which writes the chapter heading into topbartitle; in the
		// reverse order that view would still be null.
		topbarOBJects();

		AccessViews();
		// Drop down menu part implemented here
		 /**
		  * Drop down menu buttons
		 **/
		Dropbutton = findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				menuContainer.showHideMenu();
			}
		});

		// Creates menuContainer, which the more-button and list-item listeners use when they are
		// tapped.
		managemydropdown();
		//DropDown part end

		chapterList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				menuContainer.hideMenu();
				// The topic id is stored as text and parsed here, so a non-numeric id would throw
				// NumberFormatException.
				datamanager.setTopicBookmark(Integer.parseInt( topicArray.get(position).getTopic_id_topics()));

				Intent movetoDetail = new Intent(TopicIndex.this, DetailIndex.class);
				// currentPosition carries the topic id, not the list index, and chaptertopics
				// carries the chapter id.
				movetoDetail.putExtra("classname","searchclass");
				movetoDetail.putExtra("currentPosition", topicArray.get(position)
						.getTopic_id_topics());
				movetoDetail.putExtra("chaptertopics", chapter_id);
				startActivity(movetoDetail);

			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Refreshes the list from the same topicArray whenever the screen is paused.
		topicAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}

		// A new listener replaces the previous one on each resume, so mPosition and mOffset
		// restart at 0 every time.
		chapterList.setOnScrollListener(new OnScrollListener() {
			int mPosition = 0;
			int mOffset = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int position = chapterList.getFirstVisiblePosition();
				int offset = 0;
				View v = chapterList.getChildAt(0);
				if (v != null) {
					offset = v.getTop();
				}

				// Both branches hide the menu, so any change of scroll state closes the drop-down
				// whatever the direction.
				if (mPosition < position
						|| (mPosition == position && mOffset < offset)) {
					menuContainer.hideMenu();
				} else {
					menuContainer.hideMenu();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	private void topbarOBJects() {

		topbartitle = (TextView) findViewById(R.id.topbartitle); // actually its heading;


	}

	private void AccessViews() {
		db = new SqliteHelper(this);
		// The topics are fetched for the chapter id from the intent; the same list backs the
		// adapter and the item-click lookups.
		topicArray = db.gettopicsindexinfo(chapter_id);
		chapterList = (ListView) findViewById(R.id.chapterlist);
		topicAdapter = new TopicAdapter(this, topicArray);
		chapterList.setAdapter(topicAdapter);
		// The heading comes from the first topic; a chapter with no topics keeps it empty.
		if (!topicArray.isEmpty()) {
			topbartitle.setText(topicArray.get(0).getTopic_belong_chapter());
		}
	}

	private void managemydropdown() {
		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(this, DropDowncontain);

		menuContainer.setOnbuttonListener(new OndropDownButtonListener() {

			@Override
			public void onSettingsClick() {
				menuContainer.hideMenu();
				Intent movetoSetting = new Intent(TopicIndex.this,
						SettingScreen.class);
				movetoSetting.putExtra("bookname", BookNameString);
				startActivity(movetoSetting);

			}

			@Override
			public void onRatusClick() {
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				// Opens this package's store listing through the market: scheme.
				rateintent.setData(Uri.parse("market://details?id="
						+ getPackageName()));
				startActivity(rateintent);

			}

			@Override
			public void onMoreAppClick() {
				// The market: search is for the publisher's apps rather than this app.
				String mrktlink = "market://search?q=pub:\"ExamplePublisher\"";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(mrktlink));
				startActivity(i);

			}

			@Override
			public void onInviteFriendsClick() {
				// Shares the web store link, because the market: scheme would not open for the
				// people receiving it.
				shareMsg("https://play.google.com/store/apps/details?id="
						+ getPackageName());

			}

			@Override
			public void onFblikeClick() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/examplepage"));
				startActivity(browserIntent);

			}
		});
	}

	private void shareMsg(String smsBody) {

		// Builds a plain-text share: the body, then "Send from:" on its own line, then the app
		// name and the publisher line, all shown in a "Share via" chooser.
		Intent sharingIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, smsBody
				+ "\nSend from:\n"
				+ getResources().getString(R.string.app_name)
				+ "\n by ExamplePublisher");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

}
