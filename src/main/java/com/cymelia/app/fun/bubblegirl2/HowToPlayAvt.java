/*
 * Shows the static how-to-play layout; it has no state or handlers.
 */
package com.cymelia.app.fun.bubblegirl2;

import android.app.Activity;
import android.os.Bundle;

public class HowToPlayAvt extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.howtoplay);
	}
}
