/*
 * Level selection for the item stored in GlobalVars.selectedItem: it shows the item's image and a
 * grid of levels backed by LevelAdapter, with LevelItemClickListener on the grid. startGame
 * records the level in GlobalVars and opens GameAvt for request 1; a RESULT_OK reply opens GameAvt
 * again with the level from its CURRENT_LEVEL extra. Each onResume zeroes blinkCount and sends
 * message 0 to BlinkHandler after 500 ms.
 */
package com.cymelia.app.fun.bubblegirl2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cymelia.app.fun.bubblegirl2.adapter.LevelAdapter;
import com.rentanix.adlib.AdlibAdViewContainer;
import com.rentanix.adlib.AdlibManager;

public class LevelSelectAvt extends Activity {
    GridView levelGrid;
    LevelAdapter levelAdapter;
    LevelInfo selectedItem;
    ImageView itemImage;
    AdlibAdViewContainer adContainer;
    LinearLayout levelLayout;

    /**
     * Blinks so far: 0 while this screen is in front; 10, which ends the blinking, once paused,
     * destroyed or a game is started.
     */
    int blinkCount;

    private AdlibManager adManager;

    Handler handler = new BlinkHandler(this);

    public void initViews() {
        // Requires ItemSelectAvt to have set selectedItem before launching this screen, since both
        // levelAdapter and the item image depend on it.
        selectedItem = ((GlobalVars) getApplication()).selectedItem;

        levelAdapter = new LevelAdapter(this, selectedItem);

        itemImage = (ImageView) findViewById(R.id.ivslectitem);
        String itemNo = ((GlobalVars) getApplicationContext()).selectedItem.levelId;
        int itemId = Integer.parseInt(itemNo);
        // levelId must parse as an int, or NumberFormatException; drawable ids from items_001 must
        // be consecutive, e.g. "003" gives items_001 + 2.
        itemImage.setImageResource(R.drawable.items_001 + (itemId - 1));

        levelGrid = (GridView) findViewById(R.id.levelselectavt_gridview);
        levelGrid.setAdapter(levelAdapter);

        levelGrid.setOnItemClickListener(new LevelItemClickListener(this));


        adManager = new AdlibManager();
        adManager.onCreate(this);
        adManager.setAdsContainer(R.id.level_ads);
        adContainer = (AdlibAdViewContainer) findViewById(R.id.level_ads);

        levelLayout = (LinearLayout) findViewById(R.id.level_ly1);

        blinkCount = 0;
        // The ad container starts hidden and is hidden again on every pause.
        adContainer.setVisibility(ViewGroup.INVISIBLE);
    }

    public void startGame(int level) {
        ((GlobalVars) getApplication()).selectedLevel = level;
        // Stops the blinking before GameAvt takes over the screen.
        blinkCount = 10;
        startActivityForResult(new Intent(this, GameAvt.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {

        // Only request 1, the one startGame uses, is handled here; results for any other request
        // code go to super.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Defaults to level 1 when the extra is absent.
                    int level = intent.getIntExtra("CURRENT_LEVEL", 1);
                    startGame(level);

                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.levelselectavt);
        initViews();

    }

    @Override
    protected void onDestroy() {
    	
        adManager.onDestroy(this);

        blinkCount = 10;
        
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        adManager.onPause();

        adContainer.setVisibility(ViewGroup.INVISIBLE);
        blinkCount = 10;
        super.onPause();

    }

    @Override
    protected void onResume() {
        adManager.onResume(this);

        blinkCount = 0;

        handler.sendEmptyMessageDelayed(0, 500);

        super.onResume();

        // Redraws the grid each time the screen comes back to the front, for example after a game.
        levelAdapter.notifyDataSetChanged();
    }

}
