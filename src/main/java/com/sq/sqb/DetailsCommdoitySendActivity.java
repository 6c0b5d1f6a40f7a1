/*
 * Shows one product's detail screen. It reads the goods id, mark and title from the launching
 * Intent, requests the product view from SQBProvider, and fills a ListView header with product and
 * store data above a list of related goods. onClick routes taps, checking the static login id
 * before the purchase, cart and favourite actions, and those requests are sent with the activity's
 * Handler. Network helpers and popups report back through that same Handler, whose message codes
 * drive checkout, closing, favourite labels, the cart badge and cart quantity edits. gce and cie
 * stay null until a detail response is parsed, so actions that need them do nothing before then.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.DetailsViewAdapter;
import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.main.ProgressDialogView;
import com.sq.sqb.model.CompanyInfoEntity;
import com.sq.sqb.model.GoodsViewsEntity;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.OrderMessageInfo_Goods_Entity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_context.NetworkRequests_ShopCart;
import com.sq.sqb.net_context.NetworkRequests_ShouC;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.CommodiryPopWindowsView;
import com.sq.sqb.views.SlidingShoppingCartPopWindowsView;
import com.sq.sqb.views.SpecrigicationsPopWindowsView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页面
 */
public class DetailsCommdoitySendActivity extends BaseActivity implements View.OnClickListener
{
	/** 购物车商品数量回调 */
	private static final int POPWINDOWS_SEND = 20151216;
	private LinearLayout details_back_img, more_popup_go;
	private TextView title_t;
	private RelativeLayout specifications, evaluation, details_graphic,carts_rl;
	private TextView commodity_jiage_textview, company_j_dds,
			commodity_shouchang_number, pingjia_nums, goods_pingjia;
	private TextView set_order_textview, commodity_chaoshi_name_textview,
			commodity_chaoshi_fenlei_textview, commodity_chaoshi_data_textview;
	private TextView market_money;
	private ListView details_commdoity_listView;
	private TextView center_tt, commodity_title_tx,carts_textview_nu,shoucang_textview;
	private View detalis_header;
	/**
	 * Goods_id, Sqb_mark and header_titles come from Intent extras in onCreate; Stop_Str is passed
	 * unchanged to every DetailsViewAdapter built here.
	 */
	private String Goods_id,Sqb_mark,header_titles,Stop_Str="1";
	/**
	 * Set only after the "info" object parses without error; every handler case and click that
	 * reads it checks for null first.
	 */
	private GoodsViewsEntity gce=null;
	/**
	 * Replaced on each pass of the company loop, so it holds the last company entry; it stays null
	 * if no response has had a company entry.
	 */
	private CompanyInfoEntity cie;
	private ImageView commodity_chaoshi_image,banners;
	private LinearLayout super_xiangqing,supoer_shoucangdianpu;
	private DetailsViewAdapter detailsView;
	private LinearLayout shoucang_ll;
	private ProgressDialogView progress;
	private SlidingShoppingCartPopWindowsView pop;
	
