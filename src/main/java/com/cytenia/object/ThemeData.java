package com.cytenia.object;

/**
 * A saved theme. Two are equal when their package names are.
 */
public class ThemeData {
    String packagename, theme_id, banner_name, banner_img;
    boolean is_download;

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public void setIs_download(boolean is_download) {
        this.is_download = is_download;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThemeData && String.valueOf(packagename).equals(((ThemeData) o).packagename);
    }

    @Override
    public int hashCode() {
        return String.valueOf(packagename).hashCode();
    }
}
