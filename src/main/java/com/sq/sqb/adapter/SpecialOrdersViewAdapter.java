/*
 * Shows one row per special order, filled from a SpecialOrdersEntity in a private copy of the
 * caller's list that UpdateAdapter replaces. getView reuses row views by caching their child views
 * in an ItemHolder stored as the view tag, and it resets every text and visibility on each bind.
 * Whether a row's detail section (special_order_neir) is expanded depends on ListPosition and
 * adapterBool, which getPinnedHeaderState sets before redrawing. Only an order whose state is
 * "处理中" can be expanded, and only such orders show the extra marker view.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.model.DateUtils;
import com.sq.sqb.model.SpecialOrdersEntity;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;

public class SpecialOrdersViewAdapter extends BaseAdapter{

	
	
	/**
	 * Starts empty so getCount returns 0 before any data arrives. The constructor and
	 * UpdateAdapter swap in a shallow clone, so later adds or removes on the caller's list only
	 * appear after UpdateAdapter is called again.
	 */
	private  ArrayList<SpecialOrdersEntity> mlistView= new ArrayList<SpecialOrdersEntity>();
	private Context mContext;
	public SpecialOrdersViewAdapter(Context context,ArrayList<SpecialOrdersEntity> listview){
		mContext = context;
		if (listview!=null) {
			mlistView=(ArrayList<SpecialOrdersEntity>) listview.clone();
		}
	}
	/**
	 * A null list is ignored: the current rows stay and no redraw is requested.
	 */
	public void UpdateAdapter(ArrayList<SpecialOrdersEntity> list){
		if (list != null) {
			mlistView = (ArrayList<SpecialOrdersEntity>) list
					.clone();
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return  mlistView == null ? 0 : mlistView.size();
	}

	@Override
	public Object getItem(int poisition) {
		// The position must lie in 0 to getCount() - 1, as the list is read directly.
		return mlistView.get(poisition);
	}

	@Override
	public long getItemId(int poisition) {
		// The row id is just the position, so ids shift when the list is replaced.
		return poisition;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// The entity is fetched before the view is built so both the new-view and reused-view
		// paths bind the same data.
		SpecialOrdersEntity soe=mlistView.get(position);
		if (convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.special_orders_item_layout, null);
			holder=new ItemHolder();
			holder.special_order_sn_textview=(TextView) convertView.findViewById(R.id.special_order_sn_textview);//订单号
			holder.special_order_zt_textview=(TextView) convertView.findViewById(R.id.special_order_zt_textview);//订单状态
			holder.special_order_data_textview=(TextView) convertView.findViewById(R.id.special_order_data_textview);//订单产生的时间
			holder.special_order_neir=(LinearLayout) convertView.findViewById(R.id.special_order_neir);//订单详情内容
			holder.special_order_username=(TextView) convertView.findViewById(R.id.special_order_username);//收件人姓名
			holder.special_order_tel=(TextView) convertView.findViewById(R.id.special_order_tel);//收件人电话
			holder.special_order_address=(TextView) convertView.findViewById(R.id.special_order_address);//收件人地址
			holder.special_order_number=(TextView) convertView.findViewById(R.id.special_order_number);//商品数量
			holder.special_order_yue=(TextView) convertView.findViewById(R.id.special_order_yue);//商品余额
			holder.special_order_money=(TextView) convertView.findViewById(R.id.special_order_money);//支付金额
			holder.special_order_zf=(TextView) convertView.findViewById(R.id.special_order_zf);//支付方式
			holder.special_order_wuliu=(TextView) convertView.findViewById(R.id.special_order_wuliu);//物流
			holder.special_order_danhao=(TextView) convertView.findViewById(R.id.special_order_danhao);//物流单号
			holder.special_order_shijian=(TextView) convertView.findViewById(R.id.special_order_shijian);//物流时间
			holder.special_order_data_textview_addad=(TextView) convertView.findViewById(R.id.special_order_data_textview_addad);
			// Storing the holder in the tag lets a recycled row skip the findViewById lookups
			// above.
			convertView.setTag(holder);
		}else{
			holder=(ItemHolder) convertView.getTag();
		}
		// The order number is built by joining CommonStatic.UID, the five characters "00000" and
		// the raw allot time value, in that order, with no separator.
		holder.special_order_sn_textview.setText(CommonStatic.UID+"00000"+soe.getAllot_time());
		holder.special_order_zt_textview.setText(soe.getState());
		// The same allot time value is also shown formatted through DateUtils.getTime.
		holder.special_order_data_textview.setText(DateUtils.getTime(soe.getAllot_time()));
		holder.special_order_username.setText(soe.getName());
		holder.special_order_tel.setText(soe.getMobile());
		holder.special_order_address.setText(soe.getAddress());
		holder.special_order_number.setText(soe.getNumber());
		holder.special_order_yue.setText(soe.getBalance());
		holder.special_order_money.setText(soe.getAmount());
		holder.special_order_zf.setText(ConversionContent.Payid_To_String(soe.getPay_id()));
		holder.special_order_wuliu.setText(ConversionContent.getString(soe.getDistribution()));
		holder.special_order_danhao.setText(ConversionContent.getString(soe.getDistribution_id()));
		holder.special_order_shijian.setText(ConversionContent.getString(soe.getDistribution_time()));
		// getState() must not be null here, because equals is called on it. Both branches set
		// visibility because a recycled view keeps whatever state its previous row left.
		if(soe.getState().equals("处理中")){
			holder.special_order_data_textview_addad.setVisibility(View.VISIBLE);
		}else{
			holder.special_order_data_textview_addad.setVisibility(View.GONE);
		}
		// All three conditions must hold: this is the chosen position, the flag is on, and the
		// order is still in the "处理中" state. Any other row is collapsed, so at most one row is
		// expanded at a time.
		if(ListPosition==position&&adapterBool&&soe.getState().equals("处理中")){
			holder.special_order_neir.setVisibility(View.VISIBLE);
		}else{
			holder.special_order_neir.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * These default to 0 and false, so no row is expanded until getPinnedHeaderState is first
	 * called.
	 */
	private int ListPosition;
	private boolean adapterBool;
	/**
	 * Redraws the whole list. For example, a call with (3, true) expands row 3 if that order is in
	 * the "处理中" state, and a later call with (3, false) collapses it again.
	 */
	public void getPinnedHeaderState(int postiton, boolean bool) {
		ListPosition = postiton;
		adapterBool = bool;
		notifyDataSetChanged();
	}
	/**
	 * Caches the child views of one row layout so they are looked up only once per inflated view.
	 */
	public class ItemHolder{
		TextView special_order_sn_textview;//订单号
		TextView special_order_zt_textview;//订单状态
		TextView special_order_data_textview;//订单产生的时间
		TextView special_order_data_textview_addad;
		LinearLayout special_order_neir;//订单详情内容
		TextView special_order_username;//收件人姓名
		TextView special_order_tel;//收件人电话
		TextView special_order_address;//收件人地址
		TextView special_order_number;//商品数量
		TextView special_order_yue;//商品余额
		TextView special_order_money;//支付金额
		TextView special_order_zf;//支付方式
		TextView special_order_wuliu;//物流
		TextView special_order_danhao;//物流单号
		TextView special_order_shijian;//物流时间
		
	}
}
