/*
 * Keeps one process-wide instance that stores a first-time flag and a screen name in the private
 * "mySettings" preferences file, and holds an in-memory stack of screen names. Preference writes
 * use commit, which writes synchronously. The navigation stack is never persisted.
 */
package com.sg.R36A.PAMToolsSpain.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class SaveDataClass
{
    private final String KEY_ISFIRSTTIME = "isFirstTime";
    private final String KEY_INFOTECH = "infotech";
    private final String KEY_CURRENTSCREEN = "currentScreen";

    private static SaveDataClass saveDataClass;
    Context mcontext;
    private ArrayList<String> screenNavigations = new ArrayList<String>();

    private SaveDataClass(Context context)
    {
        mcontext = context;
    }

    /**
     * Creation is lazy and unsynchronized. The context from the first call is kept for the life of
     * the instance, and later contexts are ignored.
     */
    public static SaveDataClass getInstance(Context context)
    {
        if(saveDataClass == null)
        {
            saveDataClass = new SaveDataClass(context);
        }
        return saveDataClass;
    }

    //region SHAREDPREFERENCES
    private SharedPreferences getSettings()
    {
        return this.mcontext.getSharedPreferences("mySettings", Context.MODE_PRIVATE);
    }

    /**
     * Returns false until setFirstTime has stored a value.
     */
    public Boolean getFirstTime()
    {
        SharedPreferences settings = getSettings();
        return settings.getBoolean(KEY_ISFIRSTTIME,false);
    }
    public void setFirstTime(boolean status)
    {
        SharedPreferences settings = getSettings();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_ISFIRSTTIME,status);
        editor.commit();
    }

    /**
     * Returns "main" until setFragmentInfoTech has stored a name.
     */
    public String getFragmentInfoTech()
    {
        SharedPreferences settings = getSettings();
        return settings.getString(KEY_INFOTECH,"main");
    }
    public void setFragmentInfoTech(String screenName)
    {
        SharedPreferences settings = getSettings();
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_INFOTECH,screenName);
        editor.commit();
    }
    public void addNavigation(String screen)
    {
        screenNavigations.add(screen);
    }
    /**
     * Pops the most recently added screen and does nothing on an empty stack.
     */
    public void deleteNavigation()
    {
        if(!screenNavigations.isEmpty() && screenNavigations.size() > 0)
            screenNavigations.remove(screenNavigations.size() - 1);
    }
    /**
     * Peeks without removing. An empty stack reports "main", the same default getFragmentInfoTech
     * uses.
     */
    public String getLastScreen()
    {
        if(!screenNavigations.isEmpty() && screenNavigations.size() > 0)
            return screenNavigations.get(screenNavigations.size() - 1);
        else
            return "main";
    }
    //endregion
}