	private ImageLoaderHolder imageHolder;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Runs for every message, including badge updates, so any shown progress dialog is
			// closed by whatever message arrives first.
			progress.StopDialog();
			switch (msg.what)
			{
				case 10000:// 请求商品结算
					// The settlement screen gets the "DetailsCommdoityActivity" marker plus this
					// product's id, so it can tell a single-item purchase from a cart checkout.
					if(gce != null){
						
						Intent SettlementIntent = new Intent();
						SettlementIntent.setClass(DetailsCommdoitySendActivity.this,
								OrderSettlementActivity.class);
						SettlementIntent.putExtra("shopCart", "DetailsCommdoityActivity");
						SettlementIntent.putExtra("Goods_id", gce.getGoods_id());
						startActivity(SettlementIntent);
					}
					break;
				
				case 11:
					finish();
					break;
				case 20000:// 添加收藏商品
					// Only arg1 == 1 changes the label; arg2 then picks the text, e.g. arg1 1 and
					// arg2 0 give "已收藏", and arg1 1 and arg2 5 give "收藏".
					if (msg.arg1 == 1)
					{
						if (msg.arg2 == 0)
						{
							shoucang_textview.setText("已收藏");
						}
						else
						{
							shoucang_textview.setText("收藏");
						}
					}
					break;
				case POPWINDOWS_SEND:
					// arg1 is the count shown on the cart badge; e.g. arg1 3 sets the text "3".
					carts_textview_nu.setText(msg.arg1+"");
					break;
				case 22:// 更新购物车
					if (gce != null)
					{
						// Sends an "edit" for this product with arg2 as the new quantity string,
						// e.g. arg2 2 becomes "2", and its reply comes back to this handler.
						NetworkRequests_ShopCart.getInst(DetailsCommdoitySendActivity.this)
								.UpdateShopCart(gce.getGoods_id(), "", "edit",msg.arg2+"", "",
											gce.getSqb_mark(), handler);
					}
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The steps run in this order: the progress dialog and cart popup need the handler,
		// initView needs header_titles from the Intent, and selectGoodsView must come last because
		// its callback writes into the views that initView finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commodity_layout);
		
		progress = new ProgressDialogView(this);
		
		imageHolder = ImageLoaderHolder.create();
		
		pop = new SlidingShoppingCartPopWindowsView(this,handler);
		// 获取传递值
		Intent intent = getIntent();
		Goods_id = intent.getStringExtra("good_id");
		Sqb_mark=intent.getStringExtra("sqb_mark");
		header_titles=intent.getStringExtra("titles");
		//初始化view
		initView();
		
		selectGoodsView();
	}
	
	@Override
	protected void onStart()
	{
		// Re-queries the cart count each time the screen becomes visible, so the badge updates
		// after returning from the cart or settlement screens.
		PopWinSendNum();
		super.onStart();
	}
	
	@SuppressLint("InflateParams")
	public void initView()
	{
		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);// 头部标题
		commodity_title_tx.setText(header_titles);
		
		// The header is inflated with no parent and added to the ListView below, so the product
		// and store block scrolls together with the related-goods rows.
		detalis_header = getLayoutInflater().inflate(
				R.layout.commodity_details_header_layout, null);
		
		title_t = (TextView) detalis_header.findViewById(R.id.title_t);//商品名称标题
		commodity_jiage_textview = (TextView) detalis_header.findViewById(R.id.commodity_jiage_textview);//商品价格
		company_j_dds = (TextView) detalis_header.findViewById(R.id.company_j_dds);//销售量
		
		pingjia_nums=(TextView) detalis_header
		.findViewById(R.id.pingjia_nums);//评价标识(0,1)
		goods_pingjia=(TextView) detalis_header
		.findViewById(R.id.goods_pingjia);//评论百分比
		
		banners = (ImageView) detalis_header.findViewById(R.id.banner_gallery_details);
		
		commodity_shouchang_number= (TextView) detalis_header.findViewById(R.id.commodity_shouchang_number);	//标识商品被收藏的个数
		
		commodity_chaoshi_image = (ImageView) detalis_header.findViewById(
				R.id.commodity_chaoshi_image);// 超市头像
		
		commodity_chaoshi_name_textview = (TextView) detalis_header.findViewById(
						R.id.commodity_chaoshi_name_textview);// 超市名称
		
		commodity_chaoshi_data_textview = (TextView) detalis_header.findViewById(
						R.id.commodity_chaoshi_data_textview);// 营业时间
		
		commodity_chaoshi_fenlei_textview = (TextView) detalis_header.findViewById(
						R.id.commodity_chaoshi_fenlei_textview);// 服务范围
		
		supoer_shoucangdianpu = (LinearLayout) detalis_header
				.findViewById(R.id.supoer_shoucangdianpu);//收藏
		
		supoer_shoucangdianpu.setOnClickListener(this);
		super_xiangqing = (LinearLayout) detalis_header.findViewById(R.id.super_xiangqing);// 详情

		super_xiangqing.setOnClickListener(this);

		market_money = (TextView) detalis_header.findViewById(R.id.market_money);//原价
		// ORs in the strike-through flag and keeps the existing paint flags, so the ordinary price
		// shows crossed out.
		market_money.getPaint().setFlags(market_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		details_commdoity_listView = (ListView) findViewById(R.id.details_commdoity_listView);
		// Added here, before selectGoodsView sets the adapter, because a header must be added
		// before setAdapter on older Android versions.
		details_commdoity_listView.addHeaderView(detalis_header);

		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);// 返回按钮
		more_popup_go = (LinearLayout) findViewById(R.id.more_popup_go);

