/*
 * Shows a list of store announcements for the admin id passed in the "admin_id" extra. onCreate
 * builds the views first, so the adapter already wraps the shared NoticeColumList, and then calls
 * selectColumn. That method's callback parses the reply on the UI thread, appends one
 * NoticeColumEntity per entry and asks the adapter to refresh. Tapping a row opens
 * NoticeMsgActivity for that row.
 */
package com.sq.sqb;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sq.sqb.adapter.NoticeListAdapter;
import com.sq.sqb.model.DateUtils;
import com.sq.sqb.model.NoticeColumEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {
	private ListView notice_listview;
	private ImageView back;
	private TextView payment_title_tel_t;// 商城公告
	/**
	 * Shared by the adapter and the response parser; entries are only appended, never cleared, and
	 * the request runs once from onCreate.
	 */
	private ArrayList<NoticeColumEntity> NoticeColumList = new ArrayList<NoticeColumEntity>();
	private NoticeListAdapter adapter;
	private String Admin_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_layout);
		Intent intent = getIntent();
		Admin_id = intent.getStringExtra("admin_id");
		// Runs before selectColumn so the adapter exists by the time the callback calls
		// UpdataCircleChild.
		initView();
		selectColumn(Admin_id);// 调用商城公告列表接口
	}

	private void initView() {
		payment_title_tel_t = (TextView) findViewById(R.id.notice_title_tel_t);
		payment_title_tel_t.setText("商城公告");
		back = (ImageView) findViewById(R.id.notice_back);
		back.setOnClickListener(this);
		UpdataListView();
	}

	private void UpdataListView() {
		notice_listview = (ListView) findViewById(R.id.notice_listview);
		adapter = new NoticeListAdapter(NoticeActivity.this, NoticeColumList);
		notice_listview.setAdapter(adapter);
		// The position indexes NoticeColumList directly, which matches the rows because the
		// adapter was built from the same list. "MSG" and "MSG_ID" are the keys NoticeMsgActivity
		// reads back.
		notice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent NoticeMsgintent = new Intent();
				NoticeMsgintent.putExtra("MSG", NoticeColumList.get(position).getTypename().toString());
				NoticeMsgintent.putExtra("MSG_ID", NoticeColumList.get(position).getId().toString());
				NoticeMsgintent.setClass(NoticeActivity.this, NoticeMsgActivity.class);
				startActivity(NoticeMsgintent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notice_back:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("static-access")
	private void selectColumn(String admin_id) {
		SQBProvider.getInst().selectColumn(admin_id, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				// Parsing and the adapter update are posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							Log.i("devlog", "商城公告列表请求出现错误，请检查！");
						} else {
							Log.i("devlog", response.getCode());
							Log.i("devlog", response.getMsg());
							Log.i("devlog", response.getData().toString());
							// Any other code is only logged, and the list is left unchanged.
							if (response.getCode().equals("1000")) {
								try {
									String cid = response.getData().toString();
									// A data value of "0" shows a toast instead; the adapter is
									// still refreshed below with the unchanged list.
									if (!cid.equals("0")) {
										JSONObject jsonObj = new JSONObject(cid);
										JSONArray jsonArray = jsonObj.getJSONArray("info");
										for (int CircleChild_i = 0; CircleChild_i < jsonArray.length(); CircleChild_i++) {
											JSONObject noticecolum = jsonArray.getJSONObject(CircleChild_i);
											// The category is a nested object with its own
											// "typename" field. Any missing key throws
											// JSONException: entries added before it stay in the
											// list, but the refresh below is skipped.
											JSONObject noticecolum2 = noticecolum.getJSONObject("typename");
											NoticeColumEntity nce = new NoticeColumEntity(
													DateUtils.getTime(noticecolum.getString("adddate")),
													DateUtils.getTime(noticecolum.getString("senddate")),
													noticecolum.getString("id"), noticecolum.getString("title"),
													noticecolum2.getString("typename"));
											Log.i("devlog", nce.toString());
											NoticeColumList.add(nce);
										}
									} else {
										ToastUtil.showLongTimeToastAndCancel(NoticeActivity.this, "当前没有公告");
									}
									adapter.UpdataCircleChild(NoticeColumList);
								} catch (JSONException e) {
									Log.i("devlog", "商城公告列表请求出现异常，请检查！");
								}
							}
						}
					}
				});
			}
		});
	}

}
