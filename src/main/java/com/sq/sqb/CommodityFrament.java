/*
 * Shows one category's goods or shops, chosen from a left-hand category list, in a pull-to-refresh
 * list with four sort columns and a cart footer. The category list arrives through the Intent, and
 * getCat_id selects the entry whose name matches the passed cat_name. Category taps, sort clicks,
 * refresh and load-more all go through selectProductNewlist, using the shared fields s_position,
 * type, paixu and po_yema. The server reply is parsed in ShoppingGoodsSelect into goods or shop
 * rows according to the category's show_goods flag. A single Handler takes cart total updates and
 * per-item quantity updates from the cart request, the goods adapter and the cart popup.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.CommodityListFirstAdapter;
import com.sq.sqb.adapter.CommodityShopsViewAdapter;
import com.sq.sqb.adapter.CommodityViewAdapter;
import com.sq.sqb.model.ClassIfyTEntity;
import com.sq.sqb.model.ProductNewlistEntity;
import com.sq.sqb.model.ShopsEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_context.NetworkRequests_ShopCart;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.CommodiryPopWindowsView;
import com.sq.sqb.views.SlidingShoppingCartPopWindowsView;
import com.sq.sqb.views.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for category taps, button clicks and the XListView's refresh and load-more
 * callbacks; onItemClick and onClick tell their sources apart by view id.
 */
public class CommodityFrament extends BaseFragmentActivity implements AdapterView.OnItemClickListener,View.OnClickListener,XListView.IXListViewListener{
	
	private ListView listCommodityName;//左侧分组导航
	private RelativeLayout zonghe,juli,xiaoliang,jiage,cart_rl;//筛选
	private LinearLayout more_popup;
	private LinearLayout cart_to_order_ll;
	
	private TextView zonghe_text,juli_text,xiaoliang_text,jiage_text,cat_nu_shuliang,commodity_title_tx;//筛选文字
	private TextView cart_img_imgs;//购物车
	private ImageView zonghe_img,juli_img,xiaoliang_img,jiage_img,zonghe_img1,juli_img1,xiaoliang_img1,jiage_img1;
	private CommodityListFirstAdapter adapter;
	private String cat_name; //自动跳转分类栏目
	/**
	 * Replaced in onCreate by the list from the Intent; every position used in this class indexes
	 * into it.
	 */
	private ArrayList<ClassIfyTEntity> Cat_ListView =new ArrayList<ClassIfyTEntity>();
	/**
	 * Only the first two entries are read, as the two arguments just before the listener in each
	 * list request, so the list must hold at least two items.
	 */
	private List<String> sharepre = new ArrayList<String>();
	private SharedPreferencesUtils sharePreferen;
	/**
	 * Page number sent to the server, starting at 1; every new category, sort or refresh resets it
	 * to 1, and load-more raises it by one.
	 */
	private int po_yema = 1;
	/**
	 * Index of the category currently shown, which refresh, load-more and the sort buttons reuse.
	 */
	private int s_position=0;
	private String type="position";//优惠券列表顺序(排序)（position：距离,common:综合;sale:销量,price:价格）
	private String paixu="desc"; //desc:降序;asc:升序
	/**
	 * Rows accumulate across pages and are cleared only when page 1 is parsed, so the adapters
	 * always receive the whole list so far.
	 */
	private ArrayList<ProductNewlistEntity> ProductNewlistList = new ArrayList<ProductNewlistEntity>();
	private ArrayList<ShopsEntity> ShopsList_shangpu = new ArrayList<ShopsEntity>();
	/**顶部*/
	private LinearLayout commodity_back_img;
	private RelativeLayout cart_bottom_rl;
	
