/*
 * Shows the files in the hidden-photo folder ChoosePhotos.hideImage as a selectable grid and moves
 * chosen files back out of it. init binds the views, resets selection mode and runs
 * GetHidenPhotos, which lists the folder off the main thread and then builds an ImageAdapter. A
 * long press turns on selection mode, taps then toggle checks, and the unlock button hands the
 * checked paths to Unlockphotos. That task moves each file to the folder its MediaDB entry names,
 * registers it with MediaStore, removes the entry and calls init again. The add button opens
 * ChoosePhotos once storage permission is held, and onStart reruns init when the static isRefresh
 * flag is set.
 */
package com.selvedex.security;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cytenia.utils.MediaDB;
import com.cytenia.utils.RatingDialogue;
import com.cytenia.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PhotoLockDirFragment extends Fragment {

    ImageButton addButton, unlockImagebutton;
    GridView gridView;
    View view;
    ArrayList<String> photosPaths;

    /**
     * Matched in onRequestPermissionsResult so that a granted request carries on to open
     * ChoosePhotos.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 135;

    ImageLoader imageLoader;
    private DisplayImageOptions options;
    RelativeLayout lay_nodata, layout;
    ImageAdapter imageAdapter;
    /**
     * Shared by init and the adapter's click listeners: when true a tap toggles a check, and when
     * false it opens FullScreenImage.
     */
    public boolean enableSelectionMode = false;
    /**
     * Static, so it is shared by every instance of this fragment; onStart reruns init and shows
     * the rating dialog when it is true, then clears it.
     */
    public static boolean isRefresh;
    ProgressDialog loading = null;

    public PhotoLockDirFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lockphoto, container, false);

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // Shows a placeholder while an image loads or when its URI is empty, decodes to RGB_565 (2
        // bytes per pixel instead of 4 for ARGB_8888), and caches images in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.iv_photo_back)
                .showImageForEmptyUri(R.drawable.iv_photo_back)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory().cacheOnDisc()
                .build();

        isRefresh = false;


        init();


        return view;
    }

    public void init() {

        lay_nodata = (RelativeLayout) view.findViewById(R.id.lay_nodata);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        addButton = (ImageButton) view.findViewById(R.id.addImageButton);
        unlockImagebutton = (ImageButton) view.findViewById(R.id.unlockImagebutton);
        gridView = (GridView) view.findViewById(R.id.gridview);

        // Recreated on each init, so a rerun after an unlock lists the folder afresh instead of
        // appending to the old paths.
        photosPaths = new ArrayList<String>();

        // Puts the screen back in add mode; the old selection goes away because GetHidenPhotos
        // builds a new adapter.
        unlockImagebutton.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        enableSelectionMode = false;
        // The listing runs asynchronously, so imageAdapter keeps its old value, which is null the
        // first time, until onPostExecute; the unlock handler checks for null because of this.
        new GetHidenPhotos().execute();

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Grant_Permission()) {
                    Intent intent = new Intent(getActivity(), ChoosePhotos.class);
                    // Started through the host activity, so the result with request code 12 is
                    // delivered to the activity's onActivityResult and not to this fragment.
                    getActivity().startActivityForResult(intent, 12);
                }
            }
        });

        unlockImagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageAdapter != null) {
                    ArrayList<String> mTempArry = imageAdapter.getCheckedItems();
                    // With nothing checked, only a toast is shown and no task starts.
                    if(mTempArry.size()>0){
                        new Unlockphotos(mTempArry).execute();}
                    else
                        Toast.makeText(getActivity(),"Select at least one photo",Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    public class GetHidenPhotos extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File file = new File(ChoosePhotos.hideImage);
            // listFiles returns null when the path is not a readable directory; the null check
            // then leaves the list empty and the no-data layout is shown.
            File[] filelist = file.listFiles();
            if (filelist != null) {
                for (int i = 0; i < filelist.length; i++) {
                    File f = filelist[i];
                    String imagePath = f.getPath();
                    // Fills the fragment's list on the worker thread; onPostExecute reads it only
                    // after doInBackground has returned.
                    photosPaths.add(imagePath);
                    Log.d("333", imagePath);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // For example, an empty folder hides the grid and shows lay_nodata, and three files
            // build an adapter with three cells.
            if (photosPaths.size() > 0) {
                lay_nodata.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                // The adapter keeps a reference to photosPaths itself, so its mList and the
                // fragment's list are the same object.
                imageAdapter = new ImageAdapter(getActivity(), R.layout.imagegrid, photosPaths);
                gridView.setAdapter(imageAdapter);

            } else {

                gridView.setVisibility(View.GONE);
                lay_nodata.setVisibility(View.VISIBLE);
            }
        }
    }


    public boolean Grant_Permission() {
        boolean islive = false;
        // Returns false and asks for the permission when it is missing; the grant callback then
        // opens ChoosePhotos, so the user does not tap again.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            islive = true;
        }
        return islive;
    }


    @Override
    public void onStart() {
        super.onStart();

        Log.e("onstart", "true");
        // A positive photo_count shows a notice once; pressing OK resets the count to 0 so the
        // notice does not return until the count is set above zero again.
        if(Utils.getIntegerFromUserDefaults(getActivity(),"photo_count")>0){

            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
            builder.setTitle(getActivity().getResources().getString(R.string.app_name));
            builder.setMessage("To hide"+Utils.getIntegerFromUserDefaults(getActivity(),"photo_count")+" SD card photos move photos to internal storage.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Utils.saveIntegerToUserDefaults(getActivity(),"photo_count",0);
                    dialog.dismiss();
                }
            }).show();


        }

        // Reruns init to pick up newly hidden files, clears the flag so this happens once per set,
        // and then shows the rating dialog.
        if (isRefresh) {
            init();
            isRefresh=false;
            RatingDialogue ratingdialogue=new RatingDialogue(getActivity());
            ratingdialogue.getDialogue();
        }
    }


    public class Unlockphotos extends AsyncTask<Void, String, Void>
    {
        /**
         * Holds the checked paths as they were at the moment of the click; later taps do not
         * change this task's work.
         */
        ArrayList<String>mTempArry;
        public Unlockphotos(ArrayList<String> mTempArry) {
            this.mTempArry=mTempArry;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Any exception while creating or showing the dialog is swallowed so that the task
            // still runs.
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Decrypt Photos... ");
                loading.show();
            } catch (Exception error) {
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Fixed at the start and used as the denominator of the progress text, while len
            // counts only the files that were actually moved.
            int totals = mTempArry.size();
            int len = 0;
            MediaDB db=new MediaDB(getActivity());
            db.open();
            for (int i = 0; i < mTempArry.size(); i++) {

                File outFile = new File(mTempArry.get(i));
                Log.e("old path", ""+mTempArry.get(i));
                // The hidden file's name is the key for looking up its original full path in
                // MediaDB.
                String orgPath=db.originalPath(outFile.getName());
                Log.e("orgPath",""+orgPath);
                String newPath=null;
                // For example, an orgPath of /storage/x/DCIM/a.jpg gives newPath /storage/x/DCIM;
                // a null or empty result sends the file to the external storage root instead.
                if(!TextUtils.isEmpty(orgPath)){
                    File file=new File(orgPath);
                    newPath=file.getParent();
                }else {
                    newPath= Environment.getExternalStorageDirectory().getPath();
                }
                Log.e("parentDir",""+newPath);
                // Makes sure the target folder exists before the rename or copy writes into it.
                createdir(newPath);
                File newMapDirectory = new File(newPath + "/" + outFile.getName());
                // renameTo can fail, for example when source and target are on different file
                // systems; the else branch then copies the file.
                if (outFile.renameTo(newMapDirectory)) {
                    ContentValues values = new ContentValues();
                    // Inserting a MediaStore row with the new path and date lets gallery apps see
                    // the restored file without a full scan.
                    values.put(MediaStore.Images.ImageColumns.DATA, newMapDirectory.getPath());
                    values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, newMapDirectory.lastModified());
                    getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    getActivity().getContentResolver().notifyChange(Uri.parse("file://" + newMapDirectory.getPath()), null);

                    // After the second successful file out of five, for example, the dialog reads
                    // "2/5 Decrypt Photos... ", since publishProgress hands the text to
                    // onProgressUpdate on the UI thread.
                    len += 1;
                    publishProgress(len + "/" + totals);
                    // The database entry is removed only after the file is in place, so a failed
                    // move keeps its entry.
                    db.deletePath(outFile.getName());
                } else {
                    // Rename failed: copy the file and delete the hidden one instead
                    try {
                        // If copying throws IOException, the hidden file and its database entry
                        // are kept and len is not increased.
                        copyFile(outFile, newMapDirectory);
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, newMapDirectory.getPath());
                        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, newMapDirectory.lastModified());
                        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        getActivity().getContentResolver().notifyChange(Uri.parse("file://" + newMapDirectory.getPath()), null);
                        len += 1;
                        publishProgress(len + "/" + totals);
                        db.deletePath(outFile.getName());
                        outFile.delete();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

            }
            // Closed once after the loop, since every file in the loop shares the same connection.
            db.close();


            // Asks the system to rescan the external storage root, choosing the broadcast action
            // by API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                mediaScanIntent.setData(contentUri);
                getActivity().sendBroadcast(mediaScanIntent);
            } else {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }

            return null;
        }


        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[0] is the "len/totals" text from doInBackground, such as "3/10".
            loading.setMessage(values[0] + " Decrypt Photos... ");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                // Dismissed only if still showing; any exception, including one from a dialog that
                // was never created, is ignored.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            }
            catch (Exception error)
            {
            }

            // Relisting the folder removes moved files from the grid and resets selection mode and
            // the buttons.
            init();
            Toast.makeText(getActivity(), "Photos Decryption Done", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Leaves an existing directory alone; otherwise mkdirs also creates any missing parents, and
     * the outcome is only logged.
     */
    public void createdir(String urls) {

        File f = new File(urls);
        if (f.exists() && f.isDirectory()) {
            Log.e("is directory", "true");
        } else {
            try {
                if (f.mkdirs()) {
                    System.out.println("Directory created");
                } else {
                    System.out.println("Directory is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * When both files share an absolute path it returns without copying, because opening the
     * output stream would otherwise empty the source. It copies in 1024-byte chunks until read
     * returns -1, try-with-resources closes both streams, and errors show up only as IOException
     * since both paths return true.
     */
    private boolean copyFile(File from, File to) throws IOException {
        if (!from.getAbsolutePath().equals(to.getAbsolutePath())) {
            try (InputStream in = new FileInputStream(from);
                 OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        }
        return true;
    }


    /**
     * Stored in each cell's tag so that recycled cells skip the findViewById lookups.
     */
    static class ViewHolder {
        ImageView folderpicture, picture1;
        ImageButton mCheckBox;
    }

    public class ImageAdapter extends ArrayAdapter<String> {
        LayoutInflater mInflater;
        Context mContext;
        ArrayList<String> mList = new ArrayList<String>();
        /**
         * Check state by grid position; a position never set reads as false.
         */
        SparseBooleanArray booleanArray;

        public ImageAdapter(Context context, int textViewResourceId,
                            ArrayList<String> list) {
            super(context, textViewResourceId, list);
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            booleanArray = new SparseBooleanArray();
            this.mList = list;
        }

        /**
         * Returns the checked paths in grid order.
         */
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> mTempArry = new ArrayList<String>();
            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    mTempArry.add(mList.get(i));
                }
            }
            return mTempArry;
        }


        public Integer getCheckedcounts() {
            // Starts at 1, so the result is one more than the number of checked items: two checks
            // give 3.
            Integer mcount = 1;
            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    mcount++;
                }
            }
            return mcount;
        }




        public Integer getCheckedCountForTextView() {
            // Starts at 0 and gives the exact number of checked items; the click handler uses it
            // to end selection mode and swap the buttons.
            Integer mcount = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    mcount++;
                }
            }
            return mcount;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.imagegrid, null);
                holder = new ViewHolder();
                holder.folderpicture = (ImageView) convertView
                        .findViewById(R.id.picture);
                holder.mCheckBox = (ImageButton) convertView
                        .findViewById(R.id.rememberMeCheckBox);
                holder.picture1 = (ImageView) convertView.findViewById(R.id.picture1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            /*******************
             * UnCheck //Check selected Image
             *******************/
            if (booleanArray.get(position)) {
                // Check state is applied on every bind, because a recycled cell would otherwise
                // keep the previous item's look.
                holder.mCheckBox.setBackgroundResource(R.drawable.iv_check_selected);
                holder.picture1.setBackgroundColor(Color.parseColor("#55000000"));
            } else {
                holder.mCheckBox.setBackgroundResource(0);
                holder.picture1.setBackgroundColor(getResources().getColor(
                        android.R.color.transparent));

            }
            String ImagePath = mList.get(position);


            try {
                imageLoader.displayImage("file://" + ImagePath,
                        holder.folderpicture, options);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A new listener is attached on every bind so that it captures this call's final
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (enableSelectionMode) {
                        // Reads and flips the state for this position, and updates the tapped
                        // view's own checkbox and overlay directly instead of rebinding.
                        boolean oldState = booleanArray.get(position);
                        ImageButton mRememberMeCB = (ImageButton) v
                                .findViewById(R.id.rememberMeCheckBox);
                        ImageView pictureview1 = (ImageView) v
                                .findViewById(R.id.picture1);
                        if (oldState) {
                            mRememberMeCB.setBackgroundResource(0);
                            pictureview1.setBackgroundColor(getResources().getColor(
                                    android.R.color.transparent));
                        }
                        if (!oldState) {
                            mRememberMeCB
                                    .setBackgroundResource(R.drawable.iv_check_selected);
                            pictureview1.setBackgroundColor(Color.parseColor("#55000000"));
                        }

                        booleanArray.put(position, !oldState);

                        // Unchecking the last item ends selection mode, so the next tap opens the
                        // viewer again.
                        if (getCheckedCountForTextView() == 0) {
                            enableSelectionMode = false;
                        }

                        // While anything is checked, the unlock button replaces the add button.
                        if (getCheckedCountForTextView() > 0) {
                            addButton.setVisibility(View.GONE);
                            unlockImagebutton.setVisibility(View.VISIBLE);
                        } else {
                            unlockImagebutton.setVisibility(View.GONE);
                            addButton.setVisibility(View.VISIBLE);
                        }
                    } else {


                        // Sends the whole path list and the tapped index to the viewer, started
                        // from this fragment with request code 1.
                        Intent slideshow = new Intent(mContext, FullScreenImage.class);
                        slideshow.putExtra("MediaObjects", mList);
                        slideshow.putExtra("Position", position);
                        startActivityForResult(slideshow, 1);
                    }
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Turns on selection mode and then runs the tap path, so the pressed item is
                    // checked at once; returning true consumes the long press so no separate click
                    // follows.
                    enableSelectionMode = true;
                    v.performClick();
                    return true;
                }
            });
            return convertView;

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only one permission was requested, so exactly one result is expected; an
                // interrupted request gives an empty array and nothing opens.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getActivity(), ChoosePhotos.class);
                    getActivity().startActivityForResult(intent, 12);
                }

                break;
            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
