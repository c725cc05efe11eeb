package com.cytenia.object;

/**
 * One online wallpaper in the wallpaper grid.
 */
public class AppData {
    private String onlineUrl;

    public String getOnlineUrl() {
        return onlineUrl;
    }

    public void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
    }
}
