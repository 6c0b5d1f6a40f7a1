/*
 * Shows a grid of categories taken from the fragment arguments and, below it, a second grid of
 * products for the selected category, loaded page by page through SQBProvider.TeMaiIndexGoods.
 * Category taps, the four sort buttons, pull refresh and UpdateView all end in IndexGoods_FenLei,
 * which reads the shared state pos, yema_Page, type and paixu. Responses are parsed on the UI
 * thread into newProductNewlistLists: page "1" builds a new product adapter, and later pages
 * refresh the existing one. A Handler, passed to the cart query, the cart popup and the product
 * adapter, writes cart totals into the footer and per-goods counts into the product adapter. The
 * arguments must hold "list" and "text" before onCreateView runs.
 */
package com.sq.sqb;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.HappinessGridNewViewAdapter;
import com.sq.sqb.adapter.HappinessViewAdapter;
import com.sq.sqb.model.ClassIfyTEntity;
import com.sq.sqb.model.ProductNewlistEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_context.NetworkRequests_ShopCart;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.PullToRefreshView;
import com.sq.sqb.views.SlidingShoppingCartPopWindowsView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限时活动
 */
public class SaleFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,View.OnClickListener{
    private View mView;
    private GridView happiness_gridview;
    /**
     * Category list copied from the "list" argument; pos indexes into it, so it must not be empty
     * once a load starts.
     */
    private ArrayList<ClassIfyTEntity> GridViewList = new ArrayList<ClassIfyTEntity>();
    private HappinessViewAdapter newadapter;
    private PullToRefreshView mPullToRefreshView;
    private SharedPreferencesUtils sharePreferen;
    private RelativeLayout cart_rl;
    private TextView cat_nu_shuliang,happiness_moneys;
    private Button happiness_fenlei_zonghe,happiness_fenlei_juli,happiness_fenlei_xiaoliang,happiness_fenlei_jiage;
    private GridView xGridview_happiness;
    private LinearLayout search_fenlei;//分类联动下拉
    /**
     * What-codes that handleMessage switches on; anything posting to handler has to use these
     * exact values.
     */
    private final int POPWINDOWS_SEND = 20151216;
    private final int UPDATAADAPTER_VIEW = 20151222;
    private Context mContext;
    private HappinessGridNewViewAdapter adapter;
    private LinearLayout qued_center;
    /**
     * One-based page number, sent as a string; header refresh and UpdateView reset it to 1 and
     * footer refresh increments it.
     */
    private int yema_Page = 1;
    /**
     * Sent as the attr and odr request parameters; type starts as "home" and the sort buttons
     * replace it, while paixu stays "DESC" in this class.
     */
    private String type="home", paixu = "DESC";
    /**
     * Index of the selected category in GridViewList; it starts at the first category and is
     * changed only by a tap in the category grid.
     */
    private int pos = 0;
    public SaleFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.happiness_fram, container, false);
        mContext = getActivity();
        // Clearing before addAll keeps categories from doubling when the view is created again for
        // the same fragment instance.
        GridViewList.clear();
        // getArguments() must carry a serializable ArrayList of ClassIfyTEntity under "list".
        GridViewList.addAll((ArrayList<ClassIfyTEntity>)getArguments().getSerializable("list"));
        Log.e("XWXW",getArguments().getString("text"));
        sharePreferen = new SharedPreferencesUtils(getActivity());
        sharePreferen.getbaiduSharedPreferences();
        // initView relies on mView and mContext, so it has to run after both are assigned above.
        initView();
        // Only the fragment whose "text" argument is "0" loads on creation, e.g. page "1",
        // category 0, type "home", "DESC"; other fragments wait for UpdateView.
        if(getArguments().getString("text").equals("0")) {//第一个默认推荐
            IndexGoods_FenLei(yema_Page + "", GridViewList.get(pos).getCat_id(), type, paixu, "");
        }
        return mView;
    }

    /**
     * 更新数据源
     * @param index
     */
    public void UpdateView(int index){
        // index is only logged; the reload below uses the stored pos.
        Log.e("XWXW",index+"");
        // Page 1 makes the response handler clear the product list and build a new adapter instead
        // of appending.
        yema_Page = 1;
        IndexGoods_FenLei(yema_Page + "", GridViewList.get(pos).getCat_id(), type, paixu, "");
    }

    /**
     * 界面初始化
     */
    private void initView () {
        if (mView != null) {
            // The adapter is given the GridViewList instance itself, so it shows whatever that
            // list holds when notified.
            newadapter = new HappinessViewAdapter(mContext,
                    GridViewList);
            happiness_gridview = (GridView) mView
                    .findViewById(R.id.happiness_gridview);
            happiness_gridview.setVerticalSpacing(5);
            happiness_gridview.setHorizontalSpacing(5);
            happiness_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            happiness_gridview.setAdapter(newadapter);
            newadapter.notifyDataSetChanged();
            happiness_gridview
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            Log.e(CommonStatic.TAG, "position->" + position);
                            // Tells the category adapter which position to mark as selected before
                            // the product request goes out.
                            newadapter.UpdataView(true, position);
                            // Storing pos makes later refreshes, paging and sort clicks target the
                            // tapped category.
                            pos = position;
                            IndexGoods_FenLei(yema_Page + "", GridViewList.get(position).getCat_id(), type, paixu, "");
                        }
                    });
            mPullToRefreshView = (PullToRefreshView) mView
                    .findViewById(R.id.main_pull_refresh_view);
            search_fenlei = (LinearLayout)mView.findViewById(R.id.search_fenlei);
            // Both pull gestures start disabled, so the refresh callbacks below only run once the
            // view enables them.
            mPullToRefreshView.setLoadeEnable(false);
            mPullToRefreshView.setPullRefreshEnable(false);
            xGridview_happiness = (GridView)mView.findViewById(R.id.xGridview_happiness);
            mPullToRefreshView.setOnHeaderRefreshListener(this);
            mPullToRefreshView.setOnFooterRefreshListener(this);

            // Slides the product area and the filter bar together when CommonStatic.Pull_Load
            // changes; CommonStatic.Pull_Load_pull remembers the last applied state so each change
            // animates only once.
            xGridview_happiness.setOnScrollListener(new AbsListView.OnScrollListener() {
                // scrollState：屏幕停止滚动时为0；
                // 当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；
                // 由于用户的操作，屏幕产生惯性滚动时为2
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (CommonStatic.Pull_Load_pull) {
                        if (CommonStatic.Pull_Load) {
                            CommonStatic.Pull_Load_pull = true;
                        } else {
                            CommonStatic.Pull_Load_pull = false;
                            // Moving up by the category grid height plus 12 hides that grid, e.g.
                            // a 200 px grid gives a 500 ms move from 0 to -212.
                            ObjectAnimator.ofFloat(mPullToRefreshView, "translationY", 0, -(happiness_gridview.getHeight() + 12)).setDuration(500).start();
                            ObjectAnimator.ofFloat(search_fenlei, "translationY", 0, -(happiness_gridview.getHeight() + 12)).setDuration(500).start();
                        }
                    } else {
                        if (CommonStatic.Pull_Load) {
                            CommonStatic.Pull_Load_pull = true;
                            // Reverse move from -(height + 12) back to 0, shown only when
                            // Pull_Load turns true while Pull_Load_pull was false.
                            ObjectAnimator.ofFloat(search_fenlei, "translationY", -(happiness_gridview.getHeight() + 12), 0).setDuration(500).start();
                            ObjectAnimator.ofFloat(mPullToRefreshView, "translationY", -(happiness_gridview.getHeight() + 12), 0).setDuration(500).start();
                        } else {
                            CommonStatic.Pull_Load_pull = false;
                        }
                    }
                }
                // firstVisibleItem:屏幕上显示的第一个item在listView中的位置
                // visibleItemCount:可以看见的item的数量
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    Log.e(CommonStatic.TAG, "onScroll");
                }

            });
            cart_rl = (RelativeLayout)mView.findViewById(R.id.cart_rl);
            cat_nu_shuliang = (TextView)mView.findViewById(R.id.cat_nu_shuliang);
            happiness_moneys = (TextView)mView.findViewById(R.id.happiness_moneys);
            happiness_fenlei_zonghe = (Button)mView.findViewById(R.id.happiness_fenlei_zonghe);
            happiness_fenlei_juli = (Button)mView.findViewById(R.id.happiness_fenlei_juli);
            happiness_fenlei_xiaoliang =  (Button)mView.findViewById(R.id.happiness_fenlei_xiaoliang);
            happiness_fenlei_jiage = (Button)mView.findViewById(R.id.happiness_fenlei_jiage);
            qued_center = (LinearLayout)mView.findViewById(R.id.qued_center);
            happiness_fenlei_zonghe.setOnClickListener(this);
            happiness_fenlei_juli.setOnClickListener(this);
            happiness_fenlei_xiaoliang.setOnClickListener(this);
            happiness_fenlei_jiage.setOnClickListener(this);
            cart_rl.setOnClickListener(this);
            qued_center.setOnClickListener(this);
        }
    }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Incremented before the request so it asks for the next page; page "2" and later go
        // through UpdateDate on the existing adapter.
        yema_Page ++;//加载下一页
        // A zero delay queues the request on the view's message queue, and onFooterRefreshComplete
        // runs right after sending, without waiting for the response.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                IndexGoods_FenLei(yema_Page + "", GridViewList.get(pos).getCat_id(), type, paixu, "");
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 0);
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 1 makes the response clear newProductNewlistLists and replace the adapter.
        yema_Page = 1;
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                IndexGoods_FenLei(yema_Page + "", GridViewList.get(pos).getCat_id(), type, paixu, "");
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 0);
    }

    /**
     * Products accumulated across pages; cleared only when a page "1" response arrives, and handed
     * by reference to the product adapter.
     */
    private ArrayList<ProductNewlistEntity>newProductNewlistLists = new ArrayList<>();
    /**
     * 加入购物车更新数量和价格
     */

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case POPWINDOWS_SEND://加入购物车更新数量和价格
                    // For POPWINDOWS_SEND, arg1 holds the item count and obj the total price,
                    // shown with a ￥ prefix; the count text is later read by the confirm button.
                    cat_nu_shuliang.setText(msg.arg1+"");
                    happiness_moneys.setText("￥"+msg.obj.toString());
                    break;

                case UPDATAADAPTER_VIEW://加入购物车更新ui和数据
                    // If no product page has loaded yet, adapter is null and the cart update is
                    // dropped.
                    if (adapter != null) {
                        // An obj whose string is "0" means an empty cart, and a single call resets
                        // every product count.
                        if (msg.obj.toString().equals("0")) {//清空购物车
                            adapter.UpdataGoodsNums("0", "0", true);
                        } else {
                            ArrayList<String> Goods_id = new ArrayList<String>();
                            ArrayList<String> Goods_num = new ArrayList<String>();
                            ArrayList<ArrayList<String>> Goods = new ArrayList<ArrayList<String>>();
                            // Otherwise obj must be a list of two lists, ids then counts aligned
                            // by index, e.g. [[a,b],[2,1]] gives UpdataGoodsNums(a,2,false) then
                            // (b,1,false); the counts list needs at least as many entries as the
                            // ids list.
                            Goods = (ArrayList<ArrayList<String>>) msg.obj;
                            Goods_id.addAll(Goods.get(0));
                            Goods_num.addAll(Goods.get(1));
                            for (int i = 0; i < Goods_id.size(); i++) {
                                adapter.UpdataGoodsNums(Goods_id.get(i), Goods_num.get(i), false);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 查询购物车并更新数量和价格
     */
    public void PopWinSendNum(){
        // Queries the cart only for a non-null, non-empty UID, while onStart checks only for null.
        if(CommonStatic.UID!=null&&!CommonStatic.UID.equals("")) {
            NetworkRequests_ShopCart.getInst(mContext).SelectShopCart(handler);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cart_rl://购物车
                // With no UID the cart popup is not shown and the login screen opens instead.
                if(CommonStatic.UID!=null) {
                    SlidingShoppingCartPopWindowsView pop = new SlidingShoppingCartPopWindowsView(getActivity(), handler);
                    pop.showPopupWindow(cart_rl);
                }else{
                    Intent feedbackintent = new Intent();//跳转到登录页面
                    feedbackintent.setClass(mContext, LandReminderActivity.class);
                    startActivity(feedbackintent);
                }
                break;
            case R.id.happiness_fenlei_zonghe://综合
                // Each sort button sets type, requests page "1" of the current category with the
                // literal "1" rather than yema_Page, then highlights itself and greys the other
                // three.
                type = "common";
                IndexGoods_FenLei("1", GridViewList.get(pos).getCat_id(), type, paixu, "");
                happiness_fenlei_zonghe.setTextColor(mContext.getResources().getColor(R.color.home_nav_color_text_ti));
                happiness_fenlei_juli.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
                happiness_fenlei_xiaoliang.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
                happiness_fenlei_jiage.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
                break;
            case R.id.happiness_fenlei_juli://距离
                // The distance button sends "profile" as the attr value.
                type = "profile";
                IndexGoods_FenLei("1", GridViewList.get(pos).getCat_id(), type, paixu, "");
                happiness_fenlei_zonghe.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
                happiness_fenlei_juli.setTextColor(mContext.getResources().getColor(R.color.home_nav_color_text_ti));
                happiness_fenlei_xiaoliang.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
                happiness_fenlei_jiage.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
                break;
            case R.id.happiness_fenlei_xiaoliang://销量
                // The sales button sends "messages" as the attr value.
                type = "messages";
                IndexGoods_FenLei("1", GridViewList.get(pos).getCat_id(), type, paixu, "");
                happiness_fenlei_zonghe.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
                happiness_fenlei_juli.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
                happiness_fenlei_xiaoliang.setTextColor(mContext.getResources().getColor(R.color.home_nav_color_text_ti));
                happiness_fenlei_jiage.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
                break;
            case R.id.happiness_fenlei_jiage://价格
                // The price button sends "settings" as the attr value.
                type = "settings";
                IndexGoods_FenLei("1", GridViewList.get(pos).getCat_id(), type, paixu, "");
                happiness_fenlei_zonghe.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
                happiness_fenlei_juli.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
                happiness_fenlei_xiaoliang.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
                happiness_fenlei_jiage.setTextColor(mContext.getResources().getColor(R.color.home_nav_color_text_ti));
                break;
            case R.id.qued_center://确认购物车
                if (CommonStatic.UID != null) {
                    // Emptiness is judged from the count text written by the POPWINDOWS_SEND
                    // message, not from a fresh cart query.
                    if (cat_nu_shuliang.getText().toString().equals("0")) {
                        ToastUtil.showLongTimeToastAndCancel(mContext, "当前购物车没有任何商品！");
                    } else {
                        Intent SettlementIntent = new Intent();
                        SettlementIntent.setClass(mContext, OrderSettlementActivity.class);
                        SettlementIntent.putExtra("shopCart", "SleFragment");
                        startActivity(SettlementIntent);
                    }
                }else{
                    Intent feedbackintent = new Intent();//跳转到登录页面
                    feedbackintent.setClass(mContext, LandReminderActivity.class);
                    startActivity(feedbackintent);
                }
                break;
        }
    }
    /**
     * 生命周期
     */
    @Override
    public void onStart() {
        // Re-queries the cart each time the fragment starts, so counts changed elsewhere show up
        // here; mContext comes from onCreateView, which runs before onStart.
        if (CommonStatic.UID != null) {
            NetworkRequests_ShopCart.getInst(mContext).SelectShopCart(handler);
        }
        super.onStart();
    }
    /**
     * 商品分类获取商品列表信息
     * @param page
     * @param cat_id
     * @param attr
     * @param odr
     * @param keyword
     */
    private void IndexGoods_FenLei(final String page,final String cat_id,final String attr,final String odr,String keyword){
        // Always passes "2" as the sixth argument; the callers in this class pass an empty
        // keyword.
        SQBProvider.getInst().TeMaiIndexGoods(page, cat_id, attr, odr, keyword, "2",new SQBResponseListener() {
            @Override
            public void onResponse(SQBResponse response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    // A null response is only logged; the product grid keeps its current contents.
                    if (response == null) {
                        Log.i("devtag", "获取当前商品列表信息获取出现错误，请检查！");
                    } else {
                        Log.i("devtag", response.getCode());
                        Log.i("devtag", response.getMsg());
                        Log.i("devtag", response.getData().toString());
                        // Only code "1000" is parsed; any other code shows the no-more-data toast
                        // and leaves the list unchanged.
                        if (response.getCode().equals("1000")) {
                            //成功获取数据进行对接操作
                            try {
                                // Clearing before parsing makes page "1" replace the list while
                                // later pages append to it.
                                if (page.equals("1")) {
                                    newProductNewlistLists.clear();
                                }
                                // data must be a JSON object with a "list" array; an item missing
                                // any key read below throws JSONException, which ends the loop,
                                // but items added before it stay in the list.
                                JSONObject objsonArray = new JSONObject(response.getData().toString());
                                JSONArray giftArray = objsonArray.getJSONArray("list");
                                for (int i = 0; i < giftArray.length(); i++) {
                                    JSONObject giftArray_info = giftArray.getJSONObject(i);
                                    ProductNewlistEntity pne = new ProductNewlistEntity(
                                            giftArray_info.getString("goods_id"),
                                            giftArray_info.getString("goods_name"),
                                            "",
                                            giftArray_info.getString("shop_price"),
                                            giftArray_info.getString("goods_thumb"),
                                            giftArray_info.getString("vip_price"),
                                            "","",
                                            "",giftArray_info.getString("sqb_mark"));
                                    Log.i("devtag", pne.toString());
                                    newProductNewlistLists.add(pne);
                                }
                                //初始化列表
                                if (page.equals("1")) {
                                    // Page "1" builds a new adapter sharing the list and handler;
                                    // UpdateDate on later pages needs an adapter that an earlier
                                    // page "1" response created.
                                    adapter = new HappinessGridNewViewAdapter(mContext,
                                            newProductNewlistLists,handler);
                                    xGridview_happiness.setAdapter(adapter);
                                } else {
                                    adapter.UpdateDate(newProductNewlistLists);
                                }
                            } catch (JSONException e) {
                                Log.i("devtag","获取当前商品列表信息请求出现异常，请检查！");
                            }
                        }else{
                            // Any non-success code is reported as "no more data", including the
                            // first page.
                            ToastUtil.showLongTimeToastAndCancel(mContext, "没有更多数据了！");
                        }
                    }
                    }
                });
            }
        });
    }
}
