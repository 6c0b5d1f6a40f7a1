/*
 * Lists parameter names from a cloned string list, one row each, with a plus/minus quantity
 * control. Rows whose text is "颜色", "尺寸" or "型号" have their SodukuGridView filled with a fixed
 * option list, passed through a new SpecrigicationsParameterGradViewAdapter on each bind. Every
 * row's buttons change the single field i, which is shared across the whole adapter and starts at
 * 1, and write it zero-padded into that row's number text. Only the last row shows the
 * specrigications_text_rl block.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.views.SodukuGridView;

import java.util.ArrayList;
import java.util.List;

public class SpecrigicationsParameterAdapter extends BaseAdapter {

	/**
	 * These three option lists are cleared and refilled by the updatagridview methods each time a
	 * matching row is bound. The grid adapter clones whichever list it receives.
	 */
	private ArrayList<String> aListGridViews=new ArrayList<String>();
	private ArrayList<String> aListGridViews1=new ArrayList<String>();
	private ArrayList<String> aListGridViews2=new ArrayList<String>();
	private Context mContext;
	private List<String> mLists;
	private SpecrigicationsParameterGradViewAdapter adapter;
	/**
	 * One counter serves every row, so a click in any row continues from the value left by clicks
	 * in the others. The code keeps it at 1 or above.
	 */
	private int i=1;
	public SpecrigicationsParameterAdapter(Context context,ArrayList<String> list){
		mContext = context;
		if (list!=null) {
			// A null list leaves mLists null, so getCount reports 0 rows.
			mLists = (List<String>)list.clone();
		}
		
	}
	
	@Override
	public int getCount() {
		return mLists == null ? 0 : mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder clickHolder;
		final Holder holder;
		
		if (convertView==null) {
			holder=new Holder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.specifications_parameter_layout,null );
			holder.SpecrigicationsParameter=(TextView) convertView.findViewById(R.id.specrigications_text_);
			holder.specrigications_text_rl=(RelativeLayout) convertView.findViewById(R.id.specrigications_text_rl);
			holder.specrigications_gridView=(SodukuGridView) convertView.findViewById(R.id.specrigications_gridView);
			holder.specrigications_money_jj_i=(ImageView) convertView.findViewById(R.id.specrigications_money_jj_i);
			holder.specrigications_money_nu_i=(TextView) convertView.findViewById(R.id.specrigications_money_nu_i);
			holder.specrigications_money_aa_i=(ImageView) convertView.findViewById(R.id.specrigications_money_aa_i);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		clickHolder = holder;
		// Listeners are set again on every bind, replacing those left on a recycled view. They
		// write through clickHolder to this row's number view.
		holder.specrigications_money_jj_i.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Decreases only while above 1. For example, i = 2 becomes 1 and shows "01", and
				// clicks at 1 change nothing.
				if (i>1) {
					--i;
					String st=new StringBuilder(String.valueOf(i)).toString();
					// Pads single digits to two characters, so 9 shows "09" while 10 and above
					// show as they are.
					if (st.length()<2) {
						st="0"+st;
					}
					clickHolder.specrigications_money_nu_i.setText(st);
				}
			}
			
		});
		
		holder.specrigications_money_aa_i.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// No upper limit is applied to the increase.
				++i;
				String st=new StringBuilder(String.valueOf(i)).toString();
				if (st.length()<2) {
					st="0"+st;
				}
				clickHolder.specrigications_money_nu_i.setText(st);
			}
			
		});
		holder.SpecrigicationsParameter.setText(mLists.get(position));
		// The row text is compared exactly against each of the three names. A row that matches
		// none of them gets no new grid adapter in this call.
		if (mLists.get(position).equals("颜色")) {
			updatagridview();
			 // A fresh grid adapter is built on every bind, from the list that the call above has
			 // just refilled.
			 adapter=new SpecrigicationsParameterGradViewAdapter(mContext, aListGridViews);
			holder.specrigications_gridView.setAdapter(adapter);
		}
		if (mLists.get(position).equals("尺寸")) {
			updatagridview1();
			 adapter=new SpecrigicationsParameterGradViewAdapter(mContext, aListGridViews1);
			holder.specrigications_gridView.setAdapter(adapter);
		}
		if (mLists.get(position).equals("型号")) {
			updatagridview2();
			 adapter=new SpecrigicationsParameterGradViewAdapter(mContext, aListGridViews2);
			holder.specrigications_gridView.setAdapter(adapter);
		}
		// Visibility is set in both branches so a recycled view that was once the last row doesn't
		// keep the block showing.
		if (position==mLists.size()-1) {
			holder.specrigications_text_rl.setVisibility(View.VISIBLE);
		}else{
			holder.specrigications_text_rl.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public class Holder{
		TextView SpecrigicationsParameter;
		RelativeLayout specrigications_text_rl;
		SodukuGridView specrigications_gridView;
		ImageView specrigications_money_jj_i;
		TextView specrigications_money_nu_i;
		ImageView specrigications_money_aa_i;
	}
	
	/**
	 * Clearing first stops repeated binds from appending duplicate colour entries. The two methods
	 * below follow the same pattern for sizes and models.
	 */
	private void updatagridview(){
		aListGridViews.clear();
		aListGridViews.add("白色");
		aListGridViews.add("黑色");
		aListGridViews.add("黄色");
		aListGridViews.add("红色");
		aListGridViews.add("棕色");
		aListGridViews.add("卡其色");
	}
	private void updatagridview1(){
		aListGridViews1.clear();
		aListGridViews1.add("1.2cm");
		aListGridViews1.add("1.5cm");
		aListGridViews1.add("1.6cm");
	}
	private void updatagridview2(){
		aListGridViews2.clear();
		aListGridViews2.add("S");
		aListGridViews2.add("M");
		aListGridViews2.add("L");
		aListGridViews2.add("XL");
		aListGridViews2.add("XXL");
		aListGridViews2.add("XXXL");
		aListGridViews2.add("Y");
		aListGridViews2.add("A");
		aListGridViews2.add("B");
		aListGridViews2.add("C");
	}
}
