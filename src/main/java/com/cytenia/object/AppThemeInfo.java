package com.cytenia.object;

import java.util.List;

/**
 * The app_theme reply: the themes offered in the store.
 */
public class AppThemeInfo {
    public List<Theme> listdata;

    public static class Theme {
        public String Id;
        public String Title;
        public String Icon;
        public String Description;
    }
}
