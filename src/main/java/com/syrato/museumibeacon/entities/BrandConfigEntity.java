/*
 * Holds an app's brand colours: a main colour plus colours stored by name, with two lookups that
 * differ only in their fallback.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.HashMap;

public class BrandConfigEntity implements Serializable
{

    private int appId;


    public int getAppId()
    {
        return appId;
    }

    public void setAppId( int appId )
    {
        this.appId = appId;
    }

    private int mainColor;

    public int getMainColor()
    {
        return mainColor;
    }

    public void setMainColor( int mainColor )
    {
        this.mainColor = mainColor;
    }

    private
    HashMap<String ,Integer> color_map = new HashMap<>();

    public void addColor( String name, int color)
    {
        color_map.put( name , color );
    }

    /**
     * Falls back to mainColor when the name was never added. For example, with mainColor 5 and no
     * "header" entry, getColorOrMain("header") returns 5 while getColor("header") returns 0.
     */
    public int getColorOrMain(String name){
        if(color_map.containsKey( name )) {
            return color_map.get( name ).intValue();
        }
        return mainColor;
    }

    public int getColor(String name){
        if(color_map.containsKey( name )) {
            return color_map.get( name ).intValue();
        }
        return 0;
    }

    private int topBarColor;

    private String homeBGTel;
}
