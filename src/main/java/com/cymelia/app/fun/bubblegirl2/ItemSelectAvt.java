/*
 * Item selection screen. Buttons 1 to 7 pick entries 0 to 6 of the shared GlobalVars.items list,
 * store that LevelInfo as selectedItem and open LevelSelectAvt for a result. The three lock
 * buttons only play a sound and call onItemLocked. When LevelSelectAvt returns, onActivityResult
 * sets resultReceived, and the following onResume consumes it to load one interstitial ad.
 */
package com.cymelia.app.fun.bubblegirl2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.rentanix.adlib.AdlibManager;

import java.util.ArrayList;

public class ItemSelectAvt extends Activity {
    LinearLayout layItem23;
    LinearLayout layItem45;
    LinearLayout layItem67;
    /**
     * init replaces this with the GlobalVars list itself, not a copy.
     */
    ArrayList items = new ArrayList();
    private AdlibManager adManager;

    /**
     * Set by any returning result, including a cancel, and cleared once onResume has requested the
     * interstitial.
     */
    Boolean resultReceived = false;

    Handler handler = new ItemSelectHandler(this);

    public void OnBtnItem1Clicked(View v) {
        selectItem(v, 0);
    }

    public void OnBtnItem2Clicked(View v) {
        selectItem(v, 1);
    }

    public void OnBtnItem3Clicked(View v) {
        selectItem(v, 2);
    }

    public void OnBtnItem4Clicked(View v) {
        selectItem(v, 3);
    }

    public void OnBtnItem5Clicked(View v) {
        selectItem(v, 4);
    }

    public void OnBtnItem6Clicked(View v) {
        selectItem(v, 5);
    }

    public void OnBtnItem7Clicked(View v) {
        selectItem(v, 6);
    }

    public void OnBtnLock23Clicked(View v) {
        selectLockedItem(v, "002");
    }

    public void OnBtnLock45Clicked(View v) {
        selectLockedItem(v, "004");
    }

    public void OnBtnLock67Clicked(View v) {
        selectLockedItem(v, "006");
    }

    /**
     * Order matters: setContentView must already have run, and findItemViews must fill the layout
     * fields before showItemLayouts dereferences them.
     */
    public void init() {
        items = ((GlobalVars) this.getApplicationContext()).items;
        findItemViews();
        showItemLayouts();
        adManager = new AdlibManager();
        adManager.onCreate(this);
        adManager.setAdsContainer(R.id.item_ads);

        resultReceived = false;
    }

    /**
     * Plays sound 1 through soundManager, which MainAvt must already have created. items.get(i)
     * throws IndexOutOfBoundsException if the list has at most i entries, and each entry must be a
     * LevelInfo.
     */
    public void selectItem(View v, int i) {
        ((GlobalVars) getApplication()).soundManager.playSound(1);
        openLevelSelect((LevelInfo) items.get(i));
    }

    public void selectLockedItem(View v, String itemId) {
        ((GlobalVars) getApplication()).soundManager.playSound(1);
        onItemLocked(itemId);
    }

    /**
     * LevelSelectAvt reads selectedItem in its initViews, so it is set here before that activity
     * starts.
     */
    public void openLevelSelect(LevelInfo levelInfo) {
        ((GlobalVars) getApplicationContext()).selectedItem = levelInfo;

        Intent mIntent = new Intent(this, LevelSelectAvt.class);

        startActivityForResult(mIntent, 1);
    }

    public void onItemLocked(String itemId) {

    }

    public void findItemViews() {

        layItem23 = (LinearLayout) findViewById(R.id.layitem23);
        layItem45 = (LinearLayout) findViewById(R.id.layitem45);
        layItem67 = (LinearLayout) findViewById(R.id.layitem67);

    }

    public void showItemLayouts() {
        layItem23.setVisibility(View.VISIBLE);
        layItem45.setVisibility(View.VISIBLE);
        layItem67.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        resultReceived = true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.itemselectavt);

        init();
    }

    @Override
    protected void onDestroy() {
        adManager.onDestroy(this);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        adManager.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        adManager.onResume(this);
        // On return, onActivityResult runs before onResume, so the flag set there is seen here
        // exactly once.
        if (resultReceived) {
            resultReceived = false;
            adManager.loadInterstitialAd(this);
        }
        super.onResume();
        showItemLayouts();
    }

}
