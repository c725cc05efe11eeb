package com.cytenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenia.object.AppThemeInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvedex.security.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the themes offered online: each cell shows the theme's icon and title.
 */
public class ThemeListAdapter1 extends BaseAdapter {
    Context context;
    ArrayList<AppThemeInfo.Theme> themes = new ArrayList<AppThemeInfo.Theme>();
    ImageLoader imageLoader;

    public ThemeListAdapter1(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    public void addAll(List<AppThemeInfo.Theme> list) {
        themes.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false);
        }
        ImageView ivThemeIcon = (ImageView) convertView.findViewById(R.id.ivThemeIcon);
        TextView tvThemeTitle = (TextView) convertView.findViewById(R.id.tvThemeTitle);
        imageLoader.displayImage(themes.get(position).Icon, ivThemeIcon);
        tvThemeTitle.setText(themes.get(position).Title);
        return convertView;
    }
}
