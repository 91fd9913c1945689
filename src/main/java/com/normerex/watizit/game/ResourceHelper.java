/*
 * Static helpers for screens: they look up a drawable by its resource name and set one of two font
 * assets on a TextView. The class also holds ad unit id strings as public static fields.
 */
package com.normerex.watizit.game;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

public class ResourceHelper {
    /**
     * These fields are static and not final, so any code can replace an id at run time.
     */
    public static String adUnitIdMain = "YOUR_AD_UNIT_ID_1";
    public static String adUnitIdTestA = "ca-app-pub-3940256099942544/5224354917";
    public static String adUnitIdTestB = "ca-app-pub-3940256099942544/6300978111";
    public static String adUnitIdTestC = "ca-app-pub-3940256099942544/1033173712";
    public static String adUnitIdSecondary = "YOUR_AD_UNIT_ID_2";
    public static String adUnitIdThird = "YOUR_AD_UNIT_ID_3";
    public static String adUnitIdFourth = "YOUR_AD_UNIT_ID_4";

    public static Drawable loadDrawable(Context context, String imageName)
    {
        // Looks up the name among drawables of the fixed package com.normerex.watizit. A name with
        // no such drawable yields 0, so callers must handle the null return below.
        int resID = context.getResources().getIdentifier(imageName , "drawable",
                "com.normerex.watizit");
        //if resID returns 0 then the image is not found
        if(resID == 0)
        {
            Log.v("null","null");
            return null;
        }
        else
        {
            //get the image from drawable
            return context.getResources().getDrawable(resID);
        }

    }

    public static void applyBadaboomFont(Context context, TextView textView){
        // Each call reads the asset again and builds a new Typeface. Asset names are
        // case-sensitive, so the file must keep the exact name Badaboom.TTF.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),"Badaboom.TTF");
        textView.setTypeface(custom_font);
    }

    public static void applyComixLoudFont(Context context, TextView textView){
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),"Comix Loud.ttf");
        textView.setTypeface(custom_font);
    }
}
