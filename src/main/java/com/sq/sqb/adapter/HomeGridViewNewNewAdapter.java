/*
 * Binds product cards with a thumbnail, a type flag, the name, the shop price and a member price.
 * The lower part of each card has two panels, and only one of them shows at a time. Every bind
 * resets goods_rl_ to visible and goods_rl__ to hidden; tapping goods_more swaps them, and tapping
 * create_vip_img swaps them back, all on the card's own holder. Tapping goods_rl__ opens the
 * purchase screen when CommonStatic.UID holds a non-empty value and the login reminder otherwise.
 * Tapping the image opens the detail screen for that row's goods.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.DetailsCommdoityActivity;
import com.sq.sqb.LandReminderActivity;
import com.sq.sqb.PurchaseImmediatelyActivity;
import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.IndexGoods;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.List;

/** 首頁商品列表 */
public class HomeGridViewNewNewAdapter extends BaseAdapter {
    private Context mContext;
    private List<IndexGoods> mlistView;

    public HomeGridViewNewNewAdapter(Context context,ArrayList<IndexGoods> mlistview) {
        this.mContext = context;
        if (mlistview!=null)
            mlistView=(List<IndexGoods>) mlistview.clone();
        // One loader is shared by every card.
        imageHolder=ImageLoaderHolder.create();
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
    private ImageLoaderHolder imageHolder;
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView,final ViewGroup parent) {
        final IndexGoods pne=mlistView.get(position);
        final ItemHolder holder;
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.home_newnew_goods_item_layout, null);
            holder = new ItemHolder();
            holder.goods_image=(ImageView)convertView.findViewById(R.id.goods_image);
            holder.goods_titles=(TextView)convertView.findViewById(R.id.goods_titles);
            holder.goods_money=(TextView)convertView.findViewById(R.id.goods_money);
            holder.news_goods_moneys=(TextView)convertView.findViewById(R.id.news_goods_moneys);
            holder.create_vip_go=(TextView) convertView.findViewById(R.id.create_vip_go);
            holder.create_vip_img=(ImageView) convertView.findViewById(R.id.create_vip_img);
            holder.goods_more=(LinearLayout)convertView.findViewById(R.id.goods_more);
            holder.goods_flag=(ImageView)convertView.findViewById(R.id.goods_flag);
            holder.goods_rl_=(RelativeLayout)convertView.findViewById(R.id.goods_rl_);
            holder.goods_rl__=(RelativeLayout)convertView.findViewById(R.id.goods_rl__);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // 复用的视图可能已隐藏标记
        holder.goods_flag.setVisibility(View.VISIBLE);
        if (pne.getType().equals("1")){
            holder.goods_flag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xinpingflag));
        }else if (pne.getType().equals("2")){
            holder.goods_flag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.jingpingflag));
        }else if (pne.getType().equals("3")){
            holder.goods_flag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rexiaoflag));
        }else{
            // Types other than "1", "2" and "3" are logged, and the flag is hidden.
            Log.e(CommonStatic.TAG, "当前信息没有type");
            holder.goods_flag.setVisibility(View.GONE);
        }
        // The listener is made again on each bind and reads UID when tapped, not when bound, so a
        // login after the list was drawn is seen.
        holder.goods_rl__.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a null and an empty UID count as not logged in.
                if (CommonStatic.UID!=null&&!CommonStatic.UID.equals("")){
                    Intent intent=new Intent();
                    intent.setClass(mContext,
                            PurchaseImmediatelyActivity.class);
                    mContext.startActivity(intent);
                }else{
                    Intent feedbackintent = new Intent();
                    feedbackintent.setClass(mContext,
                            LandReminderActivity.class);
                    mContext.startActivity(feedbackintent);
                }
            }
        });
        // Reset on every bind because a recycled card may still show the panel a user opened on
        // another row.
        holder.goods_rl_.setVisibility(View.VISIBLE);
        holder.goods_rl__.setVisibility(View.INVISIBLE);
            holder.create_vip_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // Returns the card to the state set at bind time.
                holder.goods_rl_.setVisibility(View.VISIBLE);
                    holder.goods_rl__.setVisibility(View.INVISIBLE);
                }
            });
            holder.goods_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows goods_rl__, whose tap leads to purchase or login; INVISIBLE keeps the
                    // hidden panel's space in the layout, so the card does not change size.
                    holder.goods_rl_.setVisibility(View.INVISIBLE);
                    holder.goods_rl__.setVisibility(View.VISIBLE);
                }
            });


        holder.goods_image.setAdjustViewBounds(true);
        imageHolder.displayImageForKFriend(pne.getGoods_thumb(), holder.goods_image);
        holder.news_goods_moneys.setText("\u00A5 "+pne.getShop_price());
        // The member price may carry a text label, which is stripped so only the figure follows
        // the currency sign; a value without that label is shown unchanged.
        holder.goods_money.setText("\u00A5 "+pne.getVip_price().replace("会员价:", ""));
        holder.goods_titles.setText(pne.getGoods_name());
        holder.goods_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Detailsintent = new Intent();
                // Reads the item through position at tap time, so it takes whatever the adapter's
                // list holds then; position is final so the listener can capture it.
                Detailsintent.putExtra("good_id", mlistView.get(position).getGoods_id());
                Detailsintent.putExtra("titles", mlistView.get(position).getGoods_name());
                Detailsintent.putExtra("sqb_mark", mlistView.get(position).getSqb_mark());
                Detailsintent.setClass(mContext, DetailsCommdoityActivity.class);
                mContext.startActivity(Detailsintent);
            }
        });
        // setFlags replaces all paint flags with the underline alone, so anti-aliasing has to be
        // turned back on by the next call.
        holder.create_vip_go.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.create_vip_go.getPaint().setAntiAlias(true);//抗锯齿
        return convertView;
    }

    public class ItemHolder {

        ImageView goods_image;
        TextView goods_money;
        TextView news_goods_moneys;
        TextView goods_titles;
        TextView create_vip_go;
        ImageView create_vip_img;
        LinearLayout goods_more;
        ImageView goods_flag;
        RelativeLayout goods_rl_,goods_rl__;

    }

}
