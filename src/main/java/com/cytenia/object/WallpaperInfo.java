package com.cytenia.object;

import java.util.List;

/**
 * The list_bg_img reply: one page of online wallpapers.
 */
public class WallpaperInfo {
    public int status_code;
    public String msg;
    public List<Wallpaper> wallpaperList;

    public static class Wallpaper {
        public String url;
    }
}
