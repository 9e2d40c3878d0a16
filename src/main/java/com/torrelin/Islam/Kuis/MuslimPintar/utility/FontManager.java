/*
 * Keeps one shared holder of five Open Sans typefaces loaded from the app's assets. Callers obtain
 * the holder through get(), which creates it on first use. initFonts must run with a Context
 * before the getters are used, because until then every getter returns null.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.utility;

import android.content.Context;
import android.graphics.Typeface;

//singleton
public class FontManager {

    /**
     * This field is null until the first call to get() and keeps the same object from then on.
     */
    private static FontManager instance;

    private Typeface fontLight;
    private Typeface fontRegular;
    private Typeface fontSemiBold;
    private Typeface fontBold;
    private Typeface fontExtraBold;

    /**
     * The private constructor forces every caller to go through get().
     */
    private FontManager() {
    }

    /**
     * The font getters return null if initFonts has not yet been called.
     */
    public Typeface getFontLight() {
        return fontLight;
    }

    public Typeface getFontRegular() {
        return fontRegular;
    }

    public Typeface getFontSemiBold() {
        return fontSemiBold;
    }

    public Typeface getFontBold() {
        return fontBold;
    }

    public Typeface getFontExtraBold() {
        return fontExtraBold;
    }

    public static FontManager get() {
        if (instance == null)
            instance = new FontManager();
        return instance;
    }

    /**
     * Each call reloads all five fonts from assets and replaces whatever was loaded before.
     */
    public void initFonts(Context context) {
        fontLight = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Light.ttf");
        fontRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        fontSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-SemiBold.ttf");
        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
        fontExtraBold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-ExtraBold.ttf");
    }

}
