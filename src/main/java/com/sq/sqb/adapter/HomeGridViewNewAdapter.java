/*
 * Binds product items into a two-column grid, where each cell shows a thumbnail, a flag picked by
 * the item's type, the name and the shop price. The list is a shallow copy of the caller's list
 * and is swapped whole by UpdateView, which then asks the view to redraw. Images go through one
 * ImageLoaderHolder, made in the constructor and shared by every cell.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.IndexGoods;

import java.util.ArrayList;
import java.util.List;

/** 首頁商品列表 */
public class HomeGridViewNewAdapter extends BaseAdapter {
    private Context mContext;
    private List<IndexGoods> mlistView;

    public HomeGridViewNewAdapter(Context context,ArrayList<IndexGoods> mlistview) {
        this.mContext = context;
        if (mlistview!=null)
            mlistView=(List<IndexGoods>) mlistview.clone();
        // Created once per adapter so getView does not build a loader for each row.
        imageHolder=ImageLoaderHolder.create();
    }

    public void UpdateView(ArrayList<IndexGoods> mlistview){
        // A null list keeps the current data but still triggers a redraw.
        if (mlistview!=null)
            mlistView=(List<IndexGoods>) mlistview.clone();
        notifyDataSetChanged();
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
    /**
     * Set in the constructor before any getView call, so it is never null when used.
     */
    private ImageLoaderHolder imageHolder;
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        final IndexGoods ig=mlistView.get(position);
        ItemHolder holder=null;
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.home_new_goods_item_layout, null);

                // Half the parent's width in pixels, e.g. 1080 / 2 = 540, with the height left to
                // the content.
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        parent.getWidth() / 2, AbsListView.LayoutParams.WRAP_CONTENT));// 重新设置layout的寬高（等分成两列）

            holder = new ItemHolder();
            holder.goods_flag=(ImageView)convertView.findViewById(R.id.goods_flag);
            holder.goods_image=(ImageView)convertView.findViewById(R.id.goods_image);
            holder.goods_titles=(TextView)convertView.findViewById(R.id.goods_titles);
            holder.goods_money=(TextView)convertView.findViewById(R.id.goods_money);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
            // Reapplied on reuse so the width follows the parent at bind time.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    parent.getWidth() / 2, AbsListView.LayoutParams.WRAP_CONTENT));// 重新设置layout的寬高（等分成两列）

        }
        // Lets the image view adjust its bounds to keep the drawable's aspect ratio.
        holder.goods_image.setAdjustViewBounds(true);
        // 复用的视图可能已隐藏标记
        holder.goods_flag.setVisibility(View.VISIBLE);
        // Types "1", "2" and "3" each pick their own flag drawable; any other value hides the
        // flag, which is why it is made visible first.
        if (ig.getType().equals("1")){
            holder.goods_flag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xinpingflag));
        }else if (ig.getType().equals("2")){
            holder.goods_flag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.jingpingflag));
        }else if (ig.getType().equals("3")){
            holder.goods_flag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rexiaoflag));
        }else{
            holder.goods_flag.setVisibility(View.GONE);
        }
        // Hands the thumbnail address and the target view to the shared loader.
        imageHolder.displayImageForKFriend(ig.getGoods_thumb(), holder.goods_image);
        // The price string is shown as given after a currency sign; no number formatting is done.
        holder.goods_money.setText("\u00A5"+ig.getShop_price());
        holder.goods_titles.setText(ig.getGoods_name());
        return convertView;
    }

    public class ItemHolder {
        ImageView goods_image;
        ImageView goods_flag;
        TextView goods_money;
        TextView goods_titles;
    }

}
