/*
 * Shows one recipe topic full screen: its text, title, chapter name and an optional image from app
 * storage, plus ads, a favourite toggle, sharing and a drop-down menu. The intent extras choose
 * the topic list, which is either a chapter's topics from the search screen or every favourite,
 * and the starting topic id. onCreate finds the views, applies the saved font size, color and
 * style, then looks up the start topic. The other handlers move currentPosition along topicArray,
 * and SetTextToView redraws text, favourite state and image for the new index.
 */
package com.JaldaTix.UrduRecipes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.Garbemex.database.SqliteHelper;
import com.Garbemex.ratesessions.AppSetting;
import com.Garbemex.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvivio.objects.DropDown;
import com.ralvivio.objects.Topics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity listens for its own clicks, so onClick dispatches on view id for the navigation,
 * share, favourite, search and favourites-list controls.
 */
public class DetailIndex extends Activity implements View.OnClickListener {
	private TextView detailtext, bookchap,titleheading,BookName;
	private ImageView searchbutton,img_from_detail;
	private Button nextButton, prevButton, shareButton, favButton;
	private View searchbuttonclick,favbuttontopbar,Dropbutton,DropDowncontain;
	/**
	 * Index into topicArray of the shown topic; every display, share and favourite call reads the
	 * topic at this index.
	 */
	private int currentPosition;
	/**
	 * Filled once by OBJectsCreation from the database and not reloaded while the activity is
	 * open.
	 */
	private ArrayList<Topics> topicArray;
	private ScrollView scrollview;
	private SqliteHelper db;
	private ArrayList<Topics> favArray;
	private Boolean dataPresence;
	private String ClassName="DetailIndex";
	private String currentTopicId,chaptertopics,BookNameString;
	private String class_name;
	private ImageView favbuttontopbarimg;
	private AppSetting appsetting;
	private SettingDataManger datamanager;
	private DropDown menuContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title bar in the activity
		//This activity runs in the Fullscreen mode
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				// requestWindowFeature above must run before setContentView, or Android rejects
				// it; these flags hide the status bar.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.detailindex);
		AdView adview = (AdView)findViewById(R.id.adview);
		AdRequest adrequest = new AdRequest.Builder().build();
		adview.loadAd(adrequest);
		// The stored settings supply the font size, color and style applied after the views are
		// found.
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		// initialization with the object creations
		db = new SqliteHelper(this);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		searchbuttonclick = findViewById(R.id.searchbuttonclick);
		searchbutton = (ImageView) findViewById(R.id.searchbutton);
		img_from_detail = (ImageView) findViewById(R.id.img_from_detail);
		searchbutton.setImageResource(R.drawable.search_icon);
		searchbuttonclick.setOnClickListener(this);
		bookchap = (TextView) findViewById(R.id.bookchap);
		// These three extras drive OBJectsCreation; the "classname" extra must be present, because
		// equalsIgnoreCase is called on it.
		class_name = getIntent().getStringExtra("classname");
		currentTopicId = getIntent().getStringExtra("currentPosition");
		chaptertopics = getIntent().getStringExtra("chaptertopics");
		bookchap.setVisibility(View.GONE);
		// objects creations and button
		OBJectsCreation();
		topbarOBJects();
		Accessviews();
		ButtonListners();
		fontsstyling();
		// The same size is used for the body and the title, so both scale together from one
		// setting.
		detailtext.setTextSize(appsetting.getArabicFont());
		detailtext.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
		titleheading.setTextSize(appsetting.getArabicFont());
	
		
		Dropbutton = findViewById(R.id.morebuttonlayout);
		// The listener uses menuContainer, which managemydropdown assigns below; clicks only
		// arrive after onCreate returns, so it is set by then.
		this.Dropbutton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) 
			{
				menuContainer.showHideMenu();
				
			}
		});
		
		managemydropdown();
		
		favbuttontopbarimg.setImageResource(R.drawable.fav_tab_icon);
		

					
		// Linear search for the topic whose id equals the "currentPosition" extra; if none
		// matches, nothing is shown and currentPosition ends equal to topicArray.size().
		for (currentPosition = 0; currentPosition < topicArray.size(); currentPosition++) 
		{
			if (topicArray.get(currentPosition).getTopic_id_topics().equals(currentTopicId)) 
			{
				SetTextToView();
				break;
			}
		}

	}
	/**
	 * Picks one asset font from the saved style name and sets it on all four text views; if the
	 * name matches none of the four strings, the views keep their layout fonts.
	 */
	private void fontsstyling() {
		String defaultfonts = getResources().getString(R.string.default_font);
		String regular = getResources().getString(R.string.regular);
		String BComposet = getResources().getString(R.string.BComposet);
		String kacstBook = getResources().getString(R.string.KacstBook);
		// Only this first comparison ignores case; the other three need an exact match.
		if(defaultfonts.equalsIgnoreCase(appsetting.getArabicFontStyle()))
		{
			Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/AdobeArabic-Regular234.otf");
			detailtext.setTypeface(mFont);
			titleheading.setTypeface(mFont);
			BookName.setTypeface(mFont);
			bookchap.setTypeface(mFont);
		}
		else if(regular.equals(appsetting.getArabicFontStyle()))
		{
			Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/DroidNaskhRegular.ttf");
			detailtext.setTypeface(mFont);
			titleheading.setTypeface(mFont);
			BookName.setTypeface(mFont);
			bookchap.setTypeface(mFont);
		}
		else if(BComposet.equals(appsetting.getArabicFontStyle()))
		{
			Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/BCompset.ttf");
			detailtext.setTypeface(mFont);
			titleheading.setTypeface(mFont);
			BookName.setTypeface(mFont);
			bookchap.setTypeface(mFont);
		}
		else if(kacstBook.equals(appsetting.getArabicFontStyle()))
		{
			Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/KacstBook.ttf");
			detailtext.setTypeface(mFont);
			titleheading.setTypeface(mFont);
			BookName.setTypeface(mFont);
			bookchap.setTypeface(mFont);
		}
	
	}
	private void topbarOBJects() 
	{
		BookName = (TextView) findViewById(R.id.topbartitle);
		favbuttontopbar = findViewById(R.id.favbuttonlayout);
		favbuttontopbarimg = (ImageView) findViewById(R.id.favbuttontopbar);
		favbuttontopbar.setOnClickListener(this);

		
		
		
	}
	
	/**
	 * Redraws everything for the topic at currentPosition; it is called at start and after each
	 * successful prev or next step.
	 */
	private void SetTextToView() 
	{
		// ".txt" is stripped from the detail and name values, while the chapter name is shown as
		// stored.
		detailtext.setText(topicArray.get(currentPosition).getDetail_topics().replace(".txt", ""));
		titleheading.setText(topicArray.get(currentPosition).getTopic_name_topics().replace(".txt", ""));
		BookName.setText(topicArray.get(currentPosition).getTopic_belong_chapter());
		
		// set the fav button background according to the favourite state
		if (db.checkFav(topicArray.get(currentPosition).getTopic_id_topics()).equalsIgnoreCase("0")) {
			
			// checkFav returning "0" gives the fav_btn background, and any other value gives
			// unfav_btn.
			favButton.setBackgroundResource(R.drawable.fav_btn);
		} else {
			
			favButton.setBackgroundResource(R.drawable.unfav_btn);
		}

		image_set_fromSD();
		// Posted so the scroll runs after the new text has been laid out.
		scrollview.post(new Runnable() {

			@Override
			public void run() {
				scrollview.scrollTo(0, scrollview.getTop() - 20);
			}
		});
	}
	private Bitmap b;
	
	/**
	 * Loads the image at <app external files dir>/.Recipies/<chapter id>/<topic id>.jpg into
	 * img_from_detail; for chapter 3 and topic 12 that is .Recipies/3/12.jpg.
	 */
	private void image_set_fromSD()
	{
		FileInputStream streamIn = null;
		try {
			streamIn = new FileInputStream(new File(getExternalFilesDir(null), "/.Recipies" + "/"+ topicArray.get(
					currentPosition).getChapter_id_topics() + "/" + topicArray.get(currentPosition).getTopic_id_topics() + ".jpg"));
		
		
		 } catch (FileNotFoundException e) 
		   {
		   e.printStackTrace();
		    }
		 // When the file is missing, the exception is only printed and streamIn stays null before
		 // it is decoded here.
		 Bitmap bitmap = BitmapFactory.decodeStream(streamIn);
		  img_from_detail.setImageBitmap(bitmap);
		try {
			if (streamIn != null) {
				streamIn.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
							
	}

	// testing existence of EXTERNAL STORAGE
	private boolean isSdAvailable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * markFavUnfav flips the stored state and returns the new one, which picks the background
	 * here.
	 */
	@SuppressWarnings("deprecation")
	private void toggleFavourite() {
		String val = db.markFavUnfav(topicArray.get(currentPosition).getTopic_id_topics());
		// Here "0" selects unfav_btn and "fav" selects fav_btn; any other return leaves the button
		// unchanged.
		if (val.equalsIgnoreCase("0")) {
			
			favButton.setBackgroundResource(R.drawable.unfav_btn);
			
		} else if (val.equalsIgnoreCase("fav")) {
			
			favButton.setBackgroundResource(R.drawable.fav_btn);
			
		}
	}

	private void Accessviews() 
	{
		detailtext = (TextView) findViewById(R.id.detailtext);
		titleheading = (TextView) findViewById(R.id.titleheading);
		
		
	}

	/**
	 * Any classname other than "searchclass", in any case, loads the favourites list instead of a
	 * chapter's topics.
	 */
	private void OBJectsCreation() {
		if (class_name.equalsIgnoreCase("searchclass")) {
			topicArray = db.gettopicsindexinfo(chaptertopics);
		} else {
			
			topicArray = db.getfavtopics("fav");
		}

	}

	// Button set up
	private void ButtonListners() {
		nextButton = (Button) findViewById(R.id.next_btn);
		prevButton = (Button) findViewById(R.id.prev_btn);
		shareButton = (Button) findViewById(R.id.share_btn);
		favButton = (Button) findViewById(R.id.fav_btn_red);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
	}

	// perform action reposnible on clicks on the layout
	@Override
	public void onClick(View v) 
	{
		// The ids cover both the bottom buttons and the top-bar views, since all of them register
		// this listener.
		switch (v.getId()) {

		case R.id.prev_btn:
			PrevNextButtonClick(false);
			break;
		case R.id.fav_btn_red:
			toggleFavourite();
			break;
		case R.id.share_btn:
				// Shares the chapter name, topic name and full detail text of the shown topic
				// through the three-argument shareMsg.
				shareMsg(
					topicArray.get(currentPosition)
							.getTopic_belong_chapter(),
					topicArray.get(currentPosition)
							.getTopic_name_topics(),
					topicArray.get(currentPosition)
							.getDetail_topics());
			break;
		case R.id.next_btn:
			PrevNextButtonClick(true);
			break;
		case R.id.searchbuttonclick:
			Intent gotosearch = new Intent(this, SearchIndex.class);
			gotosearch.putExtra("classname", "searchclass");
			startActivity(gotosearch);
			
			break;
		case R.id.favbuttonlayout:
			// The favourites screen is opened only when at least one favourite exists; otherwise a
			// toast explains the list is empty.
			if (db.favdatapresent("fav")) {
				Intent favclick = new Intent(this, SearchIndex.class);
				favclick.putExtra("classname", "favclass");
				startActivity(favclick);
				
			} else {
				Toast.makeText(this,getResources().getString(R.string.empty_favoruit_list),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	/**
	 * Builds the drop-down over its container view and routes each menu entry to settings, a store
	 * page, the publisher's store search, a social page or an invite share.
	 */
	private void managemydropdown()
	{
		
		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(this,DropDowncontain);
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
			
			@Override
			public void onSettingsClick() {
				// Only the settings entry hides the menu before leaving.
				menuContainer.hideMenu();
				// go to the settings page through this action
				Intent movetoSetting = new Intent(DetailIndex.this, SettingScreen.class);
				startActivity(movetoSetting);
			
	
			}
			
			
			
			@Override
			public void onRatusClick() {
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				  rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
				
				  startActivity(rateintent);
			}
			
			
			@Override
			public void onMoreAppClick() {
				 String mrktlink = "market://search?q=pub:\"" + "SampleStudio" + "\"";
				 Intent i = new Intent(Intent.ACTION_VIEW);
			        i.setData(Uri.parse(mrktlink));
			        startActivity(i);
				
			}
			
			@Override
			public void onFblikeClick() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/samplestudio"));
				startActivity(browserIntent);
				
					
				
			}
			
			@Override
			public void onInviteFriendsClick() {
				
			// The invite text is the app's store link, passed through the single-argument
			// shareMsg.
			shareMsg("https://play.google.com/store/apps/details?id=" + getPackageName());	
				
			}
	
		
	
		});		
	}
	
	/**
	 * Sends plain text through the system chooser, with an empty subject and the app name and
	 * publisher appended.
	 */
	private void shareMsg(String smsBody) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, smsBody+"\nSend from:\n"+getResources().getString(R.string.app_name)+"\nby SampleStudio");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
	
	// move to the previous or next topic
	private void PrevNextButtonClick(Boolean isNext) 
	{
		// When isNext is true the index moves toward 0; from 2 it goes to 1, and at 0 it stays and
		// shows the move_forward toast.
		if (isNext)
		{
			
			
			if(currentPosition>0)
			{
				currentPosition--;
				SetTextToView();
			}
			else
			{
				Toast.makeText(this, ""+getResources().getString(R.string.move_forward), Toast.LENGTH_SHORT).show();
				
			}
			
		} else 
		{
			
			// When isNext is false the index moves toward the end; with 5 topics it stops at 4 and
			// shows the move_backword toast.
			if (currentPosition < topicArray.size()-1)
			{
				currentPosition++;
				SetTextToView();
			}
			else
			{
				Toast.makeText(this,""+getResources().getString(R.string.move_backword), Toast.LENGTH_SHORT).show();
			}
		}
		
		
		     
  }
	/**
	 * Builds chapter name, topic name and body on separate lines, then adds the same footer as the
	 * single-argument version.
	 */
	private void shareMsg(String bookname,String title, String smsBody) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, bookname+"\n" + title + "\n" + smsBody + "\nSend from:\n"+getResources().getString(R.string.app_name)+"\nby SampleStudio");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }

}
