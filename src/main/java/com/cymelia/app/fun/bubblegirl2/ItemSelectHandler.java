/*
 * Handler tied to an ItemSelectAvt whose handleMessage does nothing, so every message sent to it
 * is dropped.
 */
package com.cymelia.app.fun.bubblegirl2;

import android.os.Handler;
import android.os.Message;

class ItemSelectHandler extends Handler
{
    final ItemSelectAvt activity;

    ItemSelectHandler(ItemSelectAvt activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
    }
}
