/*
 * Runs one screen in two modes, picked by the "classname" intent extra: topic search, or a list of
 * favourite topics. In search mode, the submit handler reads the autocomplete box, asks
 * SqliteHelper for matching topics, stores the query as a future suggestion, and then shows the
 * results or a centred custom toast. In favourites mode, class_type_selection loads the topics
 * marked "fav" and returns to MainIndex when there are none. topicsArray is shared by the list
 * adapter and the item click handler, which sends the tapped row's topic and chapter ids to
 * DetailIndex.
 */
package com.JaldaTix.UrduRecipes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Garbemex.adapters.SearchAdapter;
import com.Garbemex.database.SqliteHelper;
import com.Garbemex.ratesessions.AppSetting;
import com.Garbemex.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvivio.objects.DropDown;
import com.ralvivio.objects.Topics;

import java.util.ArrayList;

public class SearchIndex extends Activity {
	private TextView BookName;
	private SearchAdapter searchAdapter;
	private SqliteHelper db;
	/**
	 * Holds the rows currently shown in searched_list, from either a search or the favourites
	 * load; the item click handler indexes into it by list position, so it must stay the same list
	 * the adapter was given.
	 */
	private ArrayList<Topics> topicsArray;
	/**
	 * classname comes from the launching intent; "searchclass" (any case) selects search mode and
	 * any other value selects favourites. inputSearchString holds the last submitted query.
	 */
	private String classname,inputSearchString;
	private DropDown menuContainer;
	private View Dropbutton,crossbutton;
	private View DropDowncontain,submitt,searchlayout,searchbuttonclick;
	/**
	 * Past queries from the database, offered as autocomplete suggestions.
	 */
	private ArrayList<String> temp;
	private ArrayAdapter<String> adapter;
	private ImageView homebuttonimg;
	private AutoCompleteTextView inputsearchedit;
	private AppSetting appsetting;
	private SettingDataManger  datamanager;
	private ListView searched_list;
	/**
	 * Built anew in every onResume, so the click and back handlers use the instance from the
	 * latest resume.
	 */
	CustomKeyboard mCustomKeyboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, which is why this
		// call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.searchindex);
		AdView adview =	(AdView)findViewById(R.id.adview);
		AdRequest adrequest =new AdRequest.Builder().build();
		adview.loadAd(adrequest);
		
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		classname=getIntent().getStringExtra("classname");
		searchbuttonclick=findViewById(R.id.searchbuttonclick);	
		
