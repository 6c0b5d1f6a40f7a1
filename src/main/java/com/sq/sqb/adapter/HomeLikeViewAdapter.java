/*
 * Lists recommended goods, with each row showing a thumbnail, the name, a crossed-out market price
 * and the shop price. The data is a shallow copy of the caller's list and is replaced by
 * UpdateAdapter. The thumbnail loader is made once in the constructor and shared by all rows. Rows
 * are recycled through ItemHolder, so view lookups happen only on inflation.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.BusinessOfCommoditiesEntity;
import com.sq.sqb.model.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

/**首頁猜你喜歡 */
public class HomeLikeViewAdapter extends BaseAdapter {
    private ImageLoaderHolder imageHolder;
    private Context mContext;
    private List<BusinessOfCommoditiesEntity> mlistView;

    public HomeLikeViewAdapter(Context context,
                               ArrayList<BusinessOfCommoditiesEntity> mlistview) {
        this.mContext = context;
        imageHolder=ImageLoaderHolder.create();
        // A null list leaves mlistView null, and getCount then returns 0.
        if (mlistview != null)
            mlistView = (List<BusinessOfCommoditiesEntity>) mlistview.clone();
    }

    public void UpdateAdapter(ArrayList<BusinessOfCommoditiesEntity> boceList){
        // Null input is ignored: the old data stays, and no redraw is requested.
        if (boceList!=null){
            mlistView=(List<BusinessOfCommoditiesEntity>)boceList.clone();
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return mlistView == null ? 0 : mlistView.size();
    }

    public Object getItem(int poisition) {
        return mlistView.get(poisition);
    }

    public long getItemId(int poisition) {
        return poisition;
    }

    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each bind sets every text and the image, so nothing from a recycled row's earlier item
        // stays on screen.
        BusinessOfCommoditiesEntity boce=mlistView.get(position);
        ItemHolder holder=null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.home_list_like_view_layout, null);
            holder = new ItemHolder();
            holder.guess_img_View= (ImageView) convertView
                    .findViewById(R.id.guess_like_img);
            holder.guess_title=(TextView)convertView
                    .findViewById(R.id.guess_list_mo_title_1);
            holder.guess_money_s=(TextView)convertView
                    .findViewById(R.id.guess_list_1);
            // This is set only on inflation because the paint stays with the TextView through
            // reuse. The other paint flags, such as anti-aliasing, are kept.
            holder.guess_money_s.getPaint().setFlags(holder.guess_money_s.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间一条横线
            holder.guess_money=(TextView)convertView
                    .findViewById(R.id.guess_list_mo_money_1);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.guess_title.setText(boce.getGoods_name());
        // The market price is shown with a label and struck through, and the shop price follows a
        // currency sign; both strings are used as given.
        holder.guess_money_s.setText("原价："+boce.getMarket_price());
        holder.guess_money.setText("¥ "+boce.getShop_price());
        // The thumbnail address from getThumbfilename and the target view go to the shared loader.
        imageHolder.displayImageForKFriend(boce.getThumbfilename(), holder.guess_img_View);
        return convertView;
    }

    /**
     * Holds the four views looked up once per inflated row and kept in the row's tag.
     */
    public class ItemHolder{
        ImageView guess_img_View;
        TextView guess_title;
        TextView guess_money;
        TextView guess_money_s;
    }


}
