/*
 * Reads the game center from a server answer into a logo index and two parallel arrays, where
 * titles[i] and urls[i] describe the same page.
 */
package cn.welleno.sdk.gosdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game center the server answers to role data: the logo to show and the panel's pages.
 */
public final class GameInfo {
    private final int logoIndex;
    private final String[] titles;
    private final String[] urls;

    private GameInfo(int logoIndex, String[] titles, String[] urls) {
        this.logoIndex = logoIndex;
        this.titles = titles;
        this.urls = urls;
    }

    /**
     * Reads {"logoIndex":n,"pages":[{"title":…,"url":…},…]}.
     */
    public static GameInfo fromJson(JSONObject data) throws JSONException {
        // A missing pages array, or a page without a title or url, throws JSONException; a missing
        // logoIndex becomes 0.
        JSONArray pages = data.getJSONArray("pages");
        String[] titles = new String[pages.length()];
        String[] urls = new String[pages.length()];
        for (int i = 0; i < pages.length(); i++) {
            titles[i] = pages.getJSONObject(i).getString("title");
            urls[i] = pages.getJSONObject(i).getString("url");
        }
        return new GameInfo(data.optInt("logoIndex"), titles, urls);
    }

    public int getLogoIndex() {
        return logoIndex;
    }

    public String[] getTitles() {
        return titles;
    }

    /**
     * Returns the stored array itself, so a caller's changes are seen by later readers.
     */
    public String[] getUrls() {
        return urls;
    }
}
