/*
 * Dialog click listener for MainAvt that ends the whole process with System.exit(0), ignoring the
 * dialog and the which argument.
 */
package com.cymelia.app.fun.bubblegirl2;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
    final MainAvt activity;

    ExitClickListener(MainAvt activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
    	// ゲームの終了ボタンをクリックした場合
    	System.exit(0);
	}
}