	private XListView listView_Commodity;
	private CommodityViewAdapter CommodityAdapter;
	private CommodityShopsViewAdapter  shopsviewadapter;
	private String cat_titles ;//列表页 标题
	private Handler mHandler;
	/**
	 * Set from each parsed page: true when more than 9 rows came back, which keeps pull-to-load
	 * enabled.
	 */
	private boolean Commodity_ShangPing_Page = false;//商品 分页变量
	private final int POPWINDOWS_SEND = 20151216;//更新购物车数量和金额
	private final int UPDATAADAPTER_VIEW = 20151222;//更新商品列表中的商品数量

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The Intent extras are read before initView because the category adapter is built from
		// Cat_ListView, and getCat_id runs last because it needs both the list view and the
		// adapter.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commodity_list_layout);
		sharePreferen = new SharedPreferencesUtils(CommodityFrament.this);
		sharepre = sharePreferen.getbaiduSharedPreferences(); 
		Intent intent = getIntent(); 		
		cat_name = intent.getStringExtra("cat_name");
		cat_titles = intent.getStringExtra("cat_titles"); 
		// The extra must be an ArrayList of ClassIfyTEntity, or this cast throws.
		Cat_ListView = (ArrayList<ClassIfyTEntity>) intent.getSerializableExtra("cat_list");
		Log.i("zhangsan","Cat_ListView->"+Cat_ListView.toString());
		initView();
		commodity_title_tx.setText(cat_titles);
		getCat_id();
	}

	/**更新底部购物车数量和金额*/
	public void PopWinSendNum_Footer(){
		// The cart request is sent only when UID is non-null and non-empty, so a guest's footer
		// keeps whatever text the layout gives it.
		if(CommonStatic.UID != null && !CommonStatic.UID.equals("")){//判断用户是否登陆
		NetworkRequests_ShopCart.getInst(CommodityFrament.this).SelectShopCart(handler);//购物车商品列表
		}
	}
	@Override
	protected void onStart() { 
		// Runs before super.onStart, so the footer totals are requested again on every start,
		// including a return from checkout or another screen.
		PopWinSendNum_Footer();//更新底部购物车
		super.onStart();
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case POPWINDOWS_SEND:
				//购物车数量和金额
				cat_nu_shuliang.setText(msg.arg1+"");
				cart_img_imgs.setText("￥"+msg.obj.toString());
				break;
			//修改商品数量后，更改商品列表中商品的数量
			//点击购物车--更新商品列表，数量
			case UPDATAADAPTER_VIEW:
				if(CommodityAdapter != null){
					// The text "0" stands for an emptied cart and is passed to UpdataGoodsNums
					// with the flag true; any other obj is read as the pair of lists below.
					if(msg.obj.toString().equals("0")){
						CommodityAdapter.UpdataGoodsNums("0", "0" ,true);
					}else{
						
					ArrayList<String> Goods_id = new ArrayList<String>();
					ArrayList<String> Goods_num =  new ArrayList<String>();
					ArrayList<ArrayList<String>> Goods = new ArrayList<ArrayList<String>>();
					// obj must hold two lists: ids at index 0 and quantities at index 1, paired by
					// position.
					Goods = (ArrayList)msg.obj;
					Goods_id.addAll(Goods.get(0));//商品编号数组
					Goods_num.addAll(Goods.get(1));//商品数量数组
					// For example, ids ["12","15"] and quantities ["2","1"] give
					// UpdataGoodsNums("12","2",false), then UpdataGoodsNums("15","1",false); the
					// quantity list must be at least as long as the id list.
					for(int i=0;i<Goods_id.size();i++){
						CommodityAdapter.UpdataGoodsNums(Goods_id.get(i),Goods_num.get(i),false);
					}
					}
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 定位到传入的分类栏目并加载其商品列表
	 */
	private void getCat_id() {
		Log.e(CommonStatic.TAG, "Cat_ListView->:" + Cat_ListView.size());
		// The loop does not stop at the first match, so with duplicate names each match sends its
		// own request and the last one is left selected.
		for (int ic = 0; ic < Cat_ListView.size(); ic++) {
			if (Cat_ListView.get(ic).getCat_name().equals(cat_name)) {
				// setSelection only scrolls the category list; the highlight comes from
				// adapter.UpdataView below.
				listCommodityName.setSelection(ic);
				// Remembered as a tap does, so refresh, load-more and the sort buttons stay here.
				s_position = ic;
				// Uses the starting sort, position desc, and page 1, because po_yema is still at
				// its initial value here.
				selectProductNewlist(ic,type,paixu,po_yema +"");
				adapter.UpdataView(true,ic);//修改listiew的背景色
			}
		}
	}

	@SuppressLint("NewApi") 
	public void initView() {		
		listCommodityName = (ListView) findViewById(R.id.commodity_list_name);//左侧分组导航
		
		//加载左侧子类栏目
		adapter = new CommodityListFirstAdapter(CommodityFrament.this,Cat_ListView);
		// The category list and Cat_ListView share positions, so a tapped position indexes
		// straight into Cat_ListView in onItemClick.
		listCommodityName.setAdapter(adapter);
		listCommodityName.setOnItemClickListener(this);
		commodity_back_img = (LinearLayout) findViewById(R.id.details_back_img);  
        commodity_back_img.setOnClickListener(this);  
		listView_Commodity = (XListView) findViewById(R.id.mommodity_xListView);
		// Enabled at first; ShoppingGoodsSelect turns it off once a page returns 9 rows or fewer.
		listView_Commodity.setPullLoadEnable(true);
		listView_Commodity.setXListViewListener(this);
		listView_Commodity.setOverScrollMode(ListView.OVER_SCROLL_NEVER);//去除该控件自带的拉伸效果
		// A plain Handler used only to post the refresh and load-more work; it is separate from
		// the message handler above.
		mHandler = new Handler();
		more_popup = (LinearLayout) findViewById(R.id.more_popup_go);
		more_popup.setOnClickListener(this);
		zonghe = (RelativeLayout) findViewById(R.id.zonghe);//综合
		juli = (RelativeLayout) findViewById(R.id.juli);//距离
		xiaoliang = (RelativeLayout) findViewById(R.id.xiaoliang);//销量
		jiage = (RelativeLayout) findViewById(R.id.jiage);//价格
		
		zonghe.setOnClickListener(this);
		juli.setOnClickListener(this);
		xiaoliang.setOnClickListener(this);
		jiage.setOnClickListener(this);
		
		zonghe_text = (TextView) findViewById(R.id.commodity_Comprehensive);//综合
		juli_text = (TextView) findViewById(R.id.commodity_Distance);
		xiaoliang_text = (TextView) findViewById(R.id.commodity_Sales);
		jiage_text = (TextView) findViewById(R.id.commodity_Price);
		
		zonghe_img = (ImageView) findViewById(R.id.gary_up_img); //上灰色的箭头
		juli_img = (ImageView) findViewById(R.id.gary_up_img2);
		xiaoliang_img = (ImageView) findViewById(R.id.gary_up_img3);
		jiage_img = (ImageView) findViewById(R.id.gary_up_img4);
		
		zonghe_img1 = (ImageView) findViewById(R.id.gary_down_img); //下灰色的箭头
		juli_img1 = (ImageView) findViewById(R.id.gary_down_img2);
		xiaoliang_img1 = (ImageView) findViewById(R.id.gary_down_img3);
		jiage_img1 = (ImageView) findViewById(R.id.gary_down_img4);
		
		//底部购物车--悬浮窗
		cart_rl = (RelativeLayout) findViewById(R.id.cart_rl);
		cart_bottom_rl = (RelativeLayout) findViewById(R.id.cart_bottom_rl);//底部购物车栏
		
		// The cart icon opens the sliding cart popup, or sends a user with null UID to the login
		// reminder screen.
		cart_rl.setOnClickListener(this);
		
		cat_nu_shuliang = (TextView) findViewById(R.id.cat_nu_shuliang);//购物车数量
		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);//标题textview
		cart_img_imgs = (TextView) findViewById(R.id.cart_textview);//合计总钱数
		cart_to_order_ll = (LinearLayout) findViewById(R.id.cart_to_order_ll);//去结算按钮
		cart_to_order_ll.setOnClickListener(this);		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only taps on the category list are acted on; any other list id falls through to default.
		switch (parent.getId()) {
		case R.id.commodity_list_name:
			TextView text = (TextView) view.findViewById(R.id.commodity_item);
			// A new category always starts again at page 1, but keeps the current type and paixu.
			po_yema =1;
			// The tapped row's own text is passed so the adapter can mark that entry as chosen.
			adapter.changeImageVisable(view, position, text.getText().toString());
			Log.e(CommonStatic.TAG,"position->"+position);
			s_position = position;
			selectProductNewlist(position,type,paixu,po_yema+"");
			break;

		default:
			break;
		}
	}

	//停止刷新和加载
	private void onLoad() {
		// Stops both the refresh and the load-more indicators, whichever one was running, and sets
		// the shown refresh time to a fixed text.
		listView_Commodity.stopRefresh();
		listView_Commodity.stopLoadMore();
		listView_Commodity.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		po_yema = 1;
		// A zero delay still queues the request after the current callback; onLoad is called as
		// soon as selectProductNewlist returns, without waiting for the listener.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				selectProductNewlist(s_position,type,paixu,po_yema+"");
				onLoad();
			}
		}, 0);
	}
	@Override
	public void onLoadMore() {
		// The page is raised before the request, so page 2 is asked for after page 1; the reply is
		// appended because its yema is not "1".
		po_yema = po_yema+1;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				selectProductNewlist(s_position,type,paixu,po_yema+"");
				onLoad();
			}
		}, 0);
	}
	
	
	/**
	 * Each sort column toggles on its own. State 1 sends desc and moves to 2; any other state
	 * sends asc and returns to 1. The sort is kept in type and paixu for refresh and load more.
	 */
	int zonghe_click_state=1,juli_click_state=1,xiaoliang_click_state=1,jiage_click_state=1;//排序切换状态（1：降序，2：升序）
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zonghe://综合
			zonghe_text.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
			juli_text.setTextColor(getResources().getColor(R.color.guess_like_list_text_item_color));
			xiaoliang_text.setTextColor(getResources().getColor(R.color.guess_like_list_text_item_color));
			jiage_text.setTextColor(getResources().getColor(R.color.guess_like_list_text_item_color));
			// The states of the four columns are kept apart: after Comprehensive goes desc and
			// then Distance goes desc, the next Comprehensive click still finds state 2 and sends
			// asc.
			if(zonghe_click_state ==1){
				po_yema=1;
				// The assignments inside the argument list set the type and paixu fields before
				// the call, so later refresh and load-more repeat this sort.
				selectProductNewlist(s_position,type="common",paixu="desc",po_yema+"");
				zonghe_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_up));
				juli_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				xiaoliang_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				jiage_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				
				zonghe_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				juli_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				xiaoliang_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				jiage_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				// Moves to state 2, so the next click on this column takes the asc branch.
				zonghe_click_state++;
			}else{
				// Resets to 1, so the click after this one sends desc again.
				zonghe_click_state=1;
				po_yema=1;
				selectProductNewlist(s_position,type="common",paixu="asc",po_yema+"");
				zonghe_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_down));
				juli_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				xiaoliang_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				jiage_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				
				zonghe_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				juli_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				xiaoliang_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				jiage_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
			}
			break;

		case R.id.juli://距离
			zonghe_text.setTextColor(getResources().getColor(R.color.guess_like_list_text_item_color));
			juli_text.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
			xiaoliang_text.setTextColor(getResources().getColor(R.color.guess_like_list_text_item_color));
			jiage_text.setTextColor(getResources().getColor(R.color.guess_like_list_text_item_color));
			if(juli_click_state ==1){
				po_yema=1;
				selectProductNewlist(s_position,type="position",paixu="desc",po_yema+"");
				zonghe_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				juli_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_up));
				xiaoliang_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				jiage_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				
				zonghe_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				juli_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				xiaoliang_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				jiage_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				juli_click_state++;
			}else{
				juli_click_state=1;
				po_yema=1;
				selectProductNewlist(s_position,type="position",paixu="asc",po_yema+"");
				zonghe_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				juli_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_down));
				xiaoliang_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				jiage_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				
				zonghe_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				juli_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				xiaoliang_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				jiage_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
			}
			break;
		case R.id.xiaoliang://销量
			zonghe_text.setTextColor(getResources().getColor(R.color.guess_like_list_text_item_color));
			juli_text.setTextColor(getResources().getColor(R.color.guess_like_list_text_item_color));
			xiaoliang_text.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
			jiage_text.setTextColor(getResources().getColor(R.color.guess_like_list_text_item_color));
			if(xiaoliang_click_state ==1){
				po_yema=1;
				selectProductNewlist(s_position,type="sale",paixu="desc",po_yema+"");
				zonghe_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				juli_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				xiaoliang_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_up));
				jiage_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				
				zonghe_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				juli_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				xiaoliang_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				jiage_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				xiaoliang_click_state++;
			}else{
				xiaoliang_click_state=1;
				po_yema=1;
				selectProductNewlist(s_position,type="sale",paixu="asc",po_yema+"");
				zonghe_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				juli_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				xiaoliang_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_down));
				jiage_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				
				zonghe_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				juli_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				xiaoliang_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				jiage_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
			}
			break;
		case R.id.jiage://价格
			zonghe_text.setTextColor(getResources().getColor(R.color.guess_like_list_text_item_color));
			juli_text.setTextColor(getResources().getColor(R.color.guess_like_list_text_item_color));
			xiaoliang_text.setTextColor(getResources().getColor(R.color.guess_like_list_text_item_color));
			jiage_text.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
			if(jiage_click_state ==1){
				po_yema=1;
				selectProductNewlist(s_position,type="price",paixu="desc",po_yema+"");
				zonghe_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				juli_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				xiaoliang_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				jiage_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_up));
				
				zonghe_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				juli_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				xiaoliang_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				jiage_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				jiage_click_state++;
			}else{
				jiage_click_state=1;
				po_yema=1;
				selectProductNewlist(s_position,type="price",paixu="asc",po_yema+"");
				zonghe_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				juli_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				xiaoliang_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_down));
				jiage_img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_down));
				
				zonghe_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				juli_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				xiaoliang_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
				jiage_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_up));
			}
			break;
		case R.id.details_back_img:
			CommodityFrament.this.finish();
			break;
		case R.id.cart_rl:
			Log.e(CommonStatic.TAG,"UID->:" +CommonStatic.UID);
			// Only null is checked here, unlike the footer refresh, which also checks for an empty
			// UID.
			if(CommonStatic.UID != null){
				SlidingShoppingCartPopWindowsView GoodsPopView = new SlidingShoppingCartPopWindowsView(CommodityFrament.this,handler);
				GoodsPopView.showPopupWindow(cart_bottom_rl);//父view
				
			}else{
				Intent feedbackintent = new Intent();
				feedbackintent.setClass(CommodityFrament.this, LandReminderActivity.class);
				startActivity(feedbackintent);
			}
			break;
		case R.id.cart_to_order_ll:
			if(CommonStatic.UID != null){
				// The footer count text is used as the emptiness test, so it depends on the last
				// cart total message having set it.
				if(cat_nu_shuliang.getText().toString().equals("0")){
					ToastUtil.showLongTimeToastAndCancel(CommodityFrament.this,"当前购物车没有任何商品！");
				}else{
				Intent SettlementIntent = new Intent();
				SettlementIntent.setClass(CommodityFrament.this, OrderSettlementActivity.class);
				// The extra tells the settlement screen which caller opened it.
				SettlementIntent.putExtra("shopCart", "SleFragment");
				startActivity(SettlementIntent);
				}
			}else{
				Intent feedbackintent = new Intent();
				feedbackintent.setClass(CommodityFrament.this, LandReminderActivity.class);
				startActivity(feedbackintent);
			}
			break;
		case R.id.more_popup_go://更多
			CommodiryPopWindowsView ss = new CommodiryPopWindowsView(CommodityFrament.this);
			ss.showPopupWindow(more_popup);
			break;
		default:
			break;
		}
	}
	/**
	* 描述：商户商品列表(优惠券列表)
	* @param position 左侧分类栏目的位置
	* @param type 排序方式
	* @param paixu 升序或降序
	* @param yema (第几页)
	 */
	private  void selectProductNewlist(int position,String type,String paixu,String yema){
		// The category fields are read from Cat_ListView at the given position, so that position
		// must be within the list; the sort and page values come from the parameters, which shadow
		// the fields of the same names.
		SQBProvider.getInst().selectProductNewlist(
				Cat_ListView.get(position).getParent_id(),
				Cat_ListView.get(position).getCat_id(),
				type, paixu,
				yema,
				Cat_ListView.get(position).getShow_goods(),
				CommonStatic.Circle_id,
				CommonStatic.Admin_id,
				CommonStatic.UID,
				sharepre.get(0),
				sharepre.get(1),
				new SQBResponseListener() { 
					@Override
					public void onResponse(final SQBResponse response) {
						// Parsing and view updates are run through runOnUiThread because they
						// touch views.
						runOnUiThread(new Runnable() { 
							@Override
							public void run() {
								// A null response is only logged: the list and the toasts stay as
								// they were.
								if (response == null) { 
									Log.i("zhangsan", "商品列表信息获取出现错误，请检查！");
								}else{
									Log.i("zhangsan", response.getCode());
									Log.i("zhangsan", response.getMsg());
									Log.i("zhangsan", response.getData().toString());
									// Only code "1000" goes on to parsing; any other code hides
									// the whole list and shows a toast.
									if(response.getCode().equals("1000")){
										// The category's show_goods flag is read again at reply
										// time and decides whether goods or shops are parsed.
										ShoppingGoodsSelect(Cat_ListView.get(position).getShow_goods(),yema,response);
									}else{
										listView_Commodity.setVisibility(View.GONE);
										ToastUtil.showLongTimeToastAndCancel(CommodityFrament.this, "请求服务器出现错误！");
									}
								}
							}
						});
					}
				});
	} 
	/**
	 * 描述：商品列表解析，根据商家和商品不同，解析不同数据
	 * @param response
	 */
	private void ShoppingGoodsSelect(String Show_goods,String yema,SQBResponse response){
		try {
			// Any missing key in the reply, or a reply that is not a JSON object, throws and is
			// caught at the end, leaving the current rows as they are.
			JSONObject objsonArray = new JSONObject(response.getData().toString());
			// Any flag other than "1" or "2" falls to the final else, which shows a toast and
			// changes no rows.
			if(Show_goods.equals("1")){//1为商品，2为商户
				//yema为第一页，则清空原数据
				if(yema.equals("1")){
				ProductNewlistList.clear();
				}
				// With Android's org.json, a JSON null reads back here as the text "null", so both
				// are treated as having no rows.
				if(!objsonArray.getString("lists").equals("null")){
					JSONArray giftArray = objsonArray.getJSONArray("lists");
					// For example, 10 rows keep load-more on, while 9 rows show the no-more toast
					// and turn it off.
					if(giftArray.length()>9){
						Commodity_ShangPing_Page = true;
					}else{
						Commodity_ShangPing_Page = false;
					}
				for(int i=0;i<giftArray.length();i++){
					JSONObject giftArray_info = giftArray.getJSONObject(i);
					// Each goods row must contain a nested company object with realname, end_time
					// and start_time, or getJSONObject throws; the third field is always set to an
					// empty string.
					ProductNewlistEntity pne = new ProductNewlistEntity(
							giftArray_info.getString("goods_id"),
							giftArray_info.getString("goods_name"),
							"",
							giftArray_info.getString("shop_price"),
							giftArray_info.getString("goods_thumb"),
							giftArray_info.getString("vip_price"),
							giftArray_info.getJSONObject("company").getString("realname"),
							giftArray_info.getJSONObject("company").getString("end_time"),
							giftArray_info.getJSONObject("company").getString("start_time"),
							giftArray_info.getString("sqb_mark")
							);
					Log.i("zhangsan", pne.toString());
					ProductNewlistList.add(pne);
				}
					listView_Commodity.setVisibility(View.VISIBLE);
					// Page 1 builds a new adapter around the shared list; later pages hand the
					// grown list to the existing adapter, which must already exist from an earlier
					// page 1.
					if(yema.equals("1")){
					CommodityAdapter = new CommodityViewAdapter(CommodityFrament.this,ProductNewlistList,handler);
					listView_Commodity.setAdapter(CommodityAdapter);
					}else{
						CommodityAdapter.UpdateAdapter(ProductNewlistList);
					}
					
					// The cart footer is shown only for goods and is hidden for shops.
					cart_bottom_rl.setVisibility(View.VISIBLE);
					if(Commodity_ShangPing_Page == true){
						listView_Commodity.setPullLoadEnable(true);
					}else{
						ToastUtil.showToastAndCancel(CommodityFrament.this, "没有更多了！");
						listView_Commodity.setPullLoadEnable(false);
					}
				}else{
					// When a later page returns no rows, nothing changes here, so the rows already
					// loaded stay and load-more stays as it was.
					if(yema.equals("1")){
					listView_Commodity.setVisibility(View.GONE);
					}
				}
			}else if(Show_goods.equals("2")){
				if(yema.equals("1")){
					ShopsList_shangpu.clear();
				}
				if(!objsonArray.getString("lists").equals("null")){
					JSONArray giftArray = objsonArray.getJSONArray("lists");
					if(giftArray.length()>9){
						Commodity_ShangPing_Page = true;
					}else{
						Commodity_ShangPing_Page = false;
					}
					for(int i=0;i<giftArray.length();i++){
						JSONObject giftArray_info = giftArray.getJSONObject(i);
						ShopsEntity se = new ShopsEntity(
								giftArray_info.getString("_sale_desc"),
								giftArray_info.getString("circle_id"),
								giftArray_info.getString("cat_str"),
								giftArray_info.getString("addr"),
								giftArray_info.getString("sqb_mark"),
								giftArray_info.getString("sale_type"),
								giftArray_info.getString("ewm"),
								giftArray_info.getString("catids"),
								giftArray_info.getString("thumbfilename"),
								giftArray_info.getString("realname"),
								giftArray_info.getString("end_time"),
								giftArray_info.getString("start_time")
								);
						Log.i("zhangsan", se.toString());
						ShopsList_shangpu.add(se);
					}
					if(yema.equals("1")){
					shopsviewadapter = new CommodityShopsViewAdapter(CommodityFrament.this,ShopsList_shangpu);
					listView_Commodity.setAdapter(shopsviewadapter);
					}else{
						shopsviewadapter.UpdateAdapter(ShopsList_shangpu);
					}
					// Shops have no cart, so the footer is hidden.
					cart_bottom_rl.setVisibility(View.GONE);
					if(Commodity_ShangPing_Page == true){
						listView_Commodity.setPullLoadEnable(true);
					}else{
						ToastUtil.showToastAndCancel(CommodityFrament.this, "没有更多了！");
						listView_Commodity.setPullLoadEnable(false);
					}
				}else{
					// Only an empty first page hides the list and tells the user; an empty later
					// page changes nothing.
					if(yema.equals("1")){
					ToastUtil.showLongTimeToastAndCancel(CommodityFrament.this, "没有找到相关数据！");
					listView_Commodity.setVisibility(View.GONE);
					}
				}
			}else{
				ToastUtil.showLongTimeToastAndCancel(CommodityFrament.this, "该商品已下架！");
			}
		} catch (JSONException e) {
			Log.i("zhangsan", "商品列表请求出现异常，请检查！");
		}
		
	}
}
