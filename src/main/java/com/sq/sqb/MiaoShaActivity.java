/*
 * Shows a seckill activity page: a list header with a banner image and a countdown, followed by
 * goods loaded from the server. onCreate reads the seckill entries from the launching intent into
 * the static seckillMiaoList, builds the header, then requests the goods. Both the countdown and
 * the request read element 0 of that list, so the intent must supply at least one entry. The
 * countdown runnable is first posted on DataHandler and then reposts itself on handler.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.MiaoShaAdapter;
import com.sq.sqb.model.DateUtils;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.IndexGoods;
import com.sq.sqb.model.SeckillEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiaoShaActivity extends BaseActivity implements View.OnClickListener {

	private Handler DataHandler = new Handler();

	private LinearLayout details_back_img;
	private ImageView more_img, miaosha_images;
	private TextView commodity_title_tx, to_miaosha_textview;

	private MiaoShaAdapter mAdapter;
	private View header_layout;
	private XListView miaosha_listview;
	private Handler handler;

	private ImageLoaderHolder imageHolder;

	private ArrayList<IndexGoods> MiaoShaList = new ArrayList<IndexGoods>();
	private String MiaoSha_Banner = "";
	
	/**
	 * Public and static, so every instance shares it, and each onCreate replaces it with the
	 * intent's "killlist" extra.
	 */
	public static ArrayList<SeckillEntity> seckillMiaoList = new ArrayList<SeckillEntity>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miaosha_layout);
		handler = new Handler();
		imageHolder = ImageLoaderHolder.create();
		// This must run before headerView and selectActivity, because both reach element 0 of this
		// list through the countdown and the request.
		seckillMiaoList =(ArrayList<SeckillEntity>) getIntent().getSerializableExtra("killlist");
		headerView();
		selectActivity();
	}

	@SuppressLint("InflateParams")
	private void headerView() {
		header_layout = getLayoutInflater().inflate(
				R.layout.miaosha_head_layout, null);
		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);
		details_back_img.setOnClickListener(this);
		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText("秒杀活动");
		more_img = (ImageView) findViewById(R.id.more_img);
		more_img.setVisibility(View.GONE);
		miaosha_images = (ImageView) header_layout
				.findViewById(R.id.miaosha_images);
		to_miaosha_textview = (TextView) header_layout
				.findViewById(R.id.to_miaosha_textview);
		// The first tick comes one second after setup. Later ticks are posted by the runnable
		// itself on handler.
		DataHandler.postDelayed(runnable, 1000);
		miaosha_listview = (XListView) findViewById(R.id.miaosha_listview);
		// The header is attached here, before selectActivity's response calls setAdapter, which
		// older ListView versions require.
		miaosha_listview.addHeaderView(header_layout);
		miaosha_listview.setPullLoadEnable(false);
		miaosha_listview.setPullRefreshEnable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		DataHandler.removeCallbacks(runnable);
		// The runnable may be pending on either handler, because its first post uses DataHandler
		// and its reposts use handler, so it is removed from both.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	// Countdown to the end of the seckill activity, refreshed every second
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Map<String, String> getDate = new HashMap<String, String>();
			// MiaoShaData turns the activity end value into a long that is compared against zero
			// below; formatLongToTimeStr splits it into "hour", "minute" and "second" strings.
			getDate = DateUtils.formatLongToTimeStr(DateUtils.MiaoShaData(seckillMiaoList
					.get(0).getActivity_end()));
			to_miaosha_textview.setText(getDate.get("hour") + ":"
					+ getDate.get("minute") + ":" + getDate.get("second"));
			// The runnable reposts only while that value is positive, so the text freezes at
			// whatever the last tick produced.
			if (DateUtils.MiaoShaData(seckillMiaoList.get(0).getActivity_end()) > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	private void selectActivity() {
		// Sends the circle id, the first seckill entry's activity id, the sqb mark and the literal
		// "0". The listener switches to the UI thread before it touches any view.
		SQBProvider.getInst().selectActivity(CommonStatic.Circle_id, seckillMiaoList.get(0).getActivity_id(), CommonStatic.Sqb_mark, "0", new SQBResponseListener() {

			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (response == null) {
							Log.i("SqbLog", "商品列表获取出现错误，请检查！");
						} else {
							Log.i("SqbLog", response.getCode());
							Log.i("SqbLog", response.getMsg());
							Log.i("SqbLog", response.getData().toString());
							// Only a "1000" code is parsed; any other code is logged and leaves
							// the list and banner unchanged.
							if (response.getCode().equals("1000")) {
								try {
									// The list is cleared first so that a repeated response
									// replaces the goods instead of appending to them.
									MiaoShaList.clear();
									JSONObject MiaoshaObject = new JSONObject(
											response.getData().toString());
									MiaoSha_Banner = MiaoshaObject.getString("banner");
									JSONArray jsa = MiaoshaObject
											.getJSONArray("info");
									for (int i = 0; i < jsa.length(); i++) {
										JSONObject Shopping_t = jsa
												.getJSONObject(i);
										// The fourth and fifth arguments are always empty strings.
										// The rest come from optString, so a missing key gives an
										// empty string instead of an exception.
										IndexGoods miaoshaig = new IndexGoods(
												Shopping_t
														.optString("goods_name"),
												Shopping_t
														.optString("shop_price"),
												Shopping_t
														.optString("goods_thumb"),
												"", "",
												Shopping_t
														.optString("goods_id"),
												Shopping_t
														.optString("sqb_mark"),
												Shopping_t
														.optString("activity_nums"),
												Shopping_t
														.optString("activity_price"));
										Log.i("SqbLog", miaoshaig.toString());
										MiaoShaList.add(miaoshaig);
									}
									imageHolder.displayImageForKFriend(
											MiaoSha_Banner, miaosha_images);
									// A new adapter is built over MiaoShaList on every response
									// that parses.
									mAdapter = new MiaoShaAdapter(
											MiaoShaActivity.this, MiaoShaList);
									miaosha_listview.setAdapter(mAdapter);

								} catch (JSONException e) {
									// If the body is malformed, rows added before the failure stay
									// in MiaoShaList, but no adapter is set.
									Log.i("SqbLog", "商品列表获取出现异常，请检查！");
								}
							}
						}
					}
				});
			}
		});
	}
}
