// Stand-in for the Adlib mediation library's settings (an ad service, not rebuilt): keeps the
// platforms bound by name, in binding order. Nothing is sent anywhere.
package com.rentanix.adlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdlibConfig {
    private static final AdlibConfig instance = new AdlibConfig();

    private final Map<String, String> platforms = new LinkedHashMap<String, String>();

    public static AdlibConfig getInstance() {
        return instance;
    }

    public void bindPlatform(String platform, String className) {
        platforms.put(platform, className);
    }

    /** The key would identify the app to the mediation server; there is none here. */
    public void setAdlibKey(String key) {
    }

    Collection<String> platformClasses() {
        return platforms.values();
    }

    /**
     * Folder of the library's downloaded files. Its pop-up close buttons are written there as
     * plain placeholders, a black and a white square, when missing.
     */
    public String getBasePath(Context context) {
        File buttons = new File(context.getFilesDir(), "adlib/pop_button");
        buttons.mkdirs();
        writeButton(new File(buttons, "close_bk.png"), Color.BLACK);
        writeButton(new File(buttons, "close_wh.png"), Color.WHITE);
        return context.getFilesDir().getAbsolutePath() + "/adlib/";
    }

    private static void writeButton(File file, int color) {
        if (file.exists()) return;
        Bitmap button = Bitmap.createBitmap(31, 31, Bitmap.Config.ARGB_8888);
        button.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            button.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }
}
