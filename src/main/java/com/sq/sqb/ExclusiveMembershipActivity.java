/*
 * Shows the member dashboard. Each time the screen starts it sends three independent asynchronous
 * requests through SQBProvider, all keyed by CommonStatic.UID: VIP membership data, personal info
 * and the number of unfilled addresses. Each callback moves to the UI thread before it writes
 * fields or views. The VIP response builds veme and calls UpdataView, and the personal-info
 * response builds UserInfo and writes the level label. onClick sends each tile to another screen,
 * gated on veme or UserInfo having arrived and on the rank or access flag they carry, so until a
 * response lands most taps do nothing.
 */
package com.sq.sqb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.PersonalInformationEntity;
import com.sq.sqb.model.VipExclusiveMembershipEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.ErWeiMaPopWindowsView;
import com.sq.sqb.views.PromptPopWindowsView;

import org.json.JSONException;
import org.json.JSONObject;

public class ExclusiveMembershipActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout bcak,more_img;
	private TextView titles;
	/**
	 * One prompt popup is shared by every refusal message, and each refusal anchors it on
	 * exclusive_cards whichever tile was tapped.
	 */
	private PromptPopWindowsView popwindow;
	private Handler handler;
	private ImageLoaderHolder imageHolder;
	private TextView 	exclusive_user_textview ,
						exclusive_user_textview_ok,
						exclusive_cid_number,
						exclusive_membersip_money_textview,
						exclusive_membersip_jf_textview,
						exclusive_yaoqingma;
	private LinearLayout exclusive_erweima_ll,
						 exclusive_ljgoumai, 
						 exclusive_minekehu, 
						 exclusive_tegong,
						 exclusive_mingxi,
						 exclusive_yuesend, 
						 exclusive_paypass, 
						 exclusive_tixian,
						 exclusive_yuetixian,
						 exclusive_cards,
						 exclusive_guanli;
	private ImageView exclusive_user_photos;
	private TextView exclusive_nu_shuliang;
	/**
	 * Stays null until the first VIP response parses successfully; a later failed refresh leaves
	 * the previous value in place.
	 */
	private VipExclusiveMembershipEntity veme = null;// 会员专享对象
	/**
	 * Stays null until a personal-info response carrying a non-empty "userinfo" parses; the buy
	 * and agent-management tiles do nothing while it is null.
	 */
	private PersonalInformationEntity UserInfo = null;// 个人信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exclusive_membership_layout);
		handler = new Handler();// 实例化主线程Handler
		popwindow = new PromptPopWindowsView(this, handler);
		imageHolder = ImageLoaderHolder.create();
		// HeaderView ends by calling initView, so every view field is bound before onStart starts
		// the requests whose callbacks write into those views.
		HeaderView();
	}

	@Override
	protected void onStart() {
		// Runs on every start, so returning from a child screen such as purchase reloads all three
		// data sets; the requests are asynchronous, so calling before super.onStart does not delay
		// it.
		UpdateRef();// 更新UI
		super.onStart();
	}

	/**
	 * The three requests are fired without waiting on each other, so their responses can arrive in
	 * any order; the refresh button calls this again.
	 */
	private void UpdateRef() {
		vipExclusiveUserName();// 会员专享信息
		reMindeUserName();// 个人信息
		countNotFilledAddress();// 未填地址数量获取
	}

	private void HeaderView() {// 标题栏目
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("会员专享");
		more_img = (LinearLayout) findViewById(R.id.more_popup_go);// 面板
		more_img.setOnClickListener(this);

		initView();// 实例化布局数据
	}

	private void initView() {

		// 用户名及等级
		exclusive_user_textview = (TextView) findViewById(R.id.exclusive_user_textview);
		exclusive_user_textview_ok = (TextView) findViewById(R.id.exclusive_user_textview_ok);
		// VIP卡号
		exclusive_cid_number = (TextView) findViewById(R.id.exclusive_cid_number);
		// 余额
		exclusive_membersip_money_textview = (TextView) findViewById(R.id.exclusive_membersip_money_textview);
		// 积分
		exclusive_membersip_jf_textview = (TextView) findViewById(R.id.exclusive_membersip_jf_textview);
		// 邀请码
		exclusive_yaoqingma = (TextView) findViewById(R.id.exclusive_yaoqingma);
		// 二维码图标
		exclusive_erweima_ll = (LinearLayout) findViewById(R.id.exclusive_erweima_ll);
		exclusive_erweima_ll.setOnClickListener(this);
		// 立即购买
		exclusive_ljgoumai = (LinearLayout) findViewById(R.id.exclusive_ljgoumai);
		// 我的客户
		exclusive_minekehu = (LinearLayout) findViewById(R.id.exclusive_minekehu);
		exclusive_minekehu.setOnClickListener(this);
		// O粉特供
		exclusive_tegong = (LinearLayout) findViewById(R.id.exclusive_tegong);
		exclusive_tegong.setOnClickListener(this);
		// 头像
		exclusive_user_photos = (ImageView) findViewById(R.id.exclusive_user_photos);
		// 待填地址数量
		exclusive_nu_shuliang = (TextView) findViewById(R.id.exclusive_nu_shuliang);
		// 收益明细
		exclusive_mingxi = (LinearLayout) findViewById(R.id.exclusive_mingxi);
		exclusive_mingxi.setOnClickListener(this);
		// 转账
		exclusive_yuesend = (LinearLayout) findViewById(R.id.exclusive_yuesend);
		exclusive_yuesend.setOnClickListener(this);
		// 修改密码
		exclusive_paypass = (LinearLayout) findViewById(R.id.exclusive_paypass);
		exclusive_paypass.setOnClickListener(this);
		// 收益提现
		exclusive_tixian = (LinearLayout) findViewById(R.id.exclusive_tixian);
		exclusive_tixian.setOnClickListener(this);
		// 余额提现
		exclusive_yuetixian = (LinearLayout) findViewById(R.id.exclusive_yuetixian);
		exclusive_yuetixian.setOnClickListener(this);
		// 地址管理
		exclusive_cards = (LinearLayout) findViewById(R.id.exclusive_cards);
		exclusive_cards.setOnClickListener(this);
		// 代理商管理
		exclusive_guanli = (LinearLayout) findViewById(R.id.exclusive_guanli);
		exclusive_guanli.setOnClickListener(this);
	}

	/**
	 * Only the VIP callback calls this, right after veme is set. If personal info already arrived
	 * its degree is used for the level; otherwise the raw rank code is converted. Either way, the
	 * label ends showing the degree once personal info succeeds, because that callback also writes
	 * it.
	 */
	private void UpdataView() {
		if (veme != null) {
			// 用户名
			exclusive_user_textview.setText(veme.getNickname());
			if (UserInfo != null) {
				exclusive_user_textview_ok.setText(UserInfo.getDegree());
			} else {
				exclusive_user_textview_ok.setText(ConversionContent.Rank_OK_OF(veme.getRank()));// 用户等级
			}
			// VIP卡号
			exclusive_cid_number.setText(veme.getCardid());
			// 余额
			exclusive_membersip_money_textview.setText(veme
					.getMembership_balance());
			// 积分
			exclusive_membersip_jf_textview.setText(veme.getPlaces());
			// 邀请码
			exclusive_yaoqingma.setText(CommonStatic.UID);
			// 头像
			imageHolder.displayImageForAvatar(veme.getHeadimgurl(),
					exclusive_user_photos);
			// 立即购买
			exclusive_ljgoumai.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.more_popup_go:// 刷新
			UpdateRef();
			break;
		// 立即购买
		case R.id.exclusive_ljgoumai:
			// A null UID gives the login toast. With a UID but no UserInfo yet, nothing happens;
			// an access flag of "1" gives the refusal popup, and any other value opens the
			// purchase screen.
			if (CommonStatic.UID != null) {
				if (UserInfo != null) {
					if (UserInfo.getAccessMembershipManagement().equals("1")) {
						popwindow.showPopupWindow(exclusive_cards, "温馨提示",
								"对不起，您已经是O商，不用激活VIP！", "确  定");
					} else {
						Intent intent = new Intent();
						intent.setClass(this, PurchaseImmediatelyActivity.class);
						startActivity(intent);
					}
				}
			} else {
				ToastUtil.showToastAndCancel(this, "请登录！");
			}
			break;
		// 我的客户
		case R.id.exclusive_minekehu:
			// veme is passed serialized under the key "VipExclusiveMembershipEntity", the same key
			// the income-detail and withdrawal tiles use.
			if (veme != null) {
				Intent MyClientintent = new Intent();
				MyClientintent.setClass(this, MyClientActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("VipExclusiveMembershipEntity", veme);
				MyClientintent.putExtras(mBundle);
				startActivity(MyClientintent);
			}
			break;
		// 代理商管理
		case R.id.exclusive_guanli:
			// Only access flag "1" opens agent management, passing the user's url as the extra
			// "Oshang"; other values show the refusal popup.
			if (UserInfo != null) {
				if (UserInfo.getAccessMembershipManagement().equals("1")) {
					Intent OShangintent = new Intent();
					OShangintent.putExtra("Oshang", UserInfo.getUrl());
					OShangintent.setClass(this, OShangActivity.class);
					startActivity(OShangintent);
				} else {
					popwindow.showPopupWindow(exclusive_cards, "温馨提示",
							"对不起，您还不是O商，不能进入代理商管理系统！", "确  定");
				}
			}
			break;
		// 收益明细
		case R.id.exclusive_mingxi:
			Intent CustomerDetailsintent = new Intent();
			CustomerDetailsintent.setClass(this, CustomerDetailsActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("VipExclusiveMembershipEntity", veme);
			CustomerDetailsintent.putExtras(mBundle);
			startActivity(CustomerDetailsintent);
			break;
		// O粉特供
		case R.id.exclusive_tegong:
			if (veme == null) break;
			// A rank of exactly "0" gets the same activate-VIP popup here and in the five tiles
			// that follow; any other rank string lets the user through.
			if (veme.getRank().equals("0")) {
				popwindow.showPopupWindow(exclusive_cards, "温馨提示",
						"对不起，您还不是O粉，请先激活VIP！", "确  定");
			} else {
				Intent SpecialOrdersintent = new Intent();
				SpecialOrdersintent.setClass(this, SpecialOrdersActivity.class);
				startActivity(SpecialOrdersintent);
			}
			break;
		// 转账
		case R.id.exclusive_yuesend:
			if (veme == null) break;
			if (veme.getRank().equals("0")) {
				popwindow.showPopupWindow(exclusive_cards, "温馨提示",
						"对不起，您还不是O粉，请先激活VIP！", "确  定");
			} else {
				Intent TransferAccountsintent = new Intent();
				TransferAccountsintent.setClass(this,
						TransferAccountsActivity.class);
				startActivity(TransferAccountsintent);
			}
			break;
		// 修改密码
		case R.id.exclusive_paypass:
			if (veme == null) break;
			if (veme.getRank().equals("0")) {
				popwindow.showPopupWindow(exclusive_cards, "温馨提示",
						"对不起，您还不是O粉，请先激活VIP！", "确  定");
			} else {
				Intent ChangePasswordintent = new Intent();
				ChangePasswordintent.setClass(this, ChangePasswordActivity.class);
				startActivity(ChangePasswordintent);
			}
			break;
		// 收益提现
		case R.id.exclusive_tixian:
			if (veme == null) break;
			if (veme.getRank().equals("0")) {
				popwindow.showPopupWindow(exclusive_cards, "温馨提示",
						"对不起，您还不是O粉，请先激活VIP！", "确  定");
			} else {
				Intent PresentRecordintent = new Intent();
				PresentRecordintent.setClass(this, PresentRecordActivity.class);
				Bundle PresentBundle = new Bundle();
				PresentBundle
						.putSerializable("VipExclusiveMembershipEntity", veme);
				PresentRecordintent.putExtras(PresentBundle);
				startActivity(PresentRecordintent);
			}
			break;
		// 余额提现
		case R.id.exclusive_yuetixian:
			if (veme == null) break;
			if (veme.getRank().equals("0")) {// 判断是否是O粉 、0不是，1是
				popwindow.showPopupWindow(exclusive_cards, "温馨提示",
						"对不起，您还不是O粉，请先激活VIP！", "确  定");
			} else {
				Intent CashBalancesintent = new Intent();
				CashBalancesintent.setClass(this, CashBalancesActivity.class);
				startActivity(CashBalancesintent);
			}
			break;
		// 地址管理
		case R.id.exclusive_cards:
			if (veme == null) break;
			if (veme.getRank().equals("0")) {// 判断是否是O粉 、0不是，1是
				popwindow.showPopupWindow(exclusive_cards, "温馨提示",
						"对不起，您还不是O粉，请先激活VIP！", "确  定");
			} else {
				Intent SelectCitiesDialogintent = new Intent(this,
						SelectCitiesDialogActivity.class);
				// Address management is opened with startActivityForResult using request code
				// 1001, unlike the other tiles, which use startActivity.
				startActivityForResult(SelectCitiesDialogintent, 1001);
			}
			break;
		// 二维码
		case R.id.exclusive_erweima_ll:
			if (veme == null) break;
			// The QR popup is built from veme's comend_url, which comes from the top level of the
			// VIP response rather than from its "user" object.
			ErWeiMaPopWindowsView ewmv = new ErWeiMaPopWindowsView(
					ExclusiveMembershipActivity.this,
					veme.getComend_url());

			// 关闭弹窗时恢复窗口透明度
			ewmv.showPopupWindow(exclusive_erweima_ll);
			// The listener is attached after the popup is shown, but it still runs because
			// dismissal happens later; it sets the window alpha back to 1.
			ewmv.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams params = getWindow()
							.getAttributes();
					params.alpha = 1f;// --要设定的透明度
					getWindow().setAttributes(params);
				}
			});
			break;
		default:
			break;
		}

	}

	/*************************** 获取VIP个人信息 ****************************/
	private void vipExclusiveUserName() {
		SQBProvider.getInst().vipExclusiveUserName(CommonStatic.UID,
				new SQBResponseListener() {
					@Override
					public void onResponse(final SQBResponse response) {

						// The provider calls onResponse on a thread this code does not control, so
						// all field writes and view updates are posted to the UI thread.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								// A null response is only logged; veme and the views keep whatever
								// the previous load set.
								if (response == null) {

									Log.i("sqbdev",
											"VIP个人信息获取出现错误，请检查！");

								} else {

									Log.i("sqbdev", response.getCode());
									Log.i("sqbdev", response.getMsg());
									Log.i("sqbdev", response.getData()
											.toString());

									// Only code "1000" is parsed; any other code is logged and
									// otherwise ignored.
									if (response.getCode().equals(
											"1000")) {
										JSONObject objsonArray;
										try {

											objsonArray = new JSONObject(
													response.getData()
															.toString());

											// Expects data shaped like {"user":{...},
											// "comend_url":...}. Any missing key makes getString
											// throw JSONException before the constructor runs, so
											// veme keeps its old value and UpdataView is skipped.
											JSONObject VipExclusiveMembership_info = objsonArray
													.getJSONObject("user");

											veme = new VipExclusiveMembershipEntity(
													VipExclusiveMembership_info
															.getString("headimgurl"),
													VipExclusiveMembership_info
															.getString("nickname"),
													VipExclusiveMembership_info
															.getString("cardid"),
													VipExclusiveMembership_info
															.getString("rank"),
													VipExclusiveMembership_info
															.getString("membership_balance"),
													VipExclusiveMembership_info
															.getString("integration_nums"),
													objsonArray.getString("comend_url"),
													VipExclusiveMembership_info.getString("places"));

											UpdataView();

											Log.i("sqbdev", veme.toString());

										} catch (JSONException e) {

											Log.i("sqbdev",
													"VIP用户个人信息题信息请求出现异常，请检查！");
										}
									}

								}

							}
						});
					}
				});
	}

	/*************************** 获取个人信息 ****************************/
	private void reMindeUserName() {
		SQBProvider.getInst().reMindeUserName(CommonStatic.UID,
				new SQBResponseListener() {
					@Override
					public void onResponse(final SQBResponse response) {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if (response == null) {

									Log.i("sqbdev", "个人信息获取出现错误，请检查！");

								} else {

									Log.i("sqbdev", response.getCode());
									Log.i("sqbdev", response.getMsg());
									Log.i("sqbdev", response.getData()
											.toString());

									if (response.getCode().equals(
											"1000")) {

										JSONObject objsonArray;
										try {
											// An empty data string or a missing or empty
											// "userinfo" key skips parsing without logging,
											// leaving UserInfo unchanged.
											if (!response.getData().toString()
													.equals("")) {
												objsonArray = new JSONObject(
														response.getData()
																.toString());
												if (!objsonArray.optString(
														"userinfo", "").equals(
														"")) {
													JSONObject UserObjectInfo = objsonArray
															.getJSONObject("userinfo");

													// The rank is read with optString and a default of
													// "0", so a missing rank does not throw, while every
													// other key, including the top-level "order" and
													// "collect", must be present.
													UserInfo = new PersonalInformationEntity(
															UserObjectInfo.getString("membership_balance"),
															UserObjectInfo.getString("integration_nums"),
															UserObjectInfo.getString("headimgurl"),
															UserObjectInfo.getString("name"),
															ConversionContent.Rank_OK_OF(UserObjectInfo.optString("rank", "0")),
															UserObjectInfo.getString("uid"),
															objsonArray.getString("order"),
															objsonArray.getString("collect"),
															UserObjectInfo.getString("accessMembershipManagement"),
															UserObjectInfo.getString("url"),
															UserObjectInfo.getString("degree"),
															UserObjectInfo.getString("cardid"));

													// Writes the level label directly instead of calling
													// UpdataView, so the degree shows even when the VIP
													// data has not loaded yet.
													exclusive_user_textview_ok
															.setText(UserInfo
																	.getDegree());

													Log.i("sqbdev",
															UserInfo.toString());

												}
											}
										} catch (JSONException e) {
											Log.i("sqbdev", "个人信息请求出现异常，请检查！");
										}
									}

								}
							}
						});
					}
				});
	}

	/*************************** 成为VIP后获取当前用户未提交数量地址 ****************************/
	private void countNotFilledAddress() {
		SQBProvider.getInst().countNotFilledAddress(CommonStatic.UID,
				new SQBResponseListener() {
					@Override
					public void onResponse(final SQBResponse response) {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if (response == null) {

									Log.i("sqbdev",
											"成为VIP后获取当前用户未提交数量地址接口信息获取出现错误，请检查！");

								} else {

									Log.i("sqbdev", response.getCode());
									Log.i("sqbdev", response.getMsg());
									Log.i("sqbdev", response.getData()
											.toString());

									if (response.getCode().equals(
											"1000")) {

										// The count is compared as text. For example, "0" hides
										// the badge and "3" shows it with the text 3; any other
										// string is displayed as is.
										if (response.getData().toString()
												.equals("0")) {
											// 未提交地址数量为零（隐藏）
											exclusive_nu_shuliang.setVisibility(View.GONE);
										} else {
											exclusive_nu_shuliang.setVisibility(View.VISIBLE);
											exclusive_nu_shuliang
													.setText(response.getData()
															.toString());
										}
									}

								}
							}
						});
					}
				});
	}
}
