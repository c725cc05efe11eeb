package com.cytenia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytenia.object.AppData;
import com.cytenia.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvedex.security.ListAppFragment;
import com.selvedex.security.R;

import java.net.URL;
import java.util.ArrayList;

/**
 * Grid of the online wallpapers; a tap downloads that wallpaper and makes it the lock background.
 */
public class OnlineWallPaperListAdapter extends RecyclerView.Adapter<OnlineWallPaperListAdapter.ViewHolder> {
    Context context;
    ArrayList<AppData> appDatas;
    ImageLoader imageLoader;

    public OnlineWallPaperListAdapter(Context context, ArrayList<AppData> appDatas) {
        this.context = context;
        this.appDatas = appDatas;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String url = appDatas.get(position).getOnlineUrl();
        imageLoader.displayImage(url, holder.ivWallpaper);
        holder.ivWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveWallpaper().execute(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return appDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivWallpaper;

        public ViewHolder(View itemView) {
            super(itemView);
            ivWallpaper = (ImageView) itemView.findViewById(R.id.ivWallpaper);
        }
    }

    private class SaveWallpaper extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... args) {
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(new URL(args[0]).openStream());
                Utils.saveToUserDefaults(context, "valid_background", ListAppFragment.BitMapToString(bitmap));
                Utils.saveToUserDefaults(context, "wallpapaer_name", args[0]);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            if (image != null) {
                Toast.makeText(context, "Wallpaper downloaded successfully!!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
