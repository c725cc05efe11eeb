package com.cytenia.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvedex.security.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The booster page: ends the background processes of the other running apps and says how many.
 */
public class PowerBoosterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booster, container, false);
        final TextView tvBoost = (TextView) view.findViewById(R.id.tvBoost);
        view.findViewById(R.id.btnBoost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                Set<String> ended = new HashSet<>();
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        for (String pkg : process.pkgList) {
                            if (!pkg.equals(getActivity().getPackageName()) && ended.add(pkg)) {
                                am.killBackgroundProcesses(pkg);
                            }
                        }
                    }
                }
                tvBoost.setText("Ended " + ended.size() + " background apps");
            }
        });
        return view;
    }
}
