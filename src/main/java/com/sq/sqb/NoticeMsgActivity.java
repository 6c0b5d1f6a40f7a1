/*
 * Shows the detail of one announcement, whose id arrives in the "MSG_ID" extra, with the "MSG"
 * extra as the screen title. onCreate sets up the title bar, then selectColumnInfo requests the
 * detail. Its callback runs on the UI thread, replaces NoticeMsgList with the single parsed
 * NoticeMsgEntity, and only then calls UpdataListView to fill the subtitle, the date and the list.
 */
package com.sq.sqb;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sq.sqb.adapter.NoticeMsgViewAdapter;
import com.sq.sqb.model.DateUtils;
import com.sq.sqb.model.NoticeMsgEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeMsgActivity extends BaseActivity implements View.OnClickListener {
	private ListView notice_msg_listview;
	private ImageView back;
	private TextView notice_msg_title_tel_t;// 商城公告
	private TextView notice_titles;// 商城公告子标题
	private TextView notice_dates;// 商城公告时间
	private ArrayList<NoticeMsgEntity> NoticeMsgList = new ArrayList<NoticeMsgEntity>();
	private NoticeMsgViewAdapter adapter;
	private String Typename = "";
	private String Msg_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_messages_layout);
		Intent intent = getIntent();
		Typename = intent.getStringExtra("MSG");
		Msg_id = intent.getStringExtra("MSG_ID");
		initView();
		selectColumnInfo(Msg_id);// 调用公告信息接口
	}

	/**
	 * Reads element 0 for the subtitle and the send date, so it must be called only after an entry
	 * has been added. It also creates a new adapter each time it runs.
	 */
	private void UpdataListView() {
		notice_titles = (TextView) findViewById(R.id.notice_titles);
		notice_titles.setText(NoticeMsgList.get(0).getTitle());
		notice_dates = (TextView) findViewById(R.id.notice_dates);
		notice_dates.setText(NoticeMsgList.get(0).getSenddate());
		notice_msg_listview = (ListView) findViewById(R.id.notice_msg_listview);
		adapter = new NoticeMsgViewAdapter(NoticeMsgActivity.this, NoticeMsgList);
		notice_msg_listview.setAdapter(adapter);
	}

	private void initView() {
		notice_msg_title_tel_t = (TextView) findViewById(R.id.notice_msg_title_tel_t);
		notice_msg_title_tel_t.setText(Typename);
		back = (ImageView) findViewById(R.id.notice_msg_back);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notice_msg_back:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("static-access")
	private void selectColumnInfo(String sMsg_id) {
		SQBProvider.getInst().selectColumnInfo(sMsg_id, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							Log.i("devlog", "商城公告列表请求出现错误，请检查！");
						} else {
							Log.i("devlog", response.getCode());
							Log.i("devlog", response.getMsg());
							Log.i("devlog", response.getData().toString());
							if (response.getCode().equals("1000")) {
								try {
									// Cleared before parsing, so the list holds at most the one
									// entry that UpdataListView reads at index 0.
									NoticeMsgList.clear();
									String cid = response.getData().toString();

									// When the data is "0", nothing beyond the title bar is filled
									// in.
									if (!cid.equals("0")) {
										JSONObject jsonObj = new JSONObject(cid);
										// Here "info" is a single object rather than an array.
										// "picid" is optional and defaults to an empty string.
										// Every other field must be present, or the handler logs
										// and the view stays unfilled.
										JSONObject jsonArray = jsonObj.getJSONObject("info");
										JSONObject noticecolum2 = jsonArray.getJSONObject("typename");
										NoticeMsgEntity nme = new NoticeMsgEntity(
												DateUtils.getTime(jsonArray.getString("adddate")),
												DateUtils.getTime(jsonArray.getString("senddate")),
												jsonArray.optString("picid", ""), jsonArray.getString("title"),
												noticecolum2.getString("typename"),
												jsonArray.getString("description"), jsonArray.getString("pic"));
										NoticeMsgList.add(nme);
										UpdataListView();
									}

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