		db=new SqliteHelper(this);
		crossbutton = findViewById(R.id.crossbutton);
		searchlayout = findViewById(R.id.searchlayout);
		inputsearchedit=(AutoCompleteTextView) findViewById(R.id.inputsearchedit);
		submitt=findViewById(R.id.submitt);
		searched_list=(ListView)findViewById(R.id.searched_list);
		
		
		// Must run before class_type_selection, because that method writes the title into
		// BookName, which is found here.
		topbarOBJects();
		temp= db.getSuggestionsArray();
		// The suggestion adapter is built only when stored suggestions exist; otherwise adapter
		// stays null and the box offers none.
		if (temp.size() != 0){
			adapter = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,temp);
		}
		// Also called from onResume, so favourites are reloaded whenever the screen comes back to
		// the front.
		class_type_selection();
		inputsearchedit.setAdapter(adapter);
		searchbuttonclick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent gobacktomain=new Intent(SearchIndex.this,MainIndex.class);
				finish();
				// CLEAR_TOP removes any activities above an existing MainIndex in the task instead
				// of stacking a new copy on top of them.
				gobacktomain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(gobacktomain);	
			}
		});
		
		submitt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputSearchString=inputsearchedit.getText().toString();
				if(mCustomKeyboard.isCustomKeyboardVisible()==true){
					mCustomKeyboard.hideCustomKeyboard();
			}
				// Input such as "   " trims to length 0 and goes to the else branch with the
				// toast, while "daal" passes and is searched.
				if (!inputSearchString.equals("") && !inputSearchString.equalsIgnoreCase(" ")&& inputSearchString.trim().length() != 0){
					if (inputSearchString.trim().length() > 0){
						// The untrimmed text is used both for the query and for the stored
						// suggestion.
						topicsArray = db.getsearchindexinfo(inputSearchString);
						db.addSuggestionstoTable(inputSearchString);
					}
					if(topicsArray.size()>0){
						searched_list.setVisibility(View.VISIBLE);
							searchAdapter = new SearchAdapter(SearchIndex.this,topicsArray);
							searched_list.setAdapter(searchAdapter);
					}
					else{
						// No match hides the list and shows the yellow_toast layout centred for
						// the long duration; blank input below gets the same toast.
						searched_list.setVisibility(View.GONE);
						Context context = getApplicationContext();
						LayoutInflater inflater = getLayoutInflater(); 
						View customToastroot = inflater.inflate(R.layout.yellow_toast, null);
						Toast customtoast = new Toast(context);
						customtoast.setView(customToastroot);
						customtoast.setGravity(Gravity.CENTER, 0, 0);
						customtoast.setDuration(Toast.LENGTH_LONG);
						customtoast.show();					
					}
				}
				else{
					searched_list.setVisibility(View.GONE);
					Context context = getApplicationContext();
					LayoutInflater inflater = getLayoutInflater(); 
					View customToastroot = inflater.inflate(R.layout.yellow_toast, null);
					Toast customtoast = new Toast(context);
					customtoast.setView(customToastroot);
					customtoast.setGravity(Gravity.CENTER, 0, 0);
					customtoast.setDuration(Toast.LENGTH_LONG);
					customtoast.show();	
				}
			}
		});
		
		crossbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputsearchedit.setText("");
				// Only the text and the stored query are reset; the list keeps showing its
				// previous results.
				inputSearchString=null;
			}
		});
		
		Dropbutton = findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menuContainer.showHideMenu();
			}
		});
		
		searched_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					Intent	gotoFav=new Intent(SearchIndex.this,DetailIndex.class);
					// position indexes topicsArray, the list backing the adapter, so the ids
					// belong to the tapped row.
					gotoFav.putExtra("currentPosition", topicsArray.get(position).getTopic_id_topics());
					gotoFav.putExtra("chaptertopics", topicsArray.get(position).getChapter_id_topics());
				// DetailIndex gets "searchclass" or "favclass" depending on which mode this screen
				// was opened in.
				if(classname.equalsIgnoreCase("searchclass")){
					gotoFav.putExtra("classname", "searchclass");
					searched_list.setVisibility(View.GONE);
				}
				else{
					gotoFav.putExtra("classname", "favclass");
				}	
				inputsearchedit.setText(""); 
				startActivity(gotoFav);
			} 
		});
		// Assigns menuContainer; the drop button listener reads it only when clicked, so the
		// assignment here comes first.
		managemydropdown();
	}
	/**
	 * Switches the layout between modes; in favourites mode it also loads the rows and the
	 * adapter.
	 */
	private void class_type_selection() {
		if(classname.equalsIgnoreCase("searchclass")){
			searchlayout.setVisibility(View.VISIBLE);
			searched_list.setVisibility(View.GONE);
			BookName.setText(""+getResources().getString(R.string.search));
		}
		else{
			BookName.setText(""+getResources().getString(R.string.favoruit));
			searchlayout.setVisibility(View.GONE);
			searched_list.setVisibility(View.VISIBLE);
			topicsArray = db.getfavtopics("fav");			
			
			if(topicsArray.size()>0){
				searchAdapter = new SearchAdapter(this,topicsArray);
				searched_list.setAdapter(searchAdapter);
				searchAdapter.notifyDataSetChanged();
			}
			else{
				Intent gobacktomain=new Intent(SearchIndex.this,MainIndex.class);
				finish();
				gobacktomain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(gobacktomain);						
			}
		}
	}
	
	protected void onResume() {
		super.onResume();
		class_type_selection();
		// The keyboard is recreated and attached to the search box each resume, then hidden if it
		// shows, so the screen starts without it.
		mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.qwerty);
		mCustomKeyboard.registerEditText(R.id.inputsearchedit);
		if(mCustomKeyboard.isCustomKeyboardVisible()==true){
			mCustomKeyboard.hideCustomKeyboard();
		}
	}
	/**
	 * A first back press only hides the custom keyboard; the activity is left only when the
	 * keyboard is already hidden.
	 */
	@Override
	public void onBackPressed (){
	if(mCustomKeyboard.isCustomKeyboardVisible()==true){
		mCustomKeyboard.hideCustomKeyboard();
	}
	else{
	    super.onBackPressed(); 
		}
	} 
	/**
	 * Wires the menu actions: the app's store page via a market: URI, a publisher search, a web
	 * page, sharing, and the settings screen.
	 */
	private void managemydropdown() {
		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(SearchIndex.this,DropDowncontain);
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
			@Override
			public void onRatusClick() {
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id="+getPackageName()));
				startActivity(rateintent);
			}

			@Override
			public void onMoreAppClick() {
				String mrktlink = "market://search?q=pub:\"ExamplePublisher\"";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(mrktlink));
				startActivity(i);
			}

			@Override
			public void onFblikeClick() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepublisher"));
				startActivity(browserIntent);
			}

			@Override
			public void onInviteFriendsClick() {
				shareMsg("https://play.google.com/store/apps/details?id="+getPackageName());
			}
			@Override
			public void onSettingsClick() {
				// The menu is hidden before leaving, so it is closed when the user returns.
				menuContainer.hideMenu();
				Intent movetoSetting =new Intent(SearchIndex.this,SettingScreen.class);
				startActivity(movetoSetting);
			}
		});
	}
	private void topbarOBJects() {
		BookName=(TextView) findViewById(R.id.topbartitle);
		homebuttonimg =(ImageView) findViewById(R.id.searchbutton);
		// Gives the top-bar button the chapter icon; its container's click returns to MainIndex.
		homebuttonimg.setImageResource(R.drawable.chapter_icon);
	}
	/**
	 * Appends a fixed sign-off with the app name after the given text and wraps the send intent in
	 * a chooser, so the user picks the target app each time.
	 */
	private void shareMsg(String smsBody)
	{
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, smsBody+"\n" +"Send from:\n"+  getResources().getString(R.string.app_name) +"\n by ExamplePublisher");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
}
