/*
 * Shows the user's physical cards and, when the server allows it, a form to apply for one.
 * onCreate hands the region lists to cityUtil, builds the views, and then makes two requests whose
 * responses arrive separately and each switch only their own section. The three region spinners
 * cascade: a province fills Citys and refills the areas for its first city, and a city refills
 * Areas. Provinces, Citys and Areas match their spinners' items position for position. Submitting
 * checks the form and sends the chosen region names, not ids.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sq.sqb.adapter.ShiWuCardsAdapter;
import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.model.CityEntity;
import com.sq.sqb.model.ShiWuKaEntity;
import com.sq.sqb.model.TwoCityEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.CityUtil;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实物卡：O粉的实物卡列表(processApplyCard)，可确认收卡；还能申请时(canApplyCard)填写收卡人与地址申请
 * (processApplyCard)。省、市、区取自启动时载入的 CommonStatic.mCityList / mCityAreaList：不属于列表中
 * 另一城市的是省一级(直辖市自成一省)，区县是所选城市的下级。申请成功以 RESULT_OK 返回。
 */
public class SelectCitiesDialogActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout details_back_img;
	private TextView commodity_title_tx;
	private ImageView more_img;

	private LinearLayout select_listview_ll, select_city_ll;
	private ListView select_listview;
	private ShiWuCardsAdapter adapter;
	private EditText city_username_Edittext, city_tel_Edittext, et_detailAddre;
	private Spinner spProvince, spCity, spArea;
	private Button btn_select;

	/**
	 * Holds the lists given in onCreate. Provinces and cities are taken from getFirstcitylist1 and
	 * areas from getTwocitylist1.
	 */
	private CityUtil cityUtil = new CityUtil();
	/**
	 * setItems builds each spinner from one of these lists, so a spinner position is also an index
	 * into its list; getName relies on this.
	 */
	private List<CityEntity> Provinces = new ArrayList<CityEntity>();
	private List<CityEntity> Citys = new ArrayList<CityEntity>();
	private List<CityEntity> Areas = new ArrayList<CityEntity>();
	/**
	 * The adapter is built on this same list object, which is cleared and refilled in place on
	 * reload.
	 */
	private ArrayList<ShiWuKaEntity> CardList = new ArrayList<ShiWuKaEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_citys_dialog);
		// Must come before initView, which builds the province list from these lists.
		cityUtil.setFirstcitylist1(CommonStatic.mCityList);
		cityUtil.setTwocitylist1(CommonStatic.mCityAreaList);
		initView();
		// Neither response depends on the other, so the order in which they arrive does not
		// matter.
		selectProcessApplyCard();
		selectCanApplyCard();
	}

	private void initView() {
		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);
		details_back_img.setOnClickListener(this);
		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText("实物卡");
		more_img = (ImageView) findViewById(R.id.more_img);
		more_img.setVisibility(View.GONE);

		select_listview_ll = (LinearLayout) findViewById(R.id.select_listview_ll);
		select_listview = (ListView) findViewById(R.id.select_listview);
		adapter = new ShiWuCardsAdapter(this, CardList, handler);
		select_listview.setAdapter(adapter);

		select_city_ll = (LinearLayout) findViewById(R.id.select_city_ll);
		city_username_Edittext = (EditText) findViewById(R.id.city_username_Edittext);
		city_tel_Edittext = (EditText) findViewById(R.id.city_tel_Edittext);
		et_detailAddre = (EditText) findViewById(R.id.et_detailAddre);
		spProvince = (Spinner) findViewById(R.id.spProvince);
		spCity = (Spinner) findViewById(R.id.spCity);
		spArea = (Spinner) findViewById(R.id.spArea);
		btn_select = (Button) findViewById(R.id.btn_select);
		btn_select.setOnClickListener(this);

		// 省一级：上级不在城市列表中的城市
		for (CityEntity city : cityUtil.getFirstcitylist1()) {
			// A city whose parent id matches no id in the list becomes a province.
			if (findCity(city.getParent_id()) == null) {
				Provinces.add(city);
			}
		}
		// A Spinner reports its starting selection after layout, so the listener below fills the
		// city and area spinners the first time. With no provinces, both spinners stay empty and
		// submitting reports an incomplete form.
		setItems(spProvince, Provinces);
		spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Citys.clear();
				// Cities are the entries whose parent id equals the chosen province's id.
				for (CityEntity city : cityUtil.getFirstcitylist1()) {
					if (city.getParent_id().equals(Provinces.get(position).getId())) {
						Citys.add(city);
					}
				}
				// 直辖市：省即是市
				if (Citys.size() == 0) {
					// setAreas then looks for areas whose city id is the province's own id.
					Citys.add(Provinces.get(position));
				}
				setItems(spCity, Citys);
				// Areas are refilled for the first city at once rather than waiting for the city
				// spinner's listener.
				setAreas(0);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setAreas(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Linear search by id that returns null when no entry matches. A null id matches nothing,
	 * because equals(null) is false.
	 */
	private CityEntity findCity(String id) {
		for (CityEntity city : cityUtil.getFirstcitylist1()) {
			if (city.getId().equals(id)) {
				return city;
			}
		}
		return null;
	}

	/**
	 * Keeps the areas whose city id equals the chosen city's id. A position not below Citys.size()
	 * leaves Areas empty, and the area spinner is rebuilt either way.
	 */
	private void setAreas(int cityPosition) {
		Areas.clear();
		if (cityPosition < Citys.size()) {
			for (TwoCityEntity area : cityUtil.getTwocitylist1()) {
				if (area.getCity_id().equals(Citys.get(cityPosition).getId())) {
					Areas.add(area);
				}
			}
		}
		setItems(spArea, Areas);
	}

	/**
	 * Only names are shown, and the spinner position is the only link back to the entity in the
	 * list.
	 */
	private void setItems(Spinner spinner, List<CityEntity> list) {
		ArrayList<String> names = new ArrayList<String>();
		for (CityEntity city : list) {
			names.add(city.getName());
		}
		ArrayAdapter<String> items = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
		items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(items);
	}

	private String getName(Spinner spinner, List<CityEntity> list) {
		int position = spinner.getSelectedItemPosition();
		// Gives "" when nothing is selected (position −1) or when the position falls outside the
		// list.
		return position >= 0 && position < list.size() ? list.get(position).getName() : "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.btn_select:
			String province = getName(spProvince, Provinces);
			String city = getName(spCity, Citys);
			String area = getName(spArea, Areas);
			// Name, detail address and area are required. An empty area also covers a city that
			// has no areas in the list, so an application never goes out without a district. The
			// phone number is checked afterwards by ConversionContent.checkMobile.
			if (city_username_Edittext.getText().toString().equals("") || et_detailAddre.getText().toString().equals("")
					|| area.equals("")) {
				ToastUtil.showToastAndCancel(this, "信息填写不完整！");
			} else if (!ConversionContent.checkMobile(city_tel_Edittext.getText().toString())) {
				ToastUtil.showToastAndCancel(this, "请输入正确的手机号码！");
			} else {
				setProcessApplyCard(city_username_Edittext.getText().toString(), city_tel_Edittext.getText().toString(),
						province, city, area, et_detailAddre.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	// 收卡成功(what = 4)后重载卡片列表
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 4) {
				selectProcessApplyCard();
			}
		}
	};

	/**
	 * 网络请求：能否申请实物卡；不能时提示原因，不显示申请表
	 */
	private void selectCanApplyCard() {
		SQBProvider.getInst().selectCanApplyCard(CommonStatic.UID, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On a null response the form's visibility is left unchanged.
						if (response == null) {
							ToastUtil.showLongTimeToastAndCancel(SelectCitiesDialogActivity.this, "请求被阻止");
						} else if (response.getCode().equals("1000")) {
							// The form is shown only when the server answers with code "1000"; any
							// other code hides it and shows the reason.
							select_city_ll.setVisibility(View.VISIBLE);
						} else {
							select_city_ll.setVisibility(View.GONE);
							ToastUtil.showLongTimeToastAndCancel(SelectCitiesDialogActivity.this, response.getMsg().toString());
						}
					}
				});
			}
		});
	}

	/**
	 * 网络请求：已申请的实物卡
	 */
	private void selectProcessApplyCard() {
		SQBProvider.getInst().selectProcessApplyCard(CommonStatic.UID, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null response or an error code changes nothing, and the current list
						// stays.
						if (response != null && response.getCode().equals("1000")) {
							try {
								CardList.clear();
								JSONArray cards = new JSONArray(response.getData().toString());
								for (int i = 0; i < cards.length(); i++) {
									JSONObject card = cards.getJSONObject(i);
									CardList.add(new ShiWuKaEntity(card.getString("id"), card.getString("dis"), card
											.getString("stats")));
								}
								adapter.UpdateAdapter(CardList);
								// The card section is hidden when the user has no cards.
								select_listview_ll.setVisibility(CardList.size() > 0 ? View.VISIBLE : View.GONE);
							} catch (JSONException e) {
								Log.i("sqbdebug", "实物卡列表请求出现异常，请检查！");
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 网络请求：申请实物卡
	 */
	private void setProcessApplyCard(String realname, String mobile, String province, String city, String district,
			String addr) {
		SQBProvider.getInst().setProcessApplyCard(CommonStatic.UID, realname, mobile, province, city, district, addr,
				new SQBResponseListener() {
					@Override
					public void onResponse(final SQBResponse response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(SelectCitiesDialogActivity.this, "请求被阻止");
								} else {
									// The server message is shown on both success and failure.
									// Only success closes the screen; on failure the filled form
									// stays for another try.
									ToastUtil.showLongTimeToastAndCancel(SelectCitiesDialogActivity.this, response.getMsg()
											.toString());
									if (response.getCode().equals("1000")) {
										setResult(RESULT_OK);
										finish();
									}
								}
							}
						});
					}
				});
	}
}