		details_back_img.setOnClickListener(this);
		more_popup_go.setOnClickListener(this);

		specifications = (RelativeLayout) detalis_header.findViewById(R.id.specifications_rl);// 选择规格

		specifications.setOnClickListener(this);

		evaluation = (RelativeLayout) detalis_header.findViewById(R.id.evaluation_rl);// 评价

		evaluation.setOnClickListener(this);

		details_graphic = (RelativeLayout) detalis_header.findViewById(R.id.details_graphic_rl);// 图文详情

		details_graphic.setOnClickListener(this);

		center_tt = (TextView) findViewById(R.id.center_tt);// 立即购买

		center_tt.setOnClickListener(this);

		set_order_textview = (TextView) findViewById(R.id.set_order_textview);// 加入购物车

		set_order_textview.setOnClickListener(this);

        //购物车(商品数)
		carts_rl=(RelativeLayout) findViewById(R.id.carts_rl);// 购物车
		carts_textview_nu=(TextView) findViewById(R.id.carts_textview_nu);// 购物车商品数
		carts_rl.setOnClickListener(this);

		shoucang_ll=(LinearLayout) findViewById(R.id.shoucang_ll);//收藏
		shoucang_ll.setOnClickListener(this);
		shoucang_textview=(TextView) findViewById(R.id.shoucang_textview);//收藏文本控件
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// A UID that is null or empty counts as logged out and opens the login reminder;
			// otherwise the spec popup opens once product data is loaded.
			case R.id.center_tt:// 立即购买
				// 判断登录信息
				if (CommonStatic.UID == null || CommonStatic.UID.equals(""))
				{
					// 没有登录，前往登录界面
					Intent feedbackintent = new Intent();
					feedbackintent
							.setClass(DetailsCommdoitySendActivity.this,
									LandReminderActivity.class);
					startActivity(feedbackintent);
				}
				else
				{
					if (gce != null)
					{
						// RANK "0" shows the popup with the shop price, and any other rank uses
						// the VIP price; RANK must be non-null here or equals throws.
						if(CommonStatic.RANK.equals("0")){
							SpecrigicationsPopWindowsView s = new SpecrigicationsPopWindowsView(
									DetailsCommdoitySendActivity.this,
									handler,gce.getThumbfilename(),gce.getGoods_name(),gce.getShop_price(),"1");
							
							// The popup is anchored to the spec row in the header even though the
							// tap came from the buy button.
							s.showPopupWindow(specifications);
						}else{
							SpecrigicationsPopWindowsView s = new SpecrigicationsPopWindowsView(
									DetailsCommdoitySendActivity.this,
									handler,gce.getThumbfilename(),gce.getGoods_name(),gce.getVip_price(),"1");
							
							s.showPopupWindow(specifications);
						}
						
					}
				}
				break;
			// Opens the same popup as the buy button but skips the login check.
			case R.id.specifications_rl:// 选择规格
				if (gce != null)
				{
					if(CommonStatic.RANK.equals("0")){
						SpecrigicationsPopWindowsView s = new SpecrigicationsPopWindowsView(
								DetailsCommdoitySendActivity.this,
								handler,gce.getThumbfilename(),gce.getGoods_name(),gce.getShop_price(),"1");
						
						s.showPopupWindow(specifications);
					}else{
						SpecrigicationsPopWindowsView s = new SpecrigicationsPopWindowsView(
								DetailsCommdoitySendActivity.this,
								handler,gce.getThumbfilename(),gce.getGoods_name(),gce.getVip_price(),"1");
					
						s.showPopupWindow(specifications);
					}
				}
				break;
			case R.id.evaluation_rl:// 评价
				ToastUtil.showToastAndCancel(DetailsCommdoitySendActivity.this,"页面设计中");
				break;
			case R.id.details_graphic_rl:// 图文详情
				if (gce != null)
				{
					Intent DetailsGraphicIntent = new Intent();
					// The description is passed under the "evaluation" key, which is the key
					// DetailsGraphicActivity is given here.
					DetailsGraphicIntent.putExtra("evaluation", gce.getGoods_desc());
					DetailsGraphicIntent.setClass(DetailsCommdoitySendActivity.this,
							DetailsGraphicActivity.class);
					startActivity(DetailsGraphicIntent);
				}
				break;
			case R.id.carts_rl://购物车
				// Logs the current UID before the login check.
				Log.e(CommonStatic.TAG,"UID->:"+CommonStatic.UID);
				// 判断登录信息
				if (CommonStatic.UID != null && !CommonStatic.UID.equals(""))
				{
					pop.showPopupWindow(carts_rl);
				}
				else
				{
					Intent feedbackintent = new Intent();
					feedbackintent
							.setClass(DetailsCommdoitySendActivity.this,
									LandReminderActivity.class);
					startActivity(feedbackintent);
				}
				
