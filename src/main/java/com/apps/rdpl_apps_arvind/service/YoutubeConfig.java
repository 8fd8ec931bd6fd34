/*
 * Holds one constant string for YouTube API use, in a class that cannot be instantiated.
 */
package com.apps.rdpl_apps_arvind.service;

public class YoutubeConfig  {


    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";


    private YoutubeConfig() {
        //This class in non-instantiable
    }
}
