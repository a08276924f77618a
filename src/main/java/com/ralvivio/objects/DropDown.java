package com.ralvivio.objects;

import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.JaldaTix.UrduRecipes.R;

/**
 * This Class/Object is a custom dropdown menu.
 */
public class DropDown implements View.OnClickListener{

	/**
	 * Click listener of all dropdown menu buttons
	 */
	public interface OndropDownButtonListener
	{
		public void onRatusClick();
		public void onMoreAppClick();
		public void onFblikeClick();
		public void onInviteFriendsClick();
		public void onSettingsClick();
	}
	/**Call setOnbuttonListener() method to initialize OndropDownButtonListener*/
	private OndropDownButtonListener buttonlistener;
	public void setOnbuttonListener(OndropDownButtonListener mButtonListener)
	{
		this.buttonlistener=mButtonListener;
	}
	public DropDown(Context mContexts , View mViewcontain)
	{
		this.myViewContain=mViewcontain;
		// Runs after myViewContain is assigned because the buttons are found inside it. If any of
		// the five ids is missing, findViewById gives null and setting the listener throws.
		setbuttons();
		// The menu starts hidden. If the container is already gone or invisible, this does
		// nothing.
		hideMenu();
	}
	/**View containing the dropdown menu*/
	private View myViewContain;
	/**All dropdown button*/
	private View rateus,moreapp,invitefriends,settings,facebooklike;
	/**Initialize all dropdown's with id of dropdown menu views xml file*/
	private void setbuttons()
	{
		rateus=myViewContain.findViewById(R.id.rateus);
		moreapp=myViewContain.findViewById(R.id.moreapp);
		facebooklike=myViewContain.findViewById(R.id.facebooklike);
		invitefriends=myViewContain.findViewById(R.id.invitefriends);
		settings=myViewContain.findViewById(R.id.setting);
		//set onclick listener to dropdown
		rateus.setOnClickListener(this);
		facebooklike.setOnClickListener(this);
		moreapp.setOnClickListener(this);
		invitefriends.setOnClickListener(this);
		settings.setOnClickListener(this);
	}
	/***
	 * onClick method to implement OnClickListener
	 * Call individual Methods of clicked button
	 */
	@Override
	public void onClick(View mButton) {
		// Clicks before setOnbuttonListener is called are ignored.
		if(buttonlistener!=null)
		{
			// Buttons are matched by reference to the stored views, so any other view passed in
			// does nothing.
			if(mButton==rateus)
			{buttonlistener.onRatusClick();}
			else if(mButton==facebooklike)
			{buttonlistener.onFblikeClick();}
			else if(mButton==moreapp)
			{buttonlistener.onMoreAppClick();}
			else if(mButton==invitefriends)
			{buttonlistener.onInviteFriendsClick();}
			else if(mButton==settings)
			{buttonlistener.onSettingsClick();}
		}
	}
	/**
	 * This method show or hide dropdown according to its visibility
	 */
	public void showHideMenu()
	{
		// Any state other than VISIBLE, including INVISIBLE, counts as hidden and gets shown.
		if(myViewContain.getVisibility()==View.VISIBLE)
		{
			myViewContain.setVisibility(View.GONE);
			myViewContain.setAnimation(MenuUpAnim());
		}
		else
		{
			myViewContain.setVisibility(View.VISIBLE);
			myViewContain.setAnimation(MenuDownAnim());
		}
	}
	/**
	 * Hide dropdown menu if it is visible
	 */
	public void hideMenu()
	{
		if(myViewContain.getVisibility()==View.VISIBLE)
		{
			myViewContain.setVisibility(View.GONE);
			myViewContain.setAnimation(MenuUpAnim());
		}
	}
	/**Return {@link ScaleAnimation} that is applied to dropdown when it is visible*/
	public ScaleAnimation MenuDownAnim()
	{
		// Width stays 1 while height goes from 0 to 1 over 500 ms. With the default top-left
		// pivot, the menu unrolls downward.
		ScaleAnimation animation=new ScaleAnimation(1, 1, 0, 1);
		animation.setDuration(500);
		return animation;
	}
	/**Return {@link ScaleAnimation} that is applied to dropdown when it is hidden*/
	public ScaleAnimation MenuUpAnim()
	{
		// This reverses the down animation, shrinking the height from 1 to 0 toward the top edge.
		ScaleAnimation animation=new ScaleAnimation(1, 1, 1, 0);
		animation.setDuration(500);
		return animation;
	}
	
	
}
