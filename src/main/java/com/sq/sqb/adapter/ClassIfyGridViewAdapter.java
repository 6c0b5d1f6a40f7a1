/*
 * Fills a grid of entities, each cell showing the entity's cat_name and an image drawn by a shared
 * ImageLoaderHolder. Each bind starts an AsyncTask with the cell's position. The task's background
 * step only reads that entity's filename from the adapter's list. Its UI-thread step passes the
 * filename and the cell's ImageView to displayImageForAvatar. The list is a shallow copy taken in
 * the constructor, and a null list gives an empty grid.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.ClassIfyTEntity;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.List;

public class ClassIfyGridViewAdapter extends BaseAdapter{

    private Context mContext;
    private List<ClassIfyTEntity> mlistView;
    private ImageLoaderHolder imageHolder;
    
    public ClassIfyGridViewAdapter(Context context,ArrayList<ClassIfyTEntity> list) {
        mContext = context;
        if (null != list) {
            mlistView = (List<ClassIfyTEntity>) list.clone();
        }
       // One loader instance is created per adapter and handed to every task, so all cells share
       // it.
       imageHolder = ImageLoaderHolder.create();
        
    }
    @Override
    public int getCount() {
        return mlistView == null ? 0 : mlistView.size();
    }

    @Override
    public Object getItem(int poisition) {
        return mlistView.get(poisition);
    }

    @Override
    public long getItemId(int poisition) {
        return poisition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ClassIfyTEntity CTE = mlistView.get(position);
        final ItemHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.classification_right_item_gridview_layout, null);
            holder = new ItemHolder();
            holder.classIf_Gridview_image = (ImageView) convertView.findViewById(R.id.classIf_Gridview_image);
            holder.classIf_Gridview_textview = (TextView) convertView.findViewById(R.id.classIf_Gridview_textview);
            convertView.setTag(holder);
        }else{
            holder = (ItemHolder) convertView.getTag();
        }
        
        // A new task is started on every bind. The position is its single parameter, and
        // doInBackground reads it back as params[0].
        final AsyncLoadImageTask task = new AsyncLoadImageTask(holder.classIf_Gridview_image, imageHolder);
        task.execute(position);

        holder.classIf_Gridview_textview.setText(CTE.getCat_name());
        return convertView;
    }
    /**
     * The type parameters are the position as input, no progress updates, and the image filename
     * as the result.
     */
    class AsyncLoadImageTask extends AsyncTask<Integer, Void, String> {
        ImageView view;
        ImageLoaderHolder imageHolder;

        public AsyncLoadImageTask(ImageView view, ImageLoaderHolder imageHolder) {
            this.view = view;
            this.imageHolder = imageHolder;
        }

        @Override
        protected String doInBackground(Integer... params) {
            // This runs off the UI thread and only looks up the filename in the outer adapter's
            // list. No view is touched here.
            return mlistView.get(params[0]).getFilename();
        }

        @Override
        protected void onPostExecute(String result) {
        	
        	Log.e(CommonStatic.TAG, "result->"+result);
            // onPostExecute runs on the UI thread, so the ImageView captured at bind time can be
            // handed to the loader here.
            imageHolder.displayImageForAvatar(result, view);
            super.onPostExecute(result);
        }
    }
    public class ItemHolder {
        ImageView classIf_Gridview_image;
        TextView classIf_Gridview_textview;
    }
}
