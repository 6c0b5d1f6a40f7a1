/*
 * Shows the user's saved shops and saved goods in one XListView, with three tabs that switch which
 * adapter the list uses. A single request in selectMyCollect fills both lists at once, from
 * shop_lists and goods_lists. Its argument chooses which of the two adapters is attached once
 * parsing ends. The adapters receive the handler and post messages 1 or 2 to rerun that request.
 * The response is handled on the UI thread, which is where both lists and all views are touched.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.CollectionShopViewAdapter;
import com.sq.sqb.adapter.CollectionViewAdapter;
import com.sq.sqb.model.CollectionEntity;
import com.sq.sqb.model.CollectionShopEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionPageActivity extends BaseActivity implements
		View.OnClickListener,XListView.IXListViewListener {
	private LinearLayout bcak;
	private TextView titles;
	private ImageView mores;
	private ImageView company_img,product_img,msg_img,collection_boder_1,collection_boder_2,collection_boder_3;
	private RelativeLayout company_rl,product_rl,msg_rl;
	private TextView company_text,product_text,msg_text;
	private XListView collection_listview;
	private CollectionViewAdapter adapter;
	private CollectionShopViewAdapter shopadapter;
	/**
	 * Shop entries parsed from shop_lists, read by CollectionViewAdapter under the company tab.
	 */
	private ArrayList<CollectionEntity> CollectionList = new ArrayList<CollectionEntity>();
	/**
	 * Goods entries parsed from goods_lists, read by CollectionShopViewAdapter under the product
	 * tab.
	 */
	private ArrayList<CollectionShopEntity> CollectionShopList = new ArrayList<CollectionShopEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_page_layout);
		HeaderView();
		// The first load passes "1", so once data arrives the shop adapter is attached.
		selectMyCollect("1");
		
	}

	private void HeaderView() {
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("我的收藏");
		mores = (ImageView) findViewById(R.id.more_img);
		mores.setVisibility(View.GONE);
		menuView();
	}
	
	private void menuView() {
		company_rl = (RelativeLayout)findViewById(R.id.company_rl);
		product_rl = (RelativeLayout)findViewById(R.id.product_rl);
		msg_rl = (RelativeLayout)findViewById(R.id.msg_rl);
		
		company_rl.setOnClickListener(this);
		product_rl.setOnClickListener(this);
		msg_rl.setOnClickListener(this);
		company_img = (ImageView)findViewById(R.id.compay_img);
		product_img = (ImageView)findViewById(R.id.product_img);
		msg_img = (ImageView)findViewById(R.id.msg_img);
		company_text = (TextView)findViewById(R.id.compay_text);
		product_text = (TextView)findViewById(R.id.product_text);
		msg_text = (TextView)findViewById(R.id.msg_text);
		
		collection_boder_1 = (ImageView)findViewById(R.id.collection_boder_1);
		collection_boder_2 = (ImageView)findViewById(R.id.collection_boder_2);
		collection_boder_3 = (ImageView)findViewById(R.id.collection_boder_3);
		
		collection_listview = (XListView)findViewById(R.id.collection_listview);
		// Both pull gestures are off, so the whole collection comes from one request and onRefresh
		// and onLoadMore have no role here.
		collection_listview.setPullRefreshEnable(false);
		collection_listview.setPullLoadEnable(false);
		collection_listview.setXListViewListener(this);
		// Passing handler lets the adapter post messages 1 or 2 back here to trigger a reload. The
		// list stays empty until the first response is parsed.
		adapter = new CollectionViewAdapter(this,CollectionList,handler);
		collection_listview.setAdapter(adapter);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_rl:
			collection_listview.setVisibility(View.VISIBLE);
			// Switching tabs only wraps the list already parsed in a new adapter; no request is
			// sent.
			adapter = new CollectionViewAdapter(this,CollectionList,handler);
			collection_listview.setAdapter(adapter);
			company_text.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
			product_text.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			msg_text.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			
			company_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.company_sel));
			product_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_no));
			msg_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.msg_no));
			
			collection_boder_1.setVisibility(View.VISIBLE);
			collection_boder_2.setVisibility(View.GONE);
			collection_boder_3.setVisibility(View.GONE);
			
			
			break;
		case R.id.product_rl:
			collection_listview.setVisibility(View.VISIBLE);
			// As with shops, CollectionShopList holds whatever the last successful response filled
			// in.
			shopadapter = new CollectionShopViewAdapter(this,CollectionShopList,handler);
			collection_listview.setAdapter(shopadapter);
			company_text.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			product_text.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
			msg_text.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			
			company_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.company_no));
			product_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_sel));
			msg_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.msg_no));
			
			collection_boder_1.setVisibility(View.GONE);
			collection_boder_2.setVisibility(View.VISIBLE);
			collection_boder_3.setVisibility(View.GONE);
			
			break;
		case R.id.msg_rl:
			// The third tab has no list of its own here; it hides the XListView and only moves the
			// highlight and underline.
			collection_listview.setVisibility(View.GONE);
			company_text.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			product_text.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			msg_text.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
			
			company_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.company_no));
			product_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_no));
			msg_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.msg_sel));
			
			collection_boder_1.setVisibility(View.GONE);
			collection_boder_2.setVisibility(View.GONE);
			collection_boder_3.setVisibility(View.VISIBLE);
			
			break;
		case R.id.details_back_img:
			finish();
			break;
    	  default:
			  break;
		};
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}
	/**
	 * Created as a field on the main thread, so handleMessage runs there. Message 1 reloads and
	 * keeps the shop adapter, message 2 reloads and switches to the goods adapter, and any other
	 * what is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				selectMyCollect("1");
				break;
             case 2:
            	 selectMyCollect("2");
            	 break;
			default:
				break;
			}
			
		}
		
	};
	/**
	 * The request is keyed by CommonStatic.UID and CommonStatic.Admin_id, and the callback hops
	 * onto the UI thread with runOnUiThread before it reads the response or touches any view.
	 */
	private void selectMyCollect(final String st) {
		SQBProvider.getInst().selectMyCollect(CommonStatic.UID, CommonStatic.Admin_id , new SQBResponseListener() {
			
			@Override
			public void onResponse(final SQBResponse response) {
				CollectionPageActivity.this.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						if (response == null) {
							// A null response only shows a toast; both lists and the current
							// adapter stay as they were.
							ToastUtil.showLongTimeToastAndCancel(CollectionPageActivity.this, "请求被阻止");
						}else{
							Log.i("SQBDebug",response.getCode());
						     Log.i("SQBDebug", response.getMsg());
							 Log.i("SQBDebug", response.getData().toString());
							 // Only code "1000" is parsed; any other code leaves the lists and
							 // adapter untouched and shows nothing.
							 if (response.getCode().equals("1000")) {
									// Both lists are cleared before parsing, so a JSONException
									// partway leaves them holding only the entries added before
									// it, and the catch attaches no new adapter.
									CollectionShopList.clear();
									CollectionList.clear();
									try {
										JSONObject objsonArray = new JSONObject(
												response.getData().toString());
										// A "0" in shop_lists marks no shops; goods_lists is
										// read either way.
										if(!objsonArray.getString("shop_lists").equals("0")){
										// Each shop entry needs id, thumbfilename, addr, sqb_mark,
										// realname and ewm; getString throws on any missing key,
										// which ends the whole parse in the catch.
										JSONArray jsonArray = objsonArray.getJSONArray("shop_lists");
										for (int CircleChild_i = 0; CircleChild_i < jsonArray.length(); CircleChild_i++) {
											JSONObject CircleChild = jsonArray.getJSONObject(CircleChild_i);
											CollectionEntity ce = new CollectionEntity(
													CircleChild.getString("id"),
													CircleChild.getString("thumbfilename"),
													CircleChild.getString("addr"),
													CircleChild.getString("sqb_mark"),
													CircleChild.getString("realname"),
													CircleChild.getString("ewm")
													);
											Log.i("SQBDebug",ce.toString());
											CollectionList.add(ce);
										}
										}
										// goods_lists must be a JSON array even when shop_lists is
										// "0"; if it is absent or not an array, getJSONArray
										// throws and no goods are read.
										JSONArray shopjsonArray = objsonArray
												.getJSONArray("goods_lists");
									
										for(int shop =0; shop<shopjsonArray.length();shop++){
											JSONObject ShopCollection = shopjsonArray.getJSONObject(shop);
											// name is optional and becomes "" when absent; the
											// nested info object and its five fields are required.
											CollectionShopEntity cse = new CollectionShopEntity(
													ShopCollection.getString("thumbfilename"),
													ShopCollection.getString("sqb_mark"),
													ShopCollection.optString("name", ""),
													ShopCollection.getJSONObject("info").getString("goods_name"),
													ShopCollection.getJSONObject("info").getString("goods_specification"),
													ShopCollection.getJSONObject("info").getString("goods_thumb"),
													ShopCollection.getJSONObject("info").getString("shop_price"),
													ShopCollection.getJSONObject("info").getString("goods_id")
													);
											Log.i("SQBDebug",cse.toString());
											CollectionShopList.add(cse);
										}
										// "1" attaches the shop adapter and any other value the
										// goods adapter; for example, handler message 2 calls
										// selectMyCollect("2"), which lands in the else branch.
										if(st.equals("1")){
										adapter = new CollectionViewAdapter(CollectionPageActivity.this,CollectionList,handler);
									    collection_listview.setAdapter(adapter);
										}else{
											shopadapter = new CollectionShopViewAdapter(CollectionPageActivity.this,CollectionShopList,handler);
											collection_listview.setAdapter(shopadapter);
										}
										
									} catch (JSONException e) {
										// A parse failure is only logged; the user sees no
										// message.
										Log.i("SQBDebug", "首页秒杀和主题信息请求出现异常，请检查！");
									}

								}
						}
					
						
					}});
				
		
	}});
}}
