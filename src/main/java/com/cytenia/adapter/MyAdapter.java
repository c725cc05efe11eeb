package com.cytenia.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenia.object.PackageInfoClass;
import com.selvedex.security.R;

import java.util.ArrayList;

/**
 * The app list: each row shows the app's icon, its name and its lock switch.
 */
public class MyAdapter extends BaseAdapter {
    Context context;
    ArrayList<PackageInfoClass> list = new ArrayList<>();

    public MyAdapter(Context context) {
        this.context = context;
    }

    public void AddMydata(ArrayList<PackageInfoClass> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelected(int position, boolean status) {
        list.get(position).status = status;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PackageInfoClass getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_applist, parent, false);
        }
        PackageInfoClass app = list.get(position);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
        try {
            ivIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(app.getAppsIcon()));
        } catch (PackageManager.NameNotFoundException e) {
            ivIcon.setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.tvAppName)).setText(app.getAppname());
        ((ImageView) convertView.findViewById(R.id.ivLock)).setImageResource(app.status ? R.drawable.sound_on : R.drawable.sound_off);
        return convertView;
    }
}
