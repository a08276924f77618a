/*
 * Shows a full-screen splash and then moves to MainIndex. If the local database already holds the
 * book index, it moves on after 3 seconds. Otherwise, once online, it downloads the index after 4
 * seconds, stores it and then moves on. When the device is offline or the download fails, a dialog
 * that cannot be cancelled offers the Wi-Fi settings with a retry, or exit. The
 * getDataFromInternet task reports back to the UI only through the shared bookindexArray field,
 * where null means failure.
 */
package com.JaldaTix.UrduRecipes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.Garbemex.database.SqliteHelper;
import com.Garbemex.ratesessions.AppSetting;
import com.Garbemex.ratesessions.SettingDataManger;
import com.ralvivio.internet.JsonParsingClass;
import com.ralvivio.internet.ServiceHandler;
import com.ralvivio.objects.BookIndex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashScreen extends Activity implements OnClickListener {

	private View touchtoplay;
	private AppSetting appsetting;

	private ArrayList<NameValuePair> basicnamesArray;

	/**
	 * Filled from the database in onCreate and replaced by the background download; onPostExecute
	 * reads it, and null there means the request or parsing failed.
	 */
	private ArrayList<BookIndex> bookindexArray;
	private ServiceHandler servicehandler;
	private String bookindex_responce;
	private Handler mHandler;

	/**
	 * Created in onPreExecute and closed in onPostExecute of the same download.
	 */
	private ProgressDialog pDialog;
	private SqliteHelper db;
	private SettingDataManger datamanager;
    private Bitmap bitmap;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashscreen);
		// Must run before the database query below, because it creates db and servicehandler.
		AccessView();
		bookindexArray = new ArrayList<BookIndex>();

		bookindexArray = db.getbookindexinfo();

		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		String curren_date_today;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		curren_date_today = df.format(today);
		// The stored date is compared as text with today's yyyy-MM-dd string: a match stores "1",
		// and any other stored value, such as an earlier day, stores "0".
		if( appsetting.getCurrent_date().equalsIgnoreCase(curren_date_today) )
		{
			appsetting.setPenQOBJ("1");
			datamanager.storeAppSetting(appsetting);
		}
		else
		{
			appsetting.setPenQOBJ("0");
			datamanager.storeAppSetting(appsetting);
		}

		mHandler = new Handler();

		// An empty index means nothing has been saved yet, so it has to be downloaded before
		// MainIndex can be shown.
		if (bookindexArray.isEmpty()) {
			if( servicehandler.isOnline())
			{
				// The 4-second delay keeps the splash visible before the progress dialog appears.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						new getDataFromInternet().execute(getResources()
								.getString(R.string.bookindex_link));



					}
				}, 4000);
			}
			else
			{
				networkconnectioncheck();
			}
		}

		else {
			// The index is already cached, so the splash is only shown for 3 seconds.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					Intent gotomain = new Intent(SplashScreen.this,
							MainIndex.class);
					startActivity(gotomain);
					SplashScreen.this.finish();

				}
			}, 3000);
		}
	}

	private void AccessView() {
		db = new SqliteHelper(this);
		servicehandler = new ServiceHandler(this);
		touchtoplay = findViewById(R.id.touchtoplay);
		touchtoplay.setOnClickListener(this);
	}

	private Runnable changeAct = new Runnable() {

		@Override
		public void run() {
			Intent intent = new Intent(SplashScreen.this, MainIndex.class);
			startActivity(intent);
			SplashScreen.this.finish();
		}
	};

	@Override
	public void onClick(View v) {
		mHandler.removeCallbacks(changeAct);
		// Disabling the view stops repeated taps from opening the browser more than once; the
		// delayed runnable posted in onCreate stays queued.
		if (v == touchtoplay) {
			touchtoplay.setClickable(false);
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/examplepage"));
			startActivity(browserIntent);

		}
	}



	@SuppressLint("InlinedApi")
	private void networkconnectioncheck() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
			new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));

// set title
		alertDialogBuilder.setTitle(R.string.network_connection_check);

// set dialog message
		alertDialogBuilder
				.setMessage(R.string.please_check_yournetwork_connection)
				.setCancelable(false)
				.setPositiveButton(R.string.try_again,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// open the Wi-Fi settings screen
								Intent connectionintent = new Intent(
										Settings.ACTION_WIFI_SETTINGS);
								// Connectivity is checked at the moment of the tap, right after
								// the settings screen is launched; if the device is still offline
								// then, no retry is posted.
								startActivity(connectionintent);

		if( servicehandler.isOnline())
		{
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					new getDataFromInternet().execute(getResources().getString(R.string.bookindex_link));
				}
			}, 4000);
		}
	}
				}).setNegativeButton(R.string.exit,
						new DialogInterface.OnClickListener() {
							// Exit closes the dialog and finishes the splash without opening
							// MainIndex.
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								dialog.cancel();
								SplashScreen.this.finish();

							}
						});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();


	}


	private class getDataFromInternet extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

            pDialog = new ProgressDialog(SplashScreen.this);
            pDialog.setCancelable(false);
			pDialog.setMessage(getResources().getString(R.string.downloadingfile_wait));
			pDialog.show();

		}

		@Override
		protected Void doInBackground(String... params) {
			try {

                // The request posts a single form field, Data=Categories, to the URL taken from
                // bookindex_link.
                basicnamesArray = new ArrayList<NameValuePair>();
                basicnamesArray.add(new BasicNameValuePair("Data", "Categories"));
				String url = params[0];
				// Making a request to url and getting response
				String jsonStr1 = servicehandler.makeServiceCall(url,
						ServiceHandler.POST, basicnamesArray);
				// A reply containing "!Error!" is treated like a failed request and sets the list
				// to null.
				if (!jsonStr1.contains("!Error!")) {
					JsonParsingClass jsonparsingOBJ = new JsonParsingClass();
					bookindexArray = jsonparsingOBJ.GetBookIndexJson(jsonStr1);
					// Only a non-empty parsed list is written to the database; an empty list is
					// not null, so it still leads to MainIndex.
					if (!bookindexArray.isEmpty()) {
						db.addBookIndex(bookindexArray);
					}
				}
				else
                {
                    bookindexArray = null;
                }
			} catch (Exception e) {
				// As for an error reply: onPostExecute shows the connection dialog for null.
				bookindexArray = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// onPostExecute already runs on the main thread, so the runOnUiThread calls below
				// run the dialog at once.
				pDialog.cancel();
				pDialog.dismiss();
                if( bookindexArray == null )
                {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            networkconnectioncheck();
                        }
                    });
                }
                else
                {
                    Intent movetonext = new Intent(SplashScreen.this,
                            MainIndex.class);
                    startActivity(movetonext);

                    SplashScreen.this.finish();
                }
			} catch (Exception ex) {
				// Any exception while closing the progress dialog or starting MainIndex also falls
				// back to the connection dialog.
				runOnUiThread(new Runnable() {
					public void run() {
						networkconnectioncheck();
					}
				});
			}
		}
	}

}
