/*
 * Lets the user edit the Arabic font style, size and colour held in an AppSetting read through
 * SettingDataManger. A radio group change stores the style at once. The size and colour dialogs
 * change appsetting only in memory, and onPause writes it out. The change flag is set when a
 * choice differs from what was shown on entry. On back, that flag decides whether MainIndex is
 * restarted with CLEAR_TOP. Accessviews must run first, since it creates datamanager and
 * appsetting and finds the views the later setup methods use.
 */
package com.JaldaTix.UrduRecipes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Garbemex.appDialogs.ColorDialog;
import com.Garbemex.appDialogs.FontColor;
import com.Garbemex.appDialogs.FontSize;
import com.Garbemex.appDialogs.FontSizeDialog;
import com.Garbemex.database.SqliteHelper;
import com.Garbemex.ratesessions.AppSetting;
import com.Garbemex.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvivio.objects.DropDown;
import com.ralvivio.objects.Topics;

import java.util.ArrayList;

public class SettingScreen extends Activity implements View.OnClickListener{

	private View  arabic_fontSize_btn, arabic_fontColor_btn;
	private TextView arabic_fontSizeText, arabic_fontColorText;
	private SqliteHelper db;
	private View homebuttonlayout;
	private AppSetting appsetting;
	private SettingDataManger datamanager;
	private DropDown menuContainer;
	private View Dropbutton;
	private View DropDowncontain;
	/**
	 * Size and colour text as shown on entry; dialog choices are compared with these to decide
	 * whether change becomes true.
	 */
	private String fontsizevalue;
	private String fontcolorvalue;
	private RadioGroup fontStyleGroup;
	private RadioButton fontStyleButton;
	private ImageView morebutton;
	private TextView topbartitle;
	/**
	 * Once true, it stays true for the life of the screen, even if a later choice matches the
	 * entry value again.
	 */
	private Boolean change=false;
	private ArrayList<Topics> favArray;
	private String brightnessvalue;
	private ImageView homebuttonimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settingsscreen);
		AdView adview =	(AdView)findViewById(R.id.adview);
		AdRequest adrequest =new AdRequest.Builder().build();
		adview.loadAd(adrequest);

		Accessviews();
		setListenertobuttons();
		setTextToViews();
		String defaults = getResources().getString(R.string.default_font); 
		String regular = getResources().getString(R.string.regular);
		String BComposet = getResources().getString(R.string.BComposet);
		String kacstBook = getResources().getString(R.string.KacstBook);
		// The stored style name is compared in order with four string resources; a value that
		// matches none of them selects the last radio button.
		if(appsetting.getCheckedvalue().equals(defaults)){
			fontStyleButton=(RadioButton)findViewById(R.id.a);
		}else if(appsetting.getCheckedvalue().equals(regular)){
			fontStyleButton=(RadioButton)findViewById(R.id.b);
			fontStyleButton.setChecked(true);
		}else if(appsetting.getCheckedvalue().equals(BComposet)){
			fontStyleButton=(RadioButton)findViewById(R.id.d);
			fontStyleButton.setChecked(true);
		}	
		else if(appsetting.getCheckedvalue().equals(kacstBook)){
			fontStyleButton=(RadioButton)findViewById(R.id.e);
			fontStyleButton.setChecked(true);
			fontStyleButton.setChecked(true);
		}	


		else{
			fontStyleButton=(RadioButton)findViewById(R.id.f);
			fontStyleButton.setChecked(true);
		}

		fontStyleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// The checked button's label becomes the stored style, so labels must equal the
				// resource strings compared above for the choice to be found again on the next
				// visit.
				int selectedid=fontStyleGroup.getCheckedRadioButtonId();
				fontStyleButton=(RadioButton)findViewById(selectedid);
				String checkvaluenow = fontStyleButton.getText().toString();
				appsetting.setCheckedvalue(checkvaluenow);
				appsetting.setArabicFontStyle(checkvaluenow);
				// The style is persisted immediately, unlike size and colour, which wait for
				// onPause.
				datamanager.storeAppSetting(appsetting);
				change=true;
				}
		});
		Dropbutton = findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menuContainer.showHideMenu();
			}
		});
		managemydropdown();
	}

	/**
	 * super finishes this screen first; if anything changed, MainIndex is then restarted with
	 * CLEAR_TOP.
	 */
	public void onBackPressed (){
		super.onBackPressed();
		if(change.equals(true)){
			Intent backtoMain =new Intent(SettingScreen.this,MainIndex.class);
			backtoMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(backtoMain);	
		}
	} 


	@Override
	protected void onPause() {
		super.onPause();
		// Runs whenever the screen leaves the foreground, saving the size and colour set through
		// the dialogs.
		datamanager.storeAppSetting(appsetting);
	}



	private void Accessviews() {

		db= new SqliteHelper(this);
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		fontStyleGroup=(RadioGroup)findViewById(R.id.radioGender);
		fontStyleGroup.setOnClickListener(this);
		arabic_fontSize_btn = findViewById(R.id.arabic_font_size_btn);
		arabic_fontColor_btn = findViewById(R.id.arabic_font_color_btn);

		arabic_fontSizeText = (TextView) findViewById(R.id.arabic_fontsizeText);
		arabic_fontColorText = (TextView) findViewById(R.id.arabic_fontcolorText);
		
		homebuttonlayout=findViewById(R.id.searchbuttonclick);
		topbartitle=(TextView) findViewById(R.id.topbartitle);
		topbartitle.setText(getResources().getString(R.string.settings));
		morebutton=(ImageView) findViewById(R.id.morebutton);
		morebutton.setBackgroundResource(R.drawable.more_icon);
		homebuttonlayout.setOnClickListener(this);

		// A view keeps a single click listener, so this one replaces the one set just above and is
		// the one that runs.
		homebuttonlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent movetoMain=new Intent(SettingScreen.this,MainIndex.class);
				movetoMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(movetoMain);
			}
		});
		homebuttonimg = (ImageView)findViewById(R.id.searchbutton);
		homebuttonimg.setBackgroundResource(R.drawable.chapter_icon);
	}


	private void setListenertobuttons() {
		arabic_fontSize_btn.setOnClickListener(this);
		arabic_fontColor_btn.setOnClickListener(this);
	}

	private void setTextToViews() {
		// The size is shown as integer text; setTextToViews then copies both labels into the entry
		// snapshots.
		arabic_fontSizeText.setText(Integer.toString(appsetting.getArabicFont()));
		arabic_fontColorText.setText(appsetting.getArabicFontColorName());
		fontsizevalue= arabic_fontSizeText.getText().toString();
		fontcolorvalue= arabic_fontColorText.getText().toString();
	}


	private void managemydropdown() {

		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(SettingScreen.this,DropDowncontain);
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

				// Already on the settings screen, so the menu's settings entry only shows a toast.
				CharSequence text =getResources().getString(R.string.already_in_setting);
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(SettingScreen.this, text, duration);
				toast.show();


			}
		});


	}	

	private void shareMsg(String smsBody)
	{
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, smsBody+"\n" +"Send from:\n"+  getResources().getString(R.string.app_name) +"\n by ExamplePublisher");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Dispatches by object identity on the two dialog buttons; any other view passed in does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v == arabic_fontSize_btn) {
			FontSizeDialog arabicFontDialog = new FontSizeDialog(this);
			arabicFontDialog.setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {
				@Override
				public void onFontSizeListclick(FontSize fontsize) {
					// Example: the entry size is "18" and 22 is chosen, so the label and
					// appsetting become 22, and "22" differs from "18", so change becomes true.
					arabic_fontSizeText.setText(Integer.toString(fontsize.getFontsize()));
					appsetting.setArabicFont(fontsize.getFontsize());
					if(!fontsizevalue.equalsIgnoreCase(Integer.toString(fontsize.getFontsize()))){
					change=true;
					}
				}
			});
			arabicFontDialog.show();
		} else if(v ==arabic_fontColor_btn) {
			ColorDialog arabicColordialog = new ColorDialog(this);
			arabicColordialog.setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {

				@Override
				public void onColorListClick(FontColor fontcolor) {
					arabic_fontColorText.setText(fontcolor.getColorName());
					// Both the colour code and its name are stored; the name is compared with the
					// entry name, ignoring case.
					appsetting.setArabicFontColor(fontcolor.getColorCode());
					appsetting.setArabicFontColorName(fontcolor.getColorName());
					if(!fontcolorvalue.equalsIgnoreCase(fontcolor.getColorName())){
						change=true;
					}
				}
			});
			arabicColordialog.show();

		}
		
	}
}
