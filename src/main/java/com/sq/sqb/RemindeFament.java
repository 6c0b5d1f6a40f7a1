/*
 * Shows a member's personal-center page. The layout is inflated in onCreateView, and views are
 * bound and click listeners attached once the activity exists. homeCircleIndexGoods then fills the
 * page from a server reply keyed by CommonStatic.UID. A successful reply builds a
 * PersonalInformationEntity into UserInfo, shows the user_scr scroll view and copies the fields
 * into the text views. Other replies hide the scroll view and show the reminder_title_help panel,
 * whose click opens LandReminderActivity. Clicks open further screens, gated either on UserInfo
 * being loaded or on CommonStatic.UID being set, and one entry clears UID before opening
 * LandReminderActivity.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.PersonalInformationEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.utilinterfaces.CommonStatic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 个人中心
 * 
 */
public class RemindeFament extends BaseFragment implements View.OnClickListener{
	/**
	 * Set in onActivityCreated to the hosting activity. homeCircleIndexGoods casts it to Activity
	 * to reach runOnUiThread, so that method must not run before then.
	 */
	private Context mContext;
	private View mView;
	private RelativeLayout advance_rl;
	private RelativeLayout address_rll;
	private RelativeLayout yue_rl;
	private RelativeLayout jf_rl;
	private RelativeLayout user_collection_rl;
	private RelativeLayout order_rll;
	private RelativeLayout user_setting_rl;
	private RelativeLayout vip_mine_rl;
	private LinearLayout mine_user_ll_3;
	private LinearLayout reminder_title_help;
	private LinearLayout bcak;
	private TextView titles;
	private LinearLayout more;
	private TextView idCard_textview;
	private TextView user_names;
	private TextView user_names_Identity;
	private ImageView user_photos;

