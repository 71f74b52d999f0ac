/*
 * Shows the game's help as a single tab whose content is a WebView filled from a bundled HTML
 * page. onCreate inflates the help layout, builds the tab on the TabHost and brings it to the
 * front, then hands over to InitializeHelpTab, which styles the WebView and loads the page. The
 * layout has to be set first, because every later step looks its views up by id.
 */
package com.cyrevan.mancala;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TableLayout;

public class Help extends Main{
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.help);
		
	   //construct tab host
			TabHost host = (TabHost) findViewById(R.id.TabHost1);
			// setup() must run before addTab on a TabHost that is found by id rather than hosted
			// by a TabActivity, or adding the tab fails.
			host.setup();
	        
			//Add Help Tab
			//================================================================
			TabSpec HelpTab = host.newTabSpec("helpTab");
			HelpTab.setIndicator(getResources().getString(R.string.menu_item_help),getResources().getDrawable(android.R.drawable.ic_menu_help));
			HelpTab.setContent(R.id.helpview);
			host.addTab(HelpTab);
			
			// bring selected tab to front
			host.setCurrentTabByTag("helpTab");
			
			TableLayout HelpTable = (TableLayout)findViewById(R.id.TAB_HELP);
			
			//call function to initialize the Help Tab
			//================================================================
			InitializeHelpTab(HelpTable);	
	}
//####################################################################################################//
	//                                                                                                         //
	//   				           					InitializeHelpTab                       			 //
	//                                                                                                         //                             
	//####################################################################################################//
	
	private void InitializeHelpTab(TableLayout helpTable)
	{

		WebView browser = (WebView) findViewById(R.id.helpview);
		// The layout's background shows behind the page.
		browser.setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSettings = browser.getSettings();
	    // JavaScript is switched on for the help page, which is read from the app's own assets
	    // folder and not from the network.
	    webSettings.setJavaScriptEnabled(true);

	    browser.loadUrl("file:///android_asset/help.html");
	}
}
