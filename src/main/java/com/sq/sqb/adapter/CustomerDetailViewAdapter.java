/*
 * Shows a copied list of account detail records, each as a row with a date, a balance change, a
 * description, a total and an optional extra balance. The change's color depends on its first
 * character, and the extra balance pair is hidden when its value is the empty string. The
 * constructor and UpdateAdapter both take a shallow copy, ignore a null list and leave the
 * previous list, which starts out empty.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.CustomeDetailsEntity;

import java.util.ArrayList;

public class CustomerDetailViewAdapter extends BaseAdapter {
	  /**
	   * Starts empty so that a null constructor argument gives zero rows.
	   */
	  private ArrayList<CustomeDetailsEntity> CustomeList = new ArrayList<CustomeDetailsEntity>();
	  private Context mContext;
	  public CustomerDetailViewAdapter(Context context,ArrayList<CustomeDetailsEntity> NearbyList){ 
		   mContext = context;
		   if(NearbyList !=null){
			   CustomeList = (ArrayList<CustomeDetailsEntity>)NearbyList.clone();
		   }
	  }
	  
	  public void UpdateAdapter(ArrayList<CustomeDetailsEntity> NearbyList){
		  if(NearbyList !=null){
			  
			   // The copy shields the rows from later adds or removes on the caller's list until
			   // the next UpdateAdapter call.
			   CustomeList = (ArrayList<CustomeDetailsEntity>)NearbyList.clone();
			  
			   notifyDataSetChanged();
		   }
	  } 
	  
	@Override
	public int getCount() {
		return CustomeList == null ? 0 : CustomeList.size();
	}

	@Override
	public Object getItem(int poisition) {
		return CustomeList.get(poisition);
	}

	@Override
	public long getItemId(int poisition) {
		return poisition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomeDetailsEntity Cde = CustomeList.get(position);
		ItemHolder holder = null;
		// The holder caches the six text views so that recycled rows skip findViewById.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.customer_details_item_layout, null);
		    holder = new ItemHolder();
		     holder.customer_date_textview = (TextView) convertView.findViewById(R.id.customer_date_textview);
		     holder.customer_money_add_jj_textview = (TextView)convertView.findViewById(R.id.customer_money_add_jj_textview);
             holder.customer_neirong_textview =(TextView)convertView.findViewById(R.id.customer_neirong_textview); 
             holder.customer_money_all = (TextView)convertView.findViewById(R.id.customer_money_all);
             holder.customer_money_gesui_textview = (TextView) convertView.findViewById(R.id.customer_money_gesui_textview);
             holder.customer_money_gesui_all = (TextView)convertView.findViewById(R.id.customer_money_gesui_all);
		     convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
		holder.customer_date_textview.setText(Cde.getDatetime());
		Cde.getMembership_balance().substring(0, 1);
		// The balance string must be non-empty, since substring(0, 1) throws on an empty string.
		// Example: "-5.00" and "0.00" get home_nav_color_text_ti, while "12.00" gets textview_bg.
		if(Cde.getMembership_balance().substring(0, 1).equals("-") || Cde.getMembership_balance().substring(0, 1).equals("0")){
		    holder.customer_money_add_jj_textview.setText(Cde.getMembership_balance());
			holder.customer_money_add_jj_textview.setTextColor(mContext.getResources().getColor(R.color.home_nav_color_text_ti));
		}else{
			holder.customer_money_add_jj_textview.setText(Cde.getMembership_balance());
			holder.customer_money_add_jj_textview.setTextColor(mContext.getResources().getColor(R.color.textview_bg));
		}
		holder.customer_neirong_textview.setText(Cde.getDescription()); 
		holder.customer_money_all.setText(Cde.getBalance());
		
		// An empty string hides both views of the pair, and both branches set visibility because
		// recycled views keep their previous state. An empty value is not null: a null Kc_balance
		// would throw on equals.
		if(Cde.getKc_balance().equals("")){
			holder.customer_money_gesui_all.setVisibility(View.GONE);
			holder.customer_money_gesui_textview.setVisibility(View.GONE);
		}else{
			
			holder.customer_money_gesui_all.setVisibility(View.VISIBLE);
			holder.customer_money_gesui_textview.setVisibility(View.VISIBLE);
					// Only the text view gets the value. customer_money_gesui_all is shown or
					// hidden here but never given text.
					holder.customer_money_gesui_textview.setText(Cde.getKc_balance());
		}
			
		return convertView;
	}
	  
	  
	  public class ItemHolder{
		     TextView customer_date_textview;/*日期*/
		     TextView customer_money_add_jj_textview;/*金额加减*/
		     TextView customer_neirong_textview;/*内容*/
		     TextView customer_money_all;/*总金额*/
		     TextView customer_money_gesui_textview;/*格碎*/
		     TextView customer_money_gesui_all;/*格碎的金额*/
	  }
}
