/*
 * Records and checks two one-time flags, each stored as a same-named key in its own private
 * preferences file, "welcome" or "isfrist". The setters store the string "save", and the checkers
 * test only whether the key exists. Every method first points the static field at the file it
 * uses.
 */
package com.dorlavex.cloudtourism.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedP {

    /**
     * Holds whichever file the most recent call opened.
     */
    public static SharedPreferences sharedPreferences;



    public static void setSharedPreference(Context context){
        sharedPreferences = context.getSharedPreferences("welcome",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("welcome","save");
        // commit blocks until the value is written to disk.
        editor.commit();
    }

    public static void setSharedPreferenceFirst(Context context){
        sharedPreferences = context.getSharedPreferences("isfrist",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isfrist","save");
        editor.commit();
    }

    public static boolean isWelcome(Context context){
        sharedPreferences = context.getSharedPreferences("welcome",Context.MODE_PRIVATE);
        // Any stored value, not just "save", makes this return true.
        String welcome = sharedPreferences.getString("welcome",null);
        if(welcome!=null){
            return  true;
        }
        else
            return false;
    }

    public static boolean isFirst(Context context){
        sharedPreferences = context.getSharedPreferences("isfrist",Context.MODE_PRIVATE);
        String isfrist = sharedPreferences.getString("isfrist",null);
        // Inverted against isWelcome: true means setSharedPreferenceFirst has never stored this
        // key in the "isfrist" file.
        if (isfrist == null){
            return  true;
        }
        else
            return  false;


    }

}
