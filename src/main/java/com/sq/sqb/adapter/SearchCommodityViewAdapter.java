/*
 * Renders product rows for an Android list: a thumbnail, a name, a real name, a sale description
 * and two prices. Tapping a row's top area opens DetailsCommdoityActivity. The adapter holds a
 * shallow clone of the product list, swapped through UpdateAdapter, plus one ImageLoaderHolder
 * created with the adapter and used for every thumbnail. getView inflates a row once and caches
 * its views in an ItemHolder. On each bind it then loads the image, sets the texts and replaces
 * the click listener.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.DetailsCommdoityActivity;
import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.ProductNewlistEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchCommodityViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<ProductNewlistEntity> mlistView;
	/**
	 * Created once in the constructor and shared by all rows, so the image-loading setup is not
	 * repeated on each bind.
	 */
	private ImageLoaderHolder imageHolder;

	public SearchCommodityViewAdapter(Context context,
			ArrayList<ProductNewlistEntity> list) {
		this.mContext = context;
		if (list != null) {
			// A null list leaves mlistView null, and getCount then returns 0.
			mlistView = (List<ProductNewlistEntity>) list.clone();
		}
		imageHolder = ImageLoaderHolder.create();

	}

	public void UpdateAdapter(ArrayList<ProductNewlistEntity> list) {
		// Null input is ignored, and no refresh happens.
		if (list != null) {
			mlistView = (List<ProductNewlistEntity>) list.clone();
			notifyDataSetChanged();
		}
	}

	public int getCount() {

		return mlistView == null ? 0 : mlistView.size();
	}

	public Object getItem(int position) {

		return mlistView.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		ProductNewlistEntity pne = mlistView.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.commodity_item_listview_layout, null);
			holder = new ItemHolder();
			holder.commodity_top_ll = (LinearLayout) convertView
					.findViewById(R.id.commodity_top_ll);
			holder.commodity_img_View = (ImageView) convertView
					.findViewById(R.id.commodity_img);
			holder.commodity_title = (TextView) convertView
					.findViewById(R.id.commodity_title_text);
			holder.commodity_pelpor = (TextView) convertView
					.findViewById(R.id.commodity_pelpor_text);
			holder.commodity_24h = (TextView) convertView
					.findViewById(R.id.commodity_24h_text);
			holder.commodity_money_s = (TextView) convertView
					.findViewById(R.id.commodity_money_s);
			holder.commodity_money = (TextView) convertView
					.findViewById(R.id.commodity_money);
			holder.commodity = (LinearLayout) convertView
					.findViewById(R.id.commodity_add_ll);
			// Hidden only when the row is first inflated; nothing in getView shows it again, so
			// recycled rows stay hidden too.
			holder.commodity.setVisibility(View.GONE);
			holder.commodity_jian = (ImageView) convertView
					.findViewById(R.id.commodity_money_jj_i);
			holder.commodity_add = (ImageView) convertView
					.findViewById(R.id.commodity_money_aa_i);
			holder.commodity_number_text = (TextView) convertView
					.findViewById(R.id.commodity_money_nu_i);
			holder.commodity_number = (LinearLayout) convertView
					.findViewById(R.id.commdity_number);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// Runs on every bind, including recycled rows, so the image view gets the current
		// product's thumbnail rather than the one it last showed.
		imageHolder.displayImageForKSpace(pne.getGoods_thumb(),
				holder.commodity_img_View);
		holder.commodity_title.setText(pne.getGoods_name());
		holder.commodity_pelpor.setText(pne.getRealname());
		holder.commodity_24h.setText(pne.get_sale_desc());
		// A shop price of 12.5 shows as "¥12.5"; the value is concatenated as returned, with no
		// formatting.
		holder.commodity_money.setText("¥" + pne.getShop_price());
		// The VIP price is shown the same way, prefixed with "VIP ¥".
		holder.commodity_money_s.setText("VIP ¥" + pne.getVip_price());
		// A new listener is set on every bind and replaces the one from the row's previous
		// position, so a recycled row opens its current product.
		holder.commodity_top_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent Detailsintent = new Intent();
				// The product is looked up again from mlistView at tap time. If UpdateAdapter has
				// swapped the list since the bind, the tap reads whatever item is now at that
				// position.
				Detailsintent.putExtra("good_id", mlistView.get(position).getGoods_id());
				Detailsintent.putExtra("titles", mlistView.get(position).getGoods_name());
				Detailsintent.putExtra("sqb_mark", mlistView.get(position).getSqb_mark());
				// The activity is started from mContext, the context the caller passed to the
				// constructor.
				Detailsintent.setClass(mContext, DetailsCommdoityActivity.class);
				mContext.startActivity(Detailsintent);
			}
		});
		return convertView;
	}

	public class ItemHolder {
		LinearLayout commodity_top_ll;
		ImageView commodity_img_View;
		TextView commodity_title;
		TextView commodity_pelpor;
		TextView commodity_24h;
		TextView commodity_money;
		TextView commodity_money_s;
		LinearLayout commodity;
		ImageView commodity_jian;
		ImageView commodity_add;
		TextView commodity_number_text;
		LinearLayout commodity_number;
	}
}
