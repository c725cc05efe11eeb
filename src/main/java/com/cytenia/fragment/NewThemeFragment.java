package com.cytenia.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cytenia.object.ThemeData;
import com.cytenia.utils.Constant1;
import com.cytenia.utils.PrefUtils;
import com.cytenia.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved themes, each shown by its banner name; a tap applies it.
 */
public class NewThemeFragment extends ListFragment {
    List<ThemeData> themes = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!PrefUtils.getTheme(getActivity()).equals("")) {
            themes = new Gson().fromJson(PrefUtils.getTheme(getActivity()), new TypeToken<List<ThemeData>>() {
            }.getType());
        }
        List<String> names = new ArrayList<>();
        for (ThemeData theme : themes) {
            names.add(theme.getBanner_name());
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Utils.saveToUserDefaults(getActivity(), Constant1.PARAM_VALID_THEME, themes.get(position).getPackagename());
        Toast.makeText(getActivity(), themes.get(position).getBanner_name() + " applied", Toast.LENGTH_SHORT).show();
    }
}
