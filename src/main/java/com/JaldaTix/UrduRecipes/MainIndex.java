/*
 * Shows the recipe book's chapter list from the local SQLite store and opens a chapter's topic
 * screen once its image zip and topic list are available. A tap first checks storage permission.
 * It then either opens TopicIndex directly or downloads the chapter zip through ZipDownloader;
 * when no topics are stored, getSpecificTopicfrominternet afterwards fetches, parses and saves
 * them, marks the chapter and opens TopicIndex. The fields chapter_id, chapter_name,
 * topic_index_Array and zipDownloader carry the tapped chapter between the click handler, the
 * download callback and the task. Back press toggles an in-layout exit panel, and a drop-down menu
 * offers sharing, rating, store links and settings.
 */
package com.JaldaTix.UrduRecipes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Garbemex.adapters.MainAdapter;
import com.Garbemex.database.SqliteHelper;
import com.Garbemex.ratesessions.AppSetting;
import com.Garbemex.ratesessions.SettingDataManger;
import com.MyQalam.zipDownloadingUtils.ZipDownloader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvivio.internet.JsonParsingClass;
import com.ralvivio.internet.ServiceHandler;
import com.ralvivio.objects.BookIndex;
import com.ralvivio.objects.DropDown;
import com.ralvivio.objects.Topics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainIndex extends Activity {
	private TextView BookName;
	private ListView bookIndexList;
	private ArrayList<BookIndex> bookIndexArray;
	private ServiceHandler serviceHandler;
	private ProgressDialog pDialog;
	private List<NameValuePair> params;
	private MainAdapter main_adapter;
	private ImageView searchbutton;
	private View searchbuttonclick;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private SqliteHelper db;
	private File cachedir;
	private Handler mHandler;
	private Thread t;
	private ArrayList<Topics> topic_index_Array;
	private String chapter_name, chapter_id;
	private String notshowDilogString = "DontShow";
	private String showexitdialogstring = "abc";
	private ArrayList<NameValuePair> basicnamesArray;
	private String image_url;
	private int minutes_count = 0;
	private DropDown menuContainer;
	private View DropDowncontain;
	private View Dropbutton;
	/**
	 * Position of the last tapped chapter; onResume scrolls the list back to it when the user
	 * returns from another screen.
	 */
	private int saved_index_pos;
	/**
	 * Chapter image archives are fetched from this folder by chapter id, as built in
	 * downloadChapterImages.
	 */
	private static String imagesUrlLink = "https://www.recipes-host.example/admin/urdu_recipes/imgs/";
	private ZipDownloader zipDownloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title removal has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mainindex);
		AdView adview = (AdView) findViewById(R.id.adview);
		AdView exit_adview = (AdView) findViewById(R.id.adview_exit_banner);
		// One request object serves both the top banner and the banner inside the exit panel.
		AdRequest adrequest = new AdRequest.Builder().build();
		adview.loadAd(adrequest);
		exit_adview.loadAd(adrequest);
		topic_index_Array = new ArrayList<>();
		db = new SqliteHelper(this);
		// The click handler reads chapters from this list by position, so it has to stay the same
		// list the adapter shows; AccessViews and onResume reload both together.
		bookIndexArray = db.getbookindexinfo();
		serviceHandler = new ServiceHandler(this);

		searchbuttonclick = findViewById(R.id.searchbuttonclick);
		searchbutton = (ImageView) findViewById(R.id.searchbutton);
		searchbutton.setImageResource(R.drawable.search_icon);
		// LayoutWork must run before AccessViews, because AccessViews sets the adapter on
		// bookIndexList.
		LayoutWork();
		AccessViews();
		topbarOBJects();
		Dropbutton = findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				menuContainer.showHideMenu();
			}
		});
		searchbuttonclick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent gotoseacrch = new Intent(MainIndex.this,
						SearchIndex.class);
				gotoseacrch.putExtra("classname", "searchclass");
				startActivity(gotoseacrch);
			}
		});

		// Creates menuContainer, which the click listeners and the scroll listener call, so it is
		// set before any of them can fire.
		managemydropdown();

		bookIndexList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				menuContainer.hideMenu();
				// Below API 23 storage permission is granted at install, so the flag stays true
				// and the chapter opens without a runtime check.
				Boolean isPermission = true;
				saved_index_pos = position;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (ContextCompat.checkSelfPermission(MainIndex.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// When the permission is missing it is requested with code 12 and this tap
						// goes no further.
						isPermission = false;
						requestPermissions(
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								12);
					} else {
						isPermission = true;
					}
				}
				if (isPermission) {
					// These fields are read later by the download callback and by
					// getSpecificTopicfrominternet, so they must describe the tapped chapter
					// before either runs.
					chapter_name = bookIndexArray.get(position)
							.getBook_chapter_name();
					chapter_id = bookIndexArray.get(position).getId_index();
					topic_index_Array = db.gettopicsindexinfo(bookIndexArray
							.get(position).getId_index());
					// downloadChapterImages uses this field, so it must be set to the tapped
					// chapter's id before any download starts.
					zipDownloader = new ZipDownloader(MainIndex.this,
							bookIndexArray.get(position).getId_index());
					// With stored topics, the chapter opens directly only when areImagesPresent
					// accepts the topic count; otherwise the zip is fetched again. With no stored
					// topics, the zip is fetched first and the topics are downloaded after it
					// completes.
					if (!topic_index_Array.isEmpty()) {
						if (zipDownloader
								.areImagesPresent(topic_index_Array.size())) {
							Intent gototopicScreen = new Intent(
									MainIndex.this, TopicIndex.class);
							gototopicScreen.putExtra("chapter_id", chapter_id);
							startActivity(gototopicScreen);
						} else {
							// Stored topics but missing images: only the zip is fetched, and the
							// completion callback then opens TopicIndex because topic_index_Array
							// is not empty.
							if (serviceHandler.isOnline()) {
								downloadChapterImages(bookIndexArray.get(position)
										.getId_index());
							} else {
								networkconnectioncheck();
							}

						}
					} else {
						if (serviceHandler.isOnline()) {
							downloadChapterImages(bookIndexArray.get(position)
									.getId_index());
						} else {
							networkconnectioncheck();
						}
					}
				}
			}
		});

	}

	/**
	 * Toggles the exit panel, so a second back press hides it again. The button listeners are set
	 * on each call, and each set replaces the earlier listener.
	 */
	private void showExit() {
		LinearLayout backpress_layout = (LinearLayout) findViewById(R.id.backpress_linear);
		// A clickable panel consumes touches, so taps on its background do not reach the list
		// beneath.
		backpress_layout.setClickable(true);
		if (backpress_layout.getVisibility() == View.GONE) {
			backpress_layout.setVisibility(View.VISIBLE);
		} else {
			backpress_layout.setVisibility(View.GONE);
		}
		Button exit_btn = (Button) findViewById(R.id.exit_btn);
		Button more_btn = (Button) findViewById(R.id.more_btn);
		Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
		exit_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainIndex.this.finish();
				// finishAffinity also closes the activities below this one in the task; it exists
				// from API 16, hence the check against 15.
				if (android.os.Build.VERSION.SDK_INT > 15) {
					finishAffinity();
				} else {
					MainIndex.this.finish();
				}
			}
		});
		more_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the store's search for the publisher's other apps.
				String MARKET = "market://search?q=pub:\"SamplePublisher\"";

				Intent i = new Intent(android.content.Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				startActivity(i);
			}
		});
		cancel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				backpress_layout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Builds the archive address from the chapter id: id "7" gives imagesUrlLink + "7.zip". The
	 * download runs on the zipDownloader created for the tapped chapter, which shows the waiting
	 * message while it runs.
	 */
	private void downloadChapterImages(String id) {
		zipDownloader.setProgressDialogMsg(getResources().getString(
				R.string.downloadingfile_wait));
		String final_link = imagesUrlLink + id + ".zip";
		zipDownloader.StartDownloading(final_link, false);

		zipDownloader
				.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {

					@Override
					public void onError(String error) {
						// Any download error shows the connection dialog rather than opening the
						// chapter.
						networkconnectioncheck();
					}

					@Override
					public void onCompleteSuccessfuly() {
						// An empty list means the chapter had no stored topics, so they are
						// fetched now that the images are in place; otherwise the topic screen
						// opens straight away.
						if (topic_index_Array.isEmpty()) {
							if (serviceHandler.isOnline()) {
								// The endpoint comes from the bookindex_link string resource; the
								// task sends chapter_id and names topics with chapter_name.
								new getSpecificTopicfrominternet()
										.execute(getResources().getString(
												R.string.bookindex_link));
							} else {
								networkconnectioncheck();
							}
						} else {
							Intent gototopicScreen = new Intent(
									MainIndex.this, TopicIndex.class);
							gototopicScreen.putExtra("chapter_id", chapter_id);
							startActivity(gototopicScreen);
						}
					}
				});
	}

	/**
	 * Attaches the drop-down menu to the dropdowncontainer view and routes each menu button to its
	 * action.
	 */
	private void managemydropdown() {
		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(this, DropDowncontain);
		menuContainer
				.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

					@Override
					public void onInviteFriendsClick() {
						// The share link is built from getPackageName, so it always points at the
						// installed app's store page.
						shareMsg("https://play.google.com/store/apps/details?id="
								+ getPackageName());
					}

					@Override
					public void onFblikeClick() {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://www.facebook.com/samplepublisher"));
						startActivity(browserIntent);
					}

					@Override
					public void onMoreAppClick() {
						String mrktlink = "market://search?q=pub:\"SamplePublisher\"";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(mrktlink));
						startActivity(i);
					}

					@Override
					public void onRatusClick() {
						Intent rateintent = new Intent(Intent.ACTION_VIEW);
						rateintent
								.setData(Uri.parse("market://details?id="
										+ getPackageName()));
						startActivity(rateintent);
					}

					@Override
					public void onSettingsClick() {
						// The menu is closed before leaving, so it is not left open when this
						// screen returns.
						menuContainer.hideMenu();
						Intent movetoSetting = new Intent(MainIndex.this,
								SettingScreen.class);
						startActivity(movetoSetting);
					}
				});
	}

	/**
	 * Sends plain text through the system chooser, with the app name and publisher line appended
	 * after the given body.
	 */
	private void shareMsg(String smsBody) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, smsBody + "\nSend from:"
				+ "\n" + getResources().getString(R.string.app_name) + "\n"
				+ " by SamplePublisher");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads chapters each time the screen returns and swaps in a new adapter, keeping the
		// list and bookIndexArray as one list for the click handler.
		bookIndexArray = db.getbookindexinfo();
		main_adapter = new MainAdapter(MainIndex.this, bookIndexArray);
		bookIndexList.setAdapter(main_adapter);
		main_adapter.notifyDataSetChanged();

		bookIndexList.setOnScrollListener(new OnScrollListener() {
			int mPosition = 0;
			int mOffset = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int offset = 0;
				int position = bookIndexList.getFirstVisiblePosition();
				// With no child laid out yet, the offset stays 0.
				View v = bookIndexList.getChildAt(0);
				if (v != null) {
					offset = v.getTop();
				}
				if (mPosition >= position
						&& (mPosition != position || mOffset >= offset)) {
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
		// Posting defers setSelection until the list has laid out the new adapter; selecting
		// earlier can be lost.
		bookIndexList.post(new Runnable() {
			@Override
			public void run() {
				bookIndexList.setSelection(saved_index_pos);
			}
		});
	}

	private void topbarOBJects() {
		BookName = (TextView) findViewById(R.id.topbartitle);
		BookName.setText(""
				+ getResources().getString(R.string.arabic_hadith_book));

	}

	private void LayoutWork() {
		bookIndexList = (ListView) findViewById(R.id.mainlist);
	}

	private void AccessViews() {
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		db = new SqliteHelper(this);
		bookIndexArray = db.getbookindexinfo();
		main_adapter = new MainAdapter(this, bookIndexArray);
		bookIndexList.setAdapter(main_adapter);
		serviceHandler = new ServiceHandler(MainIndex.this);
		// Created on the main thread, so runnables posted to it run there.
		mHandler = new Handler();
	}

	@Override
	public void onBackPressed() {
		showExit();

	}

	@SuppressLint("InlinedApi")
	private void networkconnectioncheck() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				new ContextThemeWrapper(MainIndex.this,
						android.R.style.Theme_Holo_Light_Dialog));
		alertDialogBuilder.setTitle(R.string.network_connection_check);
		alertDialogBuilder
				.setMessage(R.string.please_check_yournetwork_connection)
				.setCancelable(false)
				.setPositiveButton(R.string.try_again,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent connectionintent = new Intent(
										Settings.ACTION_WIFI_SETTINGS);
								startActivity(connectionintent);
								if (serviceHandler.isOnline()) {
									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
										}
									}, 2000);
								}
							}
						})
				.setNegativeButton(R.string.exit,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								dialog.cancel();
								MainIndex.this.finish();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Fetches the tapped chapter's topics from the server, stores them in SQLite and opens
	 * TopicIndex. A null topic_index_Array is the failure signal from doInBackground to
	 * onPostExecute.
	 */
	private class getSpecificTopicfrominternet extends
			AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is not cancelable, so the user waits until onPostExecute closes
			// it.
			pDialog = new ProgressDialog(MainIndex.this);
			pDialog.setCancelable(false);
			pDialog.setMessage(getResources().getString(
					R.string.downloadingfile_wait));
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// POST body: Data=Recipes and Cid=<chapter id>.
				basicnamesArray = new ArrayList<NameValuePair>();
				basicnamesArray.add(new BasicNameValuePair("Data",
						"Recipes"));
				basicnamesArray.add(new BasicNameValuePair(
						"Cid", chapter_id));
				String url = params[0];
				String jsonStr1 = serviceHandler.makeServiceCall(url,
						ServiceHandler.POST, basicnamesArray);
				// The server reports failure with "!Error!" in the body, and that reply is handled
				// like a network failure.
				if (jsonStr1.contains("!Error!")) {
					topic_index_Array = null;
				} else {
					JsonParsingClass jsonparsingOBJ = new JsonParsingClass();
					topic_index_Array = jsonparsingOBJ.TopicsForSpeChap(jsonStr1, chapter_name);
					// Only a non-empty list is saved. An empty list is still not null, so
					// onPostExecute marks the chapter and opens TopicIndex with no topics.
					if (!topic_index_Array.isEmpty()) {
						db.addTopicsInfodb(topic_index_Array);
					}
				}
			} catch (Exception e) {
				// As for an error reply: onPostExecute shows the connection dialog for null.
				topic_index_Array = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// The dialog is closed before branching, so it never stays over the error dialog
				// or the next screen.
				pDialog.cancel();
				pDialog.dismiss();
				if (topic_index_Array == null) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							networkconnectioncheck();
						}
					});
				} else {
					System.out.println("ther_chap_did" + chapter_id);
					// Status 1 is recorded for the chapter once its topics have been fetched,
					// whether or not any came back.
					db.updateStatus(1, chapter_id);
					Intent movetonext = new Intent(MainIndex.this,
							TopicIndex.class);
					movetonext.putExtra("chapter_id", chapter_id);
					startActivity(movetonext);
				}

			} catch (Exception e) {
				// Any failure while finishing, such as a dialog that was never created, also falls
				// back to the connection dialog.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						networkconnectioncheck();
					}
				});
			}
		}
	}

}
