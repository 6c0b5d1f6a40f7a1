/*
 * Builds the home screen: it binds the layout's views, then fills a banner carousel, a flash-sale
 * block with a live countdown, up to three theme-activity cards and a goods grid from three
 * asynchronous requests. Each request callback hops to the UI thread, parses the JSON payload into
 * a list field and pushes that list into its views. onActivityCreated runs iView before initView,
 * and the request methods must run after both, because their callbacks write into views bound
 * there. Taps go through one onClick switch; some targets need a network connection or a non-empty
 * CommonStatic.Sqb_mark. The countdown reposts itself every second until onDestroyView removes it.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.HomeGridViewNewNewAdapter;
import com.sq.sqb.adapter.WheelPictureAdapter;
import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.model.BannerEntity;
import com.sq.sqb.model.DateUtils;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.IndexGoods;
import com.sq.sqb.model.SeckillEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.searchtags.CloudTagsActivity;
import com.sq.sqb.util.NetWorkUtil;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.CarouselGallery;
import com.sq.sqb.views.PromptPopWindowsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeFrament  extends  BaseFragment implements View.OnClickListener{
	private View mView;
	private Context mContext;
	private HomeGridViewNewNewAdapter newadapter;
	private LinearLayout shangmen_ll,chaoshi_ll,temai_ll,notice_ll,lianmeng_ll;
	private WheelPictureAdapter mWheelPictureAdapter;
	private EditText home_search;
	private RelativeLayout home_error,search_ly;
	private  LinearLayout fenlei_ll,zhuti_ll,fenlei1_rl1,recharge,home_path_ll,search_se_ll,home_nav_ll;
	private TextView home_path_title;
	private GridView home_gridView;
	/**
	 * Created in onActivityCreated; shared with the prompt popup and used by the countdown
	 * runnable for every tick after the first.
	 */
	private Handler handler;
	private PromptPopWindowsView promptwindow;
	/**
	 * Banner image filenames copied from circleBanner; its size sets both the carousel adapter's
	 * data and the number of indicator dots.
	 */
	private ArrayList<String> imgtlist = new ArrayList<String>();
	private CarouselGallery gallery = null;
	private LinearLayout ll_focus_indicator_container;
    /**
     * Id of the indicator dot that is currently highlighted; dots use their list index as view id,
     * so this doubles as an index into imgtlist.
     */
    private int preSelImgIndex = 0;
    private LinearLayout hometitle;
    /**
     * Checked by initView to choose between ErrorView and GridViewUpdate; it holds "" unless
     * assigned elsewhere.
     */
    private String Tities="";
    /**
     * Posts only the first countdown tick from MiaoShaFunction; later ticks go through handler, so
     * onDestroyView clears both.
     */
    private  Handler DataHandler = new Handler();
    private ArrayList<BannerEntity> circleBanner = new ArrayList<BannerEntity>() ;//首页轮播图片信息列表-
    private ArrayList<SeckillEntity> seckillArray = new ArrayList<SeckillEntity>() ;//主题活动首页信息
    private ArrayList<IndexGoods> indexArray = new ArrayList<IndexGoods>() ;//首页商品列表信息
    /**
     * Static, so it is shared by every instance of this fragment; it feeds the countdown runnable
     * and is handed whole to MiaoShaActivity.
     */
    public static  ArrayList<SeckillEntity> seckillMiaoList = new ArrayList<SeckillEntity>() ;//首页秒杀商品
    private ImageLoaderHolder imageHolder;
    private ImageView huodong_titles_image,miaosha_titles_image_1,miaosha_titles_image_2,miaosha_titles_image_3,
		miaosha_titles_image_4,fheader_image_h1,fheader_image_h2,fheader_image_h3;
    private TextView miaosha_textview1,miaosha_textview3,miaosha_textview5,huodong_titles,huodong_names,
		header_textview_h1,fheader_textview_h1,header_textview_h2,fheader_textview_h2,header_textview_h3,fheader_textview_h3;
  
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        
    }  
    
	@Override  
    protected void onSaveState(Bundle outState) {  
        super.onSaveState(outState);  
        
    }  
    
    @Override  
    protected void onRestoreState(Bundle savedInstanceState) {  
        super.onRestoreState(savedInstanceState);  
        
    }  
   
    
    @SuppressLint("InflateParams")
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
    	 // Inflated with a null parent, so the root's own layout parameters are not resolved
    	 // against container; the fragment framework attaches the returned view.
    	 mView = inflater.inflate(R.layout.activity_main_new, null);
    	return mView;
        
    }   
    
    
	@Override  
    public void onActivityCreated(Bundle savedInstanceState) { 
		
         super.onActivityCreated(savedInstanceState);  
         // The host activity serves as the Context here and is later cast to Activity in the
         // request callbacks to reach runOnUiThread.
         mContext = getActivity();
         handler = new  Handler ();
         promptwindow =new PromptPopWindowsView(mContext,handler);
         imageHolder = ImageLoaderHolder.create();
         // iView must run first: initView reads home_error, fenlei1_rl1, home_search and
         // home_path_title, which only iView assigns.
         iView();
         initView();
         
     }  
	
	/*云盟接口：获取首页banner广告的调整*/
	public void CircleHomePhotos () {
		// Asks for the banner list for CommonStatic.Admin_id; a null response is only logged and
		// leaves the carousel as it was.
		SQBProvider.getInst().circleHomePhotos (CommonStatic.Admin_id, new SQBResponseListener() {
			@Override
			public void onResponse(SQBResponse response) {
				if (response == null) {
					//得到结果对象为空，请处理
					Log.i("lishan", "banner广告图片请求出现错误，请检查！");
				} else {
					((Activity) mContext).runOnUiThread(new Runnable() {
		                @Override  
						public void run() {  
							Log.i("lishan", response.getCode());
							Log.i("lishan", response.getMsg());
							Log.i("lishan", response.getData().toString());
							// Only code "1000" is handled; any other code is logged above and the
							// current banner stays on screen.
							if (response.getCode().equals("1000")) {
								try {
									// The list is cleared before parsing, so a JSONException
									// partway through leaves only the entries read so far.
									circleBanner.clear();
									JSONArray bannerArray = new JSONArray (response.getData().toString());
									Log.i("lishan", "bannerArray->"+bannerArray.length());
									// Walks the array from last to first, so the stored order is
									// reversed: server order [A, B, C] becomes [C, B, A] in the
									// carousel.
									for(int i=bannerArray.length()-1;i>=0;i--){
										JSONObject jsonArray_company = bannerArray.getJSONObject(i);
										BannerEntity Ig = new BannerEntity(jsonArray_company.getString("adv_type"), jsonArray_company.getString("id"),
												jsonArray_company.getString("filename"),jsonArray_company.getString("adv_content"));
										circleBanner.add(Ig);
									}
									// galleryUpdate must run before circleViewBanner, because the
									// new adapter and the dot count both read imgtlist.
									galleryUpdate();
									circleViewBanner();
									Log.i("lishan", circleBanner.toString());
								} catch (JSONException e) {
									Log.i("lishan", "banner广告图片请求出现异常，请检查！");
								}
							}
						}
					});
				}
			}
		});
	}
	
	/*云盟接口：获取秒杀与主题活动信息 调整*/
	public void circleMiaosha_Or_Topic () {
		// Fetches flash-sale ("row_s") and theme-activity ("row") data for CommonStatic.Sqb_mark
		// in one response; each part is handled on its own below.
		SQBProvider.getInst().miaoSha_Or_Topic (CommonStatic.Sqb_mark , new SQBResponseListener() {
			@Override
			public void onResponse(SQBResponse response) {
				if (response == null) {
					//得到结果对象为空，请处理
					Log.i("lishan", "猫砂和主题请求被阻止！");
				} else {
					((Activity) mContext).runOnUiThread(new Runnable() {
		                @Override  
						public void run() {  
							Log.i("lishan", response.getCode());
							Log.i("lishan", response.getMsg());
							Log.i("lishan", response.getData().toString());
							if (response.getCode().equals("1000")) {
								try {
									JSONObject objsonArray = new JSONObject(response.getData().toString());
									// Compares the field's text with "[]" to detect an empty
									// array; in that case the flash-sale block is hidden.
									if (!objsonArray.getString("row_s").equals("[]")) {
										// Parsed into a local list first, so the shared static
										// list is only replaced once every entry has parsed
										// without a JSONException.
										ArrayList<SeckillEntity> parsedMiaoList = new ArrayList<SeckillEntity>();
										JSONArray MiaoShaArray = objsonArray.getJSONArray("row_s");
										// Reverse walk again, so the server's last entry becomes
										// element 0, which is the one MiaoShaFunction and the
										// countdown display.
										for(int i= MiaoShaArray.length()-1;i>=0;i--){
											JSONObject jsonArray_row_s = MiaoShaArray.getJSONObject(i);
											JSONArray listArray = jsonArray_row_s.getJSONArray("list");
											List<String> list_s = new ArrayList<String>();
											// Collects each goods_thumb from the entry's "list"
											// array in server order; MiaoShaFunction shows at most
											// the first five.
											for (int j=0 ; j<listArray.length();j++) {
												JSONObject jsonArray_list = listArray.getJSONObject(j);
												list_s.add(jsonArray_list.getString("goods_thumb"));
											}
											SeckillEntity se = new SeckillEntity(jsonArray_row_s.getString("captions_color"),
													jsonArray_row_s.getString("activity_start"), jsonArray_row_s.getString("captions"),
													jsonArray_row_s.getString("activity_id"), jsonArray_row_s.getString("activity_name"), 
													jsonArray_row_s.getString("activity_end"), jsonArray_row_s.getString("activity_sort"), 
													jsonArray_row_s.getString("activity_type"), jsonArray_row_s.getString("activity_name_color"),
													list_s);
											Log.i("lishan", se.toString());
											parsedMiaoList.add(se);
										}
										seckillMiaoList.clear();
										seckillMiaoList.addAll(parsedMiaoList);
										if (seckillMiaoList.size()>0) {
											MiaoShaFunction();
										}else{
											fenlei1_rl1.setVisibility(View.GONE);
										}
									}else {
										fenlei1_rl1.setVisibility(View.GONE);
										Log.i("lishan", "没有秒杀活动信息！");
									}
									
									
									// Theme data is handled even when the flash-sale part was
									// empty, but a JSONException in the flash-sale part skips it.
									if (!objsonArray.getString("row").equals("[]")) {
										seckillArray.clear();
										JSONArray ZhuTiArray = objsonArray.getJSONArray("row");
										for(int i= ZhuTiArray.length()-1;i>=0;i--){
											JSONObject ZhuTiInfo = ZhuTiArray.getJSONObject(i);
									
											// Unlike a flash-sale entry, a theme entry's "list" is
											// a single object with one goods_thumb, and missing
											// start and end times default to "".
											SeckillEntity secKill = new SeckillEntity(ZhuTiInfo.getString("captions_color"),
													ZhuTiInfo.optString("activity_start", ""), ZhuTiInfo.getString("captions"),
													ZhuTiInfo.getString("activity_id"), ZhuTiInfo.getString("activity_name"), 
													ZhuTiInfo.optString("activity_end", ""), ZhuTiInfo.getString("activity_sort"), 
													ZhuTiInfo.getString("activity_type"), ZhuTiInfo.getString("activity_name_color"),
													ZhuTiInfo.getJSONObject("list").getString("goods_thumb"));
											Log.i("lishan", "主题活动首页信息-》"+secKill.toString());
											seckillArray.add(secKill);
										}
										// ZhuTiFunction shows at most the first three entries; the
										// full list is passed on when zhuti_ll is tapped.
										ZhuTiFunction();
									}else {
										zhuti_ll.setVisibility(View.GONE);
										Log.i("lishan", "没有主题活动信息！");
									}
								} catch (JSONException e) {
									Log.i("lishan", "首页秒杀和主题信息请求出现异常，请检查！");
								}
							} else {
								// Any code other than "1000" hides both sections, so neither block
								// stays visible with stale content.
								zhuti_ll.setVisibility(View.GONE);
								fenlei1_rl1.setVisibility(View.GONE);
								Log.i("lishan", "首页秒杀和主题信息请求,返回参数为-》"+response.getCode());
							}
						}
					});
				}
			}
		});
	}
	
	/*云盟接口：获取商圈首页商品数据  调整*/
	public void homeCircleIndexGoods () {
		// Loads the goods shown in the grid for CommonStatic.Sqb_mark; a null response or a
		// non-"1000" code leaves the grid unchanged.
		SQBProvider.getInst().homeIndexGoods(CommonStatic.Sqb_mark, new SQBResponseListener() {
			@Override
			public void onResponse(SQBResponse response) {
				if (response == null) {
					//得到结果对象为空，请处理
					Log.i("lishan", "首页商品列表信息获取出现错误，请检查！");
				} else {
					((Activity) mContext).runOnUiThread(new Runnable() {
		                @Override  
						public void run() {  
							Log.i("lishan", response.getCode());
							Log.i("lishan", response.getMsg());
							Log.i("lishan", response.getData().toString());
							if (response.getCode().equals("1000")) {
								try {
									indexArray.clear();
									JSONArray indexGoods = new JSONArray (response.getData().toString());
									// Reverse walk as in the other callbacks; optString with ""
									// defaults means a missing field gives an empty value instead
									// of an exception.
									for(int i=indexGoods.length()-1;i>=0;i--){
										JSONObject jsonArray_company = indexGoods.getJSONObject(i);
										IndexGoods Ig = new IndexGoods(jsonArray_company.optString("goods_name", ""), jsonArray_company.optString("shop_price", ""),
												jsonArray_company.optString("goods_thumb", ""),jsonArray_company.optString("type", ""),
												jsonArray_company.optString("vip_price", ""),jsonArray_company.optString("goods_id", ""));
										Log.i("lishan", Ig.toString());
										indexArray.add(Ig);
									}
									//网格商品适配
									newadapter = new HomeGridViewNewNewAdapter(mContext, indexArray);
									home_gridView.setAdapter(newadapter);
								} catch (JSONException e) {
									Log.i("lishan", "首页秒杀和主题信息请求出现异常，请检查！");
								}
							} 
						}
					});
				}
			}
		});
	}

	
	/**   
     * 获取View控件   
     */    
    private void iView() {  
    	 // Guarded because onCreateView may not have produced a view; when mView is null, none of
    	 // the fields below are bound.
    	 if (mView!=null) {
    		 home_path_ll=(LinearLayout) mView.findViewById(R.id.home_path_ll);
    		 home_path_ll.setOnClickListener(this);
    		 home_search = (EditText)mView.findViewById(R.id.home_search_ed);
    		 // Not focusable, so tapping the field reaches onClick and opens the search screen
    		 // instead of editing text here.
    		 home_search.setFocusable(false);
    		 Drawable home_search_ed_imgright = mContext.getResources().getDrawable(R.drawable.magnifier);
    		 // setCompoundDrawables draws nothing without bounds, so the icon is sized to 18x18
    		 // pixels before it is attached on the right.
    		 home_search_ed_imgright.setBounds(0,0,18,18);
    		 home_search.setCompoundDrawables(null, null, home_search_ed_imgright,null);
    		 home_search.setOnClickListener(this);
    		 
    		 recharge =(LinearLayout)mView.findViewById(R.id.recharge_ll);
    		 recharge.setOnClickListener(this);
    		 
    		 /*头部商圈选择*/
    		 hometitle = (LinearLayout)mView.findViewById(R.id.home_title_xz);
    		 hometitle.setOnClickListener(this);
    		 
    		 
    		 /*查询单号*/
    		 search_se_ll = (LinearLayout)mView.findViewById(R.id.search_se_ll);
    		 search_se_ll.setOnClickListener(this);
    		 
    		 /*社区公告*/
    		 notice_ll = (LinearLayout)mView.findViewById(R.id.notice_ll);
    		 notice_ll.setOnClickListener(this);
    		 
    		 /*进入小区超市*/
    		 chaoshi_ll = (LinearLayout)mView.findViewById(R.id.chaoshi_ll);
    		 chaoshi_ll.setOnClickListener(this);
    		 
    		 /*进入特卖专区*/
    		 temai_ll = (LinearLayout)mView.findViewById(R.id.temai_ll);
    		 temai_ll.setOnClickListener(this);
    		 
    		 
    		 /*进入上门*/
    		 shangmen_ll = (LinearLayout)mView.findViewById(R.id.shangmen_ll);
    		 shangmen_ll.setOnClickListener(this);
    		 
    		 
    		/*地址-商圈显示*/
    		 home_path_title = (TextView)mView.findViewById(R.id.home_path_title);
    		 // An empty circle name falls back to the plain address; UpdateTextView and initView
    		 // repeat the same choice.
    		 if (CommonStatic.Circle_name.equals("")) {
    			 home_path_title.setText(CommonStatic.Address);
			 }else {
				 home_path_title.setText(CommonStatic.Circle_name);
			}
    		 /*当前位置没有商圈*/
    		 home_error = (RelativeLayout)mView.findViewById(R.id.home_error);
    		 home_error.setVisibility(View.VISIBLE);
    		 
    		 fenlei1_rl1 = (LinearLayout)mView.findViewById(R.id.fenlei1_rl1);
    		 zhuti_ll = (LinearLayout)mView.findViewById(R.id.zhuti_ll);
    		 // Both activity sections start hidden and are only shown once their data arrives in
    		 // circleMiaosha_Or_Topic.
    		 fenlei1_rl1.setVisibility(View.GONE);
    		 zhuti_ll.setVisibility(View.GONE);
    		 zhuti_ll.setOnClickListener(this);
    		 
    		 /*联盟*/
    		 lianmeng_ll =(LinearLayout)mView.findViewById(R.id.lianmeng_ll);
    		 lianmeng_ll.setOnClickListener(this);
    		    		
    		 /*导航*/
    		 home_nav_ll =(LinearLayout)mView.findViewById(R.id.home_nav_ll);
    		 home_nav_ll.setVisibility(View.VISIBLE);
    		 
    		 search_ly =(RelativeLayout)mView.findViewById(R.id.search_ly);
    		 search_ly.setVisibility(View.VISIBLE);
    		 
    		 gallery = (CarouselGallery)mView.findViewById(R.id.banner_gallery);
     		ll_focus_indicator_container = (LinearLayout)mView.findViewById(R.id.ll_focus_indicator_container);
		}
    }  
    
    
    
    private void circleViewBanner () {
    		// Needs imgtlist already filled by galleryUpdate; the indicator dots are rebuilt
    		// before the adapter is set so onItemSelected can find them.
    		mWheelPictureAdapter = new WheelPictureAdapter(mContext, imgtlist);
    		InitFocusIndicatorContainer();
    		gallery.setAdapter(mWheelPictureAdapter);
    		gallery.setOnItemSelectedListener(mOnItemSelectedListener);
    	}
  
		/**
		 * Null check lets this be called before iView has bound home_path_title; it then does
		 * nothing.
		 */
		public void UpdateTextView () {
			if (home_path_title!=null) {
				if (CommonStatic.Circle_name.equals("")) {
					home_path_title.setText(CommonStatic.Address);
				}else {
					home_path_title.setText(CommonStatic.Circle_name);
				}
			}
			
		}
    
    
	 @SuppressLint("InflateParams")
	public void initView() {
		 if (mView!=null) {
			 	home_error.setVisibility(View.GONE);
			 	fenlei_ll = (LinearLayout)mView.findViewById(R.id.fenlei_ll);
			 	fenlei_ll.setOnClickListener(this);
			 	
			 	// Listener is attached here rather than in iView, but the view itself is bound by
			 	// iView, which must have run first.
			 	fenlei1_rl1.setOnClickListener(this);
	    		
	    		home_gridView=(GridView) mView.findViewById(R.id.home_gridView);
	    		home_gridView.setVerticalSpacing(6);
	    		home_gridView.setHorizontalSpacing(6);
	    		/*跳转到商品详情里面*/
				home_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent Detailsintent = new Intent ();
						// position indexes indexArray directly, which holds because the grid
						// adapter was built around that same list.
						Detailsintent.putExtra("good_id",indexArray.get(position).getGoods_id());
						Detailsintent.putExtra("titles", indexArray.get(position).getGoods_name());
						Detailsintent.putExtra("sqb_mark", "");
						Detailsintent.setClass(mContext, DetailsCommdoityActivity.class);
						mContext.startActivity(Detailsintent);
					}
				});
	    		
	    		huodong_titles_image =(ImageView)mView.findViewById(R.id.huodong_titles_image);
	    		miaosha_titles_image_1 =(ImageView)mView.findViewById(R.id.miaosha_titles_image_1);
	    		miaosha_titles_image_2 =(ImageView)mView.findViewById(R.id.miaosha_titles_image_2);
	    		miaosha_titles_image_3 =(ImageView)mView.findViewById(R.id.miaosha_titles_image_3);
	    		miaosha_titles_image_4 =(ImageView)mView.findViewById(R.id.miaosha_titles_image_4);
	    		
	    		miaosha_textview1 =(TextView)mView.findViewById(R.id.miaosha_textview1);
	    		miaosha_textview3 =(TextView)mView.findViewById(R.id.miaosha_textview3);
	    		miaosha_textview5 =(TextView)mView.findViewById(R.id.miaosha_textview5);
	    		
	    		
	    		header_textview_h1 =(TextView)mView.findViewById(R.id.header_textview_h1);
	    		fheader_textview_h1 =(TextView)mView.findViewById(R.id.fheader_textview_h1);
	    		fheader_image_h1 =(ImageView)mView.findViewById(R.id.fheader_image_h1);
	    		
	    		header_textview_h2 =(TextView)mView.findViewById(R.id.header_textview_h2);
	    		fheader_textview_h2 =(TextView)mView.findViewById(R.id.fheader_textview_h2);
	    		fheader_image_h2 =(ImageView)mView.findViewById(R.id.fheader_image_h2);
	    		
	    		header_textview_h3 =(TextView)mView.findViewById(R.id.header_textview_h3);
	    		fheader_textview_h3 =(TextView)mView.findViewById(R.id.fheader_textview_h3);	    		fheader_image_h3 =(ImageView)mView.findViewById(R.id.fheader_image_h3);
	    		
	    		huodong_titles =(TextView)mView.findViewById(R.id.huodong_titles);
	    		huodong_names =(TextView)mView.findViewById(R.id.huodong_names);
	    		
	    		
	    		// Hides any soft keyboard tied to the search field's window when the view is set
	    		// up.
	    		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(home_search.getWindowToken(), 0);
	    		if (CommonStatic.Circle_name.equals("")) {
	    			home_path_title.setText(CommonStatic.Address);
				}else {
					 home_path_title.setText(CommonStatic.Circle_name);
				}
	    		 
	    		 
	    		 /*当前位置没有商圈*/
	    		 if (Tities!=null) {
	    			 if (Tities.equals("当前位置没有商圈")) {
	    				 ErrorView ();
	 				}else {
	 					/*商圈界面*/
	 					GridViewUpdate();
	 				}
	 			}else {
	 				/*商圈界面*/
	 				GridViewUpdate();
	 			}
	    		
		 }
	 }

	 
	 
	 private void ErrorView () {
		 home_error.setVisibility(View.GONE);
	 }
	 
	 /*商圈界面*/
	 private void GridViewUpdate(){
		 home_error.setVisibility(View.GONE);
	 }
	 
	 /**
	  * Rebuilds imgtlist from circleBanner in the same order, one filename per banner entry; an
	  * empty banner list leaves it empty.
	  */
	 private void galleryUpdate() {
		imgtlist.clear();
	 	for (int i=0;i<circleBanner.size();i++) {
			imgtlist.add(circleBanner.get(i).getFilename());
	 	}
    }
	
    private void InitFocusIndicatorContainer() {
		// Clears old dots first, so repeated banner responses do not pile up indicators.
		ll_focus_indicator_container.removeAllViewsInLayout();
		for (int i = 0; i < imgtlist.size(); i++) {
			ImageView localImageView = new ImageView(mContext);
			// The loop index becomes the view id, so onItemSelected can look up dot i with
			// findViewById(i).
			localImageView.setId(i);
			ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
			localImageView.setScaleType(localScaleType);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(24, 24);
			localImageView.setLayoutParams(localLayoutParams);
			localImageView.setPadding(5, 5, 5, 5);
			// Every dot starts in the unselected drawable; onItemSelected switches the current one
			// to ic_focus.
			localImageView.setImageResource(R.drawable.ic_focus_select);
			ll_focus_indicator_container.addView(localImageView);
		}
	}

    private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int selIndex, long arg3) {
            if(imgtlist.size()>0){
        		 // Maps the gallery position onto an image index: with 3 images, position 7 gives
        		 // 7 % 3 = 1, the second dot.
        		 int i = selIndex % imgtlist.size();
                 ImageView preSelImg = (ImageView) ll_focus_indicator_container.findViewById(preSelImgIndex);
                 // If the previous dot is not found, nothing is repainted and preSelImgIndex keeps
                 // its old value.
                 if (preSelImg!=null) {
                 	preSelImg.setImageDrawable(mContext.getResources().getDrawable(
                 			R.drawable.ic_focus_select));
                     ImageView curSelImg = (ImageView) ll_focus_indicator_container.findViewById(i);
                     curSelImg.setImageDrawable(mContext.getResources().getDrawable(
                     		R.drawable.ic_focus));
                     preSelImgIndex = i;
                 }
        	}
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {}
    };
	    	
	
	/*点击事件处理*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.recharge_ll:
				// Recharge, tracking lookup, notices and search each check for a network
				// connection first and only show a toast when it is down.
				if (NetWorkUtil.isNetworkAvailable(mContext)) {
					Intent paymentIntent = new Intent();
	        		paymentIntent.setClass(mContext, PayMentFramentTel.class);
					startActivity(paymentIntent);
				}else {
					ToastUtil.showToastAndCancel(mContext, "当前网络已断开，请检查网络后继续操作！");
				}
				break;
			case R.id.search_se_ll: 
				if (NetWorkUtil.isNetworkAvailable(mContext)) {
					Intent KuaidiIntent = new Intent();
					KuaidiIntent.setClass(mContext, Kuaidi100Activity.class);
					startActivity(KuaidiIntent);
				}else {
					ToastUtil.showToastAndCancel(mContext, "当前网络已断开，请检查网络后继续操作！");
				}
					break;
			case R.id.notice_ll:
				if (NetWorkUtil.isNetworkAvailable(mContext)) {
					Intent NoticeIntent = new Intent();
					NoticeIntent.putExtra("admin_id", CommonStatic.Admin_id);
					NoticeIntent.setClass(getActivity(), NoticeActivity.class);
					startActivity(NoticeIntent);
				}else {
					ToastUtil.showToastAndCancel(mContext, "当前网络已断开，请检查网络后继续操作！");
				}
					break;
			case R.id.home_search_ed:
				if (NetWorkUtil.isNetworkAvailable(mContext)) {
					Intent CloudTagsIntent = new Intent();
					CloudTagsIntent.setClass(getActivity(), CloudTagsActivity.class);
					startActivity(CloudTagsIntent);
				}else {
					ToastUtil.showToastAndCancel(mContext, "当前网络已断开，请检查网络后继续操作！");
				}
					break;
					
			case R.id.fenlei1_rl1:
				
				// Opens the flash-sale screen only when entries exist, passing the whole shared
				// list under "killlist".
				if (seckillMiaoList.size()>0) {
					Intent MiaoShaIntent = new Intent();
					MiaoShaIntent.setClass(getActivity(), MiaoShaActivity.class);
					MiaoShaIntent.putExtra("killlist",seckillMiaoList);
					startActivity(MiaoShaIntent);
				}
					break;
					
			case R.id.temai_ll:
				
					// The special-sale, supermarket and alliance entries all open SaleActivity and
					// differ only in the "SQB_TeMai" extra.
					Intent Saletent = new Intent();
					Saletent.setClass(getActivity(), SaleActivity.class);
					Saletent.putExtra("SQB_TeMai", "特卖专区");
					startActivity(Saletent);
				
					break;
					
			case R.id.chaoshi_ll:
				// An empty Sqb_mark means no circle is set for the current position, so the screen
				// is not opened.
				if (CommonStatic.Sqb_mark.equals("")) {
					ToastUtil.showToastAndCancel(mContext, "当前位置没有商圈！");
				}else {
					Intent Happinesstent = new Intent();
					Happinesstent.setClass(getActivity(), SaleActivity.class);
					Happinesstent.putExtra("SQB_TeMai", "小区超市");
					startActivity(Happinesstent);
				}
					break;
			case R.id.lianmeng_ll:
				if (CommonStatic.Sqb_mark.equals("")) {
					ToastUtil.showToastAndCancel(mContext, "当前位置没有商圈！");
				}else {
					Intent AlianceIntent = new Intent();
					AlianceIntent.setClass(getActivity(), SaleActivity.class);
					AlianceIntent.putExtra("SQB_TeMai", "联盟商家");
					startActivity(AlianceIntent);
				}
					break;	
			case R.id.shangmen_ll:
				// Shows a popup anchored on the tapped layout instead of opening a screen.
				promptwindow.showPopupWindow(shangmen_ll,"温馨提示","该模块暂时还未开放！" , "知道了");
					break;		
					
			
			case R.id.fenlei_ll:
				if (CommonStatic.Sqb_mark.equals("")) {
					ToastUtil.showToastAndCancel(mContext, "当前位置没有商圈！");
				}else {
					Intent ClassIfyIntent = new Intent();
					ClassIfyIntent.setClass(mContext, ClassIficationActivity.class);
					startActivity(ClassIfyIntent);
				}
					break;
			case R.id.zhuti_ll:
				if (seckillArray.size()>0) {
					Intent ZhutiIntent = new Intent();
					ZhutiIntent.setClass(getActivity(), ZhuTiHuoDongActivity.class);
					ZhutiIntent.putExtra("seckillArray", seckillArray);
					startActivity(ZhutiIntent);
				}				
					break;
			case R.id.home_path_ll:
				Intent Locationtent = new Intent();
				Locationtent.setClass(getActivity(), LoactionFirstActivity.class);
				startActivity(Locationtent);
				break;
			case R.id.home_title_xz:
			Intent cityIntent = new Intent();
			cityIntent.setClass(mContext, CityFrament.class);
			startActivity(cityIntent);
					break;
				
			default:
				break;
		}
		
	}
	

	Runnable runnable=new Runnable() {   
	    @Override   
	    public void run() {   
	    	HashMap<String, String> guang = new HashMap<String, String>();
	    	guang.clear();
	    	// Reads the first flash-sale entry's end time, turns it into a remaining-time value
	    	// and splits that into "hour", "minute" and "second" strings for the three text views.
	    	final Map<String, String> getDate = DateUtils.formatLongToTimeStr(DateUtils.MiaoShaData(seckillMiaoList.get(0).getActivity_end()));
	    	miaosha_textview1.setText(getDate.get("hour"));
	    	miaosha_textview3.setText(getDate.get("minute"));
	    	miaosha_textview5.setText(getDate.get("second"));
	    	// Reposts itself one second later while the remaining time is above zero; once it
	    	// reaches zero the display keeps its last values.
	    	if (DateUtils.MiaoShaData(seckillMiaoList.get(0).getActivity_end())>0) {
	    		handler.postDelayed(this,1000);
			}
	    }   
	};  
	
	private void MiaoShaFunction () {
		fenlei1_rl1.setVisibility(View.VISIBLE);
		// Needs a non-empty seckillMiaoList, which the caller checks before calling this method.
		List<String> ImageList = seckillMiaoList.get(0).getList_goods_thumb();
		// Thumbnails fill slots in this order: index 0 to the activity image, 1 to slot 1, 2 to
		// slot 3, 3 to slot 2, 4 to slot 4; a shorter list leaves later slots untouched.
		if (ImageList.size()>0) {
			imageHolder.displayImageForKFriend(ImageList.get(0), huodong_titles_image);
		}
		if (ImageList.size()>1) {
			imageHolder.displayImageForKFriend(ImageList.get(1), miaosha_titles_image_1);
		}
		if (ImageList.size()>2) {
			imageHolder.displayImageForKFriend(ImageList.get(2), miaosha_titles_image_3);
		}
		if (ImageList.size()>3) {
			imageHolder.displayImageForKFriend(ImageList.get(3), miaosha_titles_image_2);
		}
		if (ImageList.size()>4) {
			imageHolder.displayImageForKFriend(ImageList.get(4), miaosha_titles_image_4);
		}
		huodong_titles.setText(seckillMiaoList.get(0).getCaptions());
		// The color is applied only when ConversionContent.getStringValues accepts the string;
		// otherwise the layout's text color stays.
		if (ConversionContent.getStringValues(seckillMiaoList.get(0).getCaptions_color())) {
			huodong_titles.setTextColor(Color.parseColor(seckillMiaoList.get(0).getCaptions_color()));
		}
		huodong_names.setText(seckillMiaoList.get(0).getActivity_name());
		if (ConversionContent.getStringValues(seckillMiaoList.get(0).getActivity_name_color())) {
			huodong_names.setTextColor(Color.parseColor(seckillMiaoList.get(0).getActivity_name_color()));
		}
		// Starts the countdown after one second; the runnable then keeps itself going through
		// handler.
		DataHandler.postDelayed(runnable, 1000); 
	}
	
	@Override
	public void onDestroyView() {
		// The first tick is posted on DataHandler and later ones on handler, so both queues are
		// cleared to stop updates once the view is gone.
		DataHandler.removeCallbacks(runnable);
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		super.onDestroyView();
	}
	
	private void ZhuTiFunction () {
		zhuti_ll.setVisibility(View.VISIBLE);
		// Fills up to three cards from entries 0 to 2; each card's color follows the same
		// getStringValues check used for the flash-sale titles.
		if (seckillArray.size()>=1) {
			header_textview_h1.setText(seckillArray.get(0).getActivity_name());
			if (ConversionContent.getStringValues(seckillArray.get(0).getActivity_name_color())) {
				header_textview_h1.setTextColor(Color.parseColor(seckillArray.get(0).getActivity_name_color()));
			}
			fheader_textview_h1.setText(seckillArray.get(0).getCaptions());
			if (ConversionContent.getStringValues(seckillArray.get(0).getCaptions_color())) {
				fheader_textview_h1.setTextColor(Color.parseColor(seckillArray.get(0).getCaptions_color()));
			}
			imageHolder.displayImageForKFriend(seckillArray.get(0).getGoods_thumb(), fheader_image_h1);
		}
		if (seckillArray.size()>=2) {
			header_textview_h2.setText(seckillArray.get(1).getActivity_name());
			if (ConversionContent.getStringValues(seckillArray.get(1).getActivity_name_color())) {
				header_textview_h2.setTextColor(Color.parseColor(seckillArray.get(1).getActivity_name_color()));
			}
			fheader_textview_h2.setText(seckillArray.get(1).getCaptions());
			if (ConversionContent.getStringValues(seckillArray.get(1).getCaptions_color())) {
				fheader_textview_h2.setTextColor(Color.parseColor(seckillArray.get(1).getCaptions_color()));
			}
			imageHolder.displayImageForKFriend(seckillArray.get(1).getGoods_thumb(), fheader_image_h2);
		}
		if (seckillArray.size()>=3) {
			header_textview_h3.setText(seckillArray.get(2).getActivity_name());
			if (ConversionContent.getStringValues(seckillArray.get(2).getActivity_name_color())) {
				header_textview_h3.setTextColor(Color.parseColor(seckillArray.get(2).getActivity_name_color()));
			}
			fheader_textview_h3.setText(seckillArray.get(2).getCaptions());
			if (ConversionContent.getStringValues(seckillArray.get(2).getCaptions_color())) {
				fheader_textview_h3.setTextColor(Color.parseColor(seckillArray.get(2).getCaptions_color()));
			}
			imageHolder.displayImageForKFriend(seckillArray.get(2).getGoods_thumb(), fheader_image_h3);
		}
	}
}