				break;
			case R.id.shoucang_ll://商品收藏
				if (CommonStatic.UID!= null && !CommonStatic.UID.equals(""))
				{
					if(gce !=null){
						// Product favourite: the goods id and mark are sent with type "1" and code
						// 3, while the store favourite below uses "2" and 2; the reply returns to
						// the handler.
						NetworkRequests_ShouC.getInst(DetailsCommdoitySendActivity.this).updateDefaultCollect(
								gce.getGoods_id(), gce.getSqb_mark(),"1", 3, handler);
					}
				}
				else
				{
					Intent feedbackintent = new Intent();
					feedbackintent
							.setClass(DetailsCommdoitySendActivity.this,
									LandReminderActivity.class);
					startActivity(feedbackintent);
				}
				break;
			case R.id.set_order_textview:// 加入购物车
				// 判断登录信息
				if (CommonStatic.UID == null || CommonStatic.UID.equals(""))
				{
					Intent feedbackintent = new Intent();
					feedbackintent.setClass(DetailsCommdoitySendActivity.this,
							LandReminderActivity.class);
					startActivity(feedbackintent);
				}
				else
				{
					if (gce != null)
					{
						// Adds one unit of the product using Goods_id from the Intent rather than
						// gce's id, with gce only supplying the mark.
						NetworkRequests_ShopCart.getInst(DetailsCommdoitySendActivity.this)
						.UpdateShopCartInfo(Goods_id, "","edit","1","",gce.getSqb_mark(),handler);
					}
				}
				break;
			case R.id.details_back_img:
				// Clears the list's child views before finishing the activity.
				details_commdoity_listView.removeAllViewsInLayout();
				finish();
				break;
			case R.id.more_popup_go:
				CommodiryPopWindowsView ss = new CommodiryPopWindowsView(
						DetailsCommdoitySendActivity.this);
				ss.showPopupWindow(more_popup_go);
				break;
			case R.id.supoer_shoucangdianpu://收藏店铺
				if (CommonStatic.UID != null && !CommonStatic.UID.equals(""))
				{
					if(cie!= null){
						NetworkRequests_ShouC.getInst(DetailsCommdoitySendActivity.this).updateDefaultCollect(
								cie.getId(),cie.getSqb_mark(),"2", 2, handler);
					}
				}
				else
				{
					Intent feedbackintent = new Intent();
					feedbackintent
							.setClass(DetailsCommdoitySendActivity.this,
									LandReminderActivity.class);
					startActivity(feedbackintent);
				}
				break;
			case R.id.super_xiangqing:// 店铺信息
				if (cie != null)
				{
					Intent ShopProfileintent = new Intent();
					// Store name, avatar path and mark are passed on, along with an empty "_dis_"
					// extra.
					ShopProfileintent.putExtra("Realname",cie.getRealname() );
					ShopProfileintent
							.putExtra("_dis_","" );
					ShopProfileintent.putExtra("Ewm",cie.getThumbfilename());// 店铺头像路径
					ShopProfileintent.putExtra("Sqb_mark",cie.getSqb_mark());// 店铺标识
					ShopProfileintent.setClass(DetailsCommdoitySendActivity.this,
							ShopProfileActivity.class);
					startActivity(ShopProfileintent);
				}
				break;
			default:
				break;
		}
	}
	
	/** 相关商品数据存储 */
	private ArrayList<OrderMessageInfo_Goods_Entity> OrderMessageInfoList_xiangguanshangpin = new ArrayList<OrderMessageInfo_Goods_Entity>();
	
	private void selectGoodsView()
	{
		// The listener runs off the UI thread, so all parsing and view updates are posted through
		// runOnUiThread.
		SQBProvider.getInst().selectGoodsView(CommonStatic.UID, Goods_id, Sqb_mark, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					public void run() {
						// A null response is only logged; the screen stays empty and gce stays
						// null.
						if (response == null)
						{
							Log.i("goods_detail", "商品列表信息获取出现错误，请检查！");
						}
						else
						{
							Log.i("goods_detail",response.getCode());
							Log.i("goods_detail",response.getMsg());
							Log.i("goods_detail",response.getData().toString());

							// Code "1000" is success; any other code shows the server message and
							// closes the screen.
							if(response.getCode().equals("1000")){
								try
								{		
									JSONObject objsonArray = new JSONObject(response.getData().toString());

									// getJSONArray throws if "company" is missing, which skips the
									// rest of the parse and goes to the catch block below.
									JSONArray companyArray = objsonArray.getJSONArray("company");
									OrderMessageInfoList_xiangguanshangpin.clear();
									
									for (int i = 0; i < companyArray.length(); i++)
									{
										JSONObject jsonArray_company = companyArray
												.getJSONObject(i);
										
										 // Category name and the sale start, end and type come
										 // from the top-level object rather than from the company
										 // entry; a missing "company_sale" object throws
										 // JSONException.
										 cie=new CompanyInfoEntity(
												jsonArray_company.optString("name", ""),
												jsonArray_company.optString("id", ""),
												jsonArray_company.optString("tel", ""),
												objsonArray.optString("cat_name", ""),
												jsonArray_company.optString("address", ""),
												jsonArray_company.optString("cood", ""),
												jsonArray_company.optString("status", ""),
												jsonArray_company.optString("time", ""),
												jsonArray_company.optString("pic_arr", ""),
												objsonArray.getJSONObject("company_sale").optString("end_time", ""),
												objsonArray.getJSONObject("company_sale").optString("start_time", ""),
												objsonArray.getJSONObject("company_sale").optString("sale_type", ""),
												jsonArray_company.optString("sqb_mark", "")
													);
									}
									Log.i("goods_detail",String.valueOf(cie) );
									// The store block is filled before the product block, so if
									// "info" fails to parse the store data still shows.
									ShangPuinitView();
									
									JSONObject jsonArray_info=objsonArray.getJSONObject("info");
									 // Required fields use getString, so any missing key throws
									 // before gce is assigned and leaves gce and the adapter
									 // unchanged; "goods_souchang" and "nums" may be absent, and
									 // they default to "" and "0".
									 gce=new GoodsViewsEntity(jsonArray_info.getString("goods_id"),
												 jsonArray_info.getString("goods_desc"),
												 jsonArray_info.getString("cat_id"),
												 jsonArray_info.getString("goods_name"),
												 jsonArray_info.getString("goods_num"), 
												 jsonArray_info.getString("goods_number"),
												 jsonArray_info.getString("goods_specification"),
												 "", 
												 jsonArray_info.getString("shop_price"),
												 jsonArray_info.getString("vip_price"),
												 jsonArray_info.getString("goods_brief"), 
												 jsonArray_info.getString("sale_nums"), 
												 jsonArray_info.getJSONObject("goods_thumb_arr").getString("filename"), 
												 jsonArray_info.getString("sqb_mark"),
												 objsonArray.getString("count_num"),
												 objsonArray.optString("goods_souchang", ""),
												 objsonArray.optString("nums", "0")
												 );
										
										Log.i("goods_detail",gce.toString() );
										
										ShangPininitView();
									
										if(jsonArray_info.getJSONArray("goods_relate").equals("[]")){
											Log.i("goods_detail","当前商品没有相关信息");
											//相关商品列表适配器对象
											detailsView = new DetailsViewAdapter(
													DetailsCommdoitySendActivity.this,
													OrderMessageInfoList_xiangguanshangpin,
													handler,Stop_Str);
											
											// 商品列表显示控件
											details_commdoity_listView.setAdapter(detailsView);
										}else{
											JSONArray	relateArray=jsonArray_info.getJSONArray("goods_relate");
											for (int i = 0; i < relateArray.length(); i++)
											{
												Log.e("goods_detail", relateArray.getString(i).toString());
												// getString returns an object entry's JSON text, so
												// only entries whose text is empty are skipped; each
												// other entry is read as an object and its missing
												// fields default to "".
												if(!(relateArray.getString(i).toString()).equals("")){
													JSONObject jsonArray_relate = relateArray
															.getJSONObject(i);
													
													OrderMessageInfo_Goods_Entity relate_omige=new OrderMessageInfo_Goods_Entity("",
															jsonArray_relate.optString("goods_id", ""),//商品ID
															jsonArray_relate.optString("goods_name", ""),//商品名称
															jsonArray_relate.optString("goods_number", ""),//商品数量
															jsonArray_relate.optString("shop_price", ""),//商品价格
															jsonArray_relate.optString("goods_thumb", ""),//商品图片
															jsonArray_relate.optString("sqb_mark", ""));//商品所属标识
													Log.i("goods_detail",relate_omige.toString() );
													OrderMessageInfoList_xiangguanshangpin.add(relate_omige);
												}
											}
											
											//相关商品列表适配器对象
											detailsView = new DetailsViewAdapter(
													DetailsCommdoitySendActivity.this,
													OrderMessageInfoList_xiangguanshangpin,
													handler,Stop_Str);
											
											// 商品列表显示控件
											details_commdoity_listView.setAdapter(detailsView);
										}
										
								}
									catch (JSONException e)
								{
									e.printStackTrace();
									Log.i("goods_detail","商品信息获取出现异常");
								}
							}else{
								ToastUtil.showLongTimeToastAndCancel(DetailsCommdoitySendActivity.this, response.getMsg().toString());
								finish();
							}
						}
					}
				});
			}
		});
	}
	
	private void ShangPininitView(){
		if(gce!=null){
			title_t.setText(gce.getGoods_name());// 商品标题
			// The VIP price is shown as the main price and the shop price as the crossed-out
			// "普通价", e.g. shop "20" and vip "18" give "￥ 18" and "普通价￥20".
			commodity_jiage_textview.setText("￥ " + gce.getVip_price());// 价格
			company_j_dds.setText(gce.getSale_nums());	//销售量
			market_money.setText("普通价￥" + gce.getShop_price());// 原价
			// banners
			imageHolder.displayImageForKSpace(gce.getThumbfilename(), banners);
			commodity_shouchang_number.setText(gce.getCount_num());//收藏量
			pingjia_nums.setText(gce.getStarts());//评价标识
			// The percentage text is the raw value plus "%", e.g. "95" becomes "95%", or "0%" when
			// "nums" was absent.
			goods_pingjia.setText(gce.getNums()+"%");//评论百分比
			// Only "1" and "0" set the favourite label; any other value leaves the text from the
			// layout or a handler update, and a null value throws.
			if(gce.getStarts().equals("1")){
				shoucang_textview.setText("已收藏");
			}else if(gce.getStarts().equals("0")){
				shoucang_textview.setText("收藏");
			}
			
		}
	}
	
	private void ShangPuinitView(){
		if(cie!=null){
			imageHolder.displayImageForAvatar(cie.getThumbfilename(), commodity_chaoshi_image);
			commodity_chaoshi_name_textview.setText(cie.getRealname());
			// The hours line is the converted sale-type prefix followed by start-end, e.g. start
			// "08:00" and end "22:00" give the prefix plus "08:00-22:00".
			commodity_chaoshi_data_textview.setText(ConversionContent.Sale_type(cie.getSale_type())+ cie.getStart_time() + "-"
							+ cie.getEnd_time());
			commodity_chaoshi_fenlei_textview.setText(cie.getCatids());
		}
	}
	
	/**
	 * 查看购物车内商品数量
	 */
	private void PopWinSendNum(){
		// 判断登录信息
		if (CommonStatic.UID != null && !CommonStatic.UID.equals(""))
		{
			// Asks for the cart contents only when logged in, and the result is delivered to the
			// handler; when logged out the badge keeps its current text.
			NetworkRequests_ShopCart.getInst(this).SelectShopCart(
					handler);
		}
	}
}