	private TextView ye_nu_textview;
	private TextView jf_nu_textview;
	private TextView mine_right_order_textview; 
	private TextView mine_right_soucang_textview;
	/**
	 * Null until homeCircleIndexGoods parses a successful reply; the balance and points entries do
	 * nothing while it is null.
	 */
	private PersonalInformationEntity UserInfo=null;
	/**
	 * Created in onCreateView and used by MainControl to load the avatar.
	 */
	private ImageLoaderHolder imageHolder;
	private ScrollView user_scr;
	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
	}

	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, which is why the InflateParams lint check is suppressed.
		// mView is kept so initView can find views after the activity is created.
		mView = inflater.inflate(R.layout.reminder_frament, null);
		imageHolder = ImageLoaderHolder.create();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mContext is set before initView so the click handler and the server callback can use it.
		mContext = getActivity();
		initView();
	}

	public void initView() {
		// Does nothing when onCreateView has not produced a view, leaving every view field null.
		if (mView != null) {
			reminder_title_help=(LinearLayout) mView.findViewById(R.id.reminder_title_help);
			user_scr=(ScrollView) mView.findViewById(R.id.user_scr);
			bcak=(LinearLayout) mView.findViewById(R.id.details_back_img);
			// The shared title bar's back button and more menu are hidden on this page.
			bcak.setVisibility(View.GONE);
			titles=(TextView) mView.findViewById(R.id.commodity_title_tx);
			titles.setText("个人中心");
			more=(LinearLayout) mView.findViewById(R.id.more_popup_go);
			more.setVisibility(View.GONE);
			
			advance_rl=(RelativeLayout) mView.findViewById(R.id.advance_rl);
			
			
			address_rll=(RelativeLayout) mView.findViewById(R.id.address_rll);
			yue_rl=(RelativeLayout) mView.findViewById(R.id.yue_rl);
			jf_rl=(RelativeLayout) mView.findViewById(R.id.jf_rl);
			user_collection_rl=(RelativeLayout) mView.findViewById(R.id.user_collection_rl);
			order_rll=(RelativeLayout) mView.findViewById(R.id.order_rll);
			user_setting_rl=(RelativeLayout) mView.findViewById(R.id.user_setting_rl);
			vip_mine_rl=(RelativeLayout) mView.findViewById(R.id.vip_mine_rl);
			mine_user_ll_3=(LinearLayout) mView.findViewById(R.id.mine_user_ll_3);
			
			
			idCard_textview=(TextView) mView.findViewById(R.id.idCard_textview);
			user_names=(TextView) mView.findViewById(R.id.user_names);
			user_names_Identity=(TextView) mView.findViewById(R.id.user_names_Identity);
			user_photos=(ImageView) mView.findViewById(R.id.user_photos);

			ye_nu_textview=(TextView) mView.findViewById(R.id.ye_nu_textview);
			jf_nu_textview=(TextView) mView.findViewById(R.id.jf_nu_textview);
			mine_right_order_textview=(TextView) mView.findViewById(R.id.mine_right_order_textview); 
			mine_right_soucang_textview=(TextView) mView.findViewById(R.id.mine_right_soucang_textview);
			
			// Listeners are attached only after every view is found, since setOnclickView
			// dereferences each field.
			setOnclickView();
		}
	}

	/**
	 * Switches the page to the help panel. The null check skips this before initView has run, and
	 * user_scr is bound in the same pass, so checking one field covers both.
	 */
	public void Null_Error(){
		if(reminder_title_help!=null){
			reminder_title_help.setVisibility(View.VISIBLE);
			user_scr.setVisibility(View.GONE);
		}
	}
	private void setOnclickView(){
		advance_rl.setOnClickListener(this);
		address_rll.setOnClickListener(this);
		yue_rl.setOnClickListener(this);
		jf_rl.setOnClickListener(this);
		user_collection_rl.setOnClickListener(this);
		order_rll.setOnClickListener(this);
		user_setting_rl.setOnClickListener(this);
		vip_mine_rl.setOnClickListener(this);
		mine_user_ll_3.setOnClickListener(this);
		reminder_title_help.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The help panel shown after a failed load opens LandReminderActivity without clearing
		// UID.
		case R.id.reminder_title_help:
			Intent isetintent = new Intent();
			isetintent.setClass(mContext, LandReminderActivity.class);
			startActivity(isetintent);
			break;
		case R.id.yue_rl:
			// Balance and points screens need the loaded UserInfo, because its values are passed
			// as the "balance" and "Integration" extras.
			if(UserInfo!=null){
				Intent PersonalPropertyPriceintent = new Intent();
				PersonalPropertyPriceintent.setClass(mContext, PersonalPropertyPriceActivity.class);
				PersonalPropertyPriceintent.putExtra("balance", UserInfo.getMembership_balance());
				startActivity(PersonalPropertyPriceintent);
			}
			break;
		case R.id.jf_rl:
			if(UserInfo!=null){
				Intent PersonalPropertyIntegralintent = new Intent();
				PersonalPropertyIntegralintent.setClass(mContext, PersonalPropertyIntegralActivity.class);
				PersonalPropertyIntegralintent.putExtra("Integration", UserInfo.getIntegration_nums());
				startActivity(PersonalPropertyIntegralintent);
			}
			break;
		case R.id.order_rll:
			// These entries need only a non-null UID, so they open even when the profile load
			// failed.
			if(CommonStatic.UID!=null){
				Intent OrderManagementintent = new Intent();
				OrderManagementintent.setClass(mContext, OrderManagementActivity.class);
				startActivity(OrderManagementintent);
			}
			break;
		case R.id.user_collection_rl:
			if(CommonStatic.UID!=null){
				Intent CollectionPageintent = new Intent();
				CollectionPageintent.setClass(mContext, CollectionPageActivity.class);
				startActivity(CollectionPageintent);
			}
			break;
		case R.id.address_rll:
			if(CommonStatic.UID!=null){
				Intent ReceivingAddressintent = new Intent();
				ReceivingAddressintent.setClass(mContext, AddressManagementActivity.class);
				startActivity(ReceivingAddressintent);
			}
			break;
		case R.id.vip_mine_rl:
			if(CommonStatic.UID!=null){
				Intent ExclusiveMembershipintent = new Intent();
				ExclusiveMembershipintent.setClass(mContext, ExclusiveMembershipActivity.class);
				startActivity(ExclusiveMembershipintent);
			}
			break;
		case R.id.user_setting_rl:
			if(CommonStatic.UID!=null){
				Intent UserSettingintent = new Intent();
				UserSettingintent.setClass(mContext, UserSettingActivity.class);
				startActivity(UserSettingintent);
			}
			break;
		case R.id.advance_rl:
			if(CommonStatic.UID!=null){
				Intent feedbackintent = new Intent();
				feedbackintent.setClass(mContext, FeedBackActivity.class);
				startActivity(feedbackintent);
			}
			break;
		case R.id.mine_user_ll_3:
			// Clears the shared UID before opening LandReminderActivity, so the UID-gated entries
			// here do nothing until something sets it again.
			CommonStatic.UID=null;
			Intent setintent = new Intent();
			setintent.setClass(mContext, LandReminderActivity.class);
			startActivity(setintent);
			break;
		default:
			break;
		}
	}

	private void MainControl() {
		// Copies each loaded field into its view and loads the avatar through imageHolder; does
		// nothing while UserInfo is null.
		if(UserInfo!=null){
			user_names.setText(UserInfo.getName());
			user_names_Identity.setText(UserInfo.getDegree());
			idCard_textview.setText(UserInfo.getCardid());
			imageHolder.displayImageForAvatar(UserInfo.getHeadimgurl(), user_photos);
			ye_nu_textview.setText(UserInfo.getMembership_balance());
			jf_nu_textview.setText(UserInfo.getIntegration_nums());
			mine_right_order_textview.setText(UserInfo.getOrder());
			mine_right_soucang_textview.setText(UserInfo.getCollect());
		}
	}
	/**
	 * Requests the profile for CommonStatic.UID and handles the reply on the UI thread. Five cases
	 * end on the help panel: a null reply, a code other than "1000", an empty data string, a
	 * missing or empty userinfo entry, and a JSONException.
	 */
	public void homeCircleIndexGoods(){
		SQBProvider.getInst().reMindeUserName(CommonStatic.UID, new SQBResponseListener() {

			@Override
			public void onResponse(final SQBResponse response) {
				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (response==null) {
							reminder_title_help.setVisibility(View.VISIBLE);
							user_scr.setVisibility(View.GONE);
							Log.i("devuser", "个人信息获取出现错误，请检查！");
						} else {
							Log.i("devuser", response.getCode());
							Log.i("devuser", response.getMsg());
							Log.i("devuser", response.getData().toString());
							if (response.getCode().equals("1000")) {
								try {
									// Data is read as a JSON object holding a nested userinfo
									// object plus top-level order and collect values.
									if (!response.getData().toString().equals("")) {
										JSONObject objsonArray=new JSONObject(response.getData().toString());
										if (!objsonArray.optString("userinfo","").equals("")) {
											JSONObject UserObjectInfo = objsonArray.getJSONObject("userinfo");
											// getString throws JSONException for any missing key,
											// so one absent field sends the whole page to the help
											// panel, and UserInfo keeps its earlier value because
											// the constructor never runs. Only rank uses
											// optString, defaulting to "0" before Rank_OK_OF
											// converts it.
											UserInfo=new PersonalInformationEntity(UserObjectInfo.getString("membership_balance"),UserObjectInfo.getString("integration_nums"),UserObjectInfo.getString("headimgurl"),UserObjectInfo.getString("name"),ConversionContent.Rank_OK_OF(UserObjectInfo.optString("rank", "0")),UserObjectInfo.getString("uid"),objsonArray.getString("order"),objsonArray.getString("collect"),UserObjectInfo.getString("accessMembershipManagement"),UserObjectInfo.getString("url"),UserObjectInfo.getString("degree"),UserObjectInfo.getString("cardid"));
											// The scroll view is shown only after UserInfo is set,
											// and MainControl then fills it.
											reminder_title_help.setVisibility(View.GONE);
											user_scr.setVisibility(View.VISIBLE);
											MainControl();
											Log.i("devuser",UserInfo.toString());
										}else{
											reminder_title_help.setVisibility(View.VISIBLE);
											user_scr.setVisibility(View.GONE);
										}
									}else{
										reminder_title_help.setVisibility(View.VISIBLE);
										user_scr.setVisibility(View.GONE);
									}
								} catch (JSONException e) {
									reminder_title_help.setVisibility(View.VISIBLE);
									user_scr.setVisibility(View.GONE);
									Log.i("devuser", "首页秒杀和主题信息请求出现异常，请检查！");
								}
							}else{
								reminder_title_help.setVisibility(View.VISIBLE);
								user_scr.setVisibility(View.GONE);
							}

						}
					}
				});
			}
		});
	}
}
