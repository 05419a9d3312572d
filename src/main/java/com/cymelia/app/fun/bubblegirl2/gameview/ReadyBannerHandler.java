/*
 * Sets the owning ReadyBanner's finished flag on the main thread when the delayed message arrives,
 * whatever its what value.
 */
package com.cymelia.app.fun.bubblegirl2.gameview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReadyBannerHandler extends Handler {
    final ReadyBanner owner;

    ReadyBannerHandler(ReadyBanner owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.finished = true;
    }
}
