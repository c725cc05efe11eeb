package com.cytenia.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cytenia.adapter.ThemeListAdapter1;
import com.cytenia.object.AppThemeInfo;
import com.cytenia.utils.DataBaseNew;
import com.selvedex.security.R;

import java.util.ArrayList;

/**
 * The theme banners that AddBackgroundData stored; a tap opens that theme's store page.
 */
public class OnlineThemeFragment extends Fragment {
    final ArrayList<AppThemeInfo.Theme> themes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onlinetheme, container, false);
        DataBaseNew db = new DataBaseNew(getActivity());
        db.open();
        Cursor cursor = db.getBannerList();
        while (cursor.moveToNext()) {
            AppThemeInfo.Theme theme = new AppThemeInfo.Theme();
            theme.Id = cursor.getString(1);
            theme.Title = cursor.getString(2);
            theme.Icon = cursor.getString(3);
            theme.Description = cursor.getString(4).replace("^", "'");
            themes.add(theme);
        }
        cursor.close();
        db.close();
        ThemeListAdapter1 adapter = new ThemeListAdapter1(getActivity());
        adapter.addAll(themes);
        GridView grid = (GridView) view.findViewById(R.id.themegrid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + themes.get(position).Id)));
            }
        });
        return view;
    }
}
