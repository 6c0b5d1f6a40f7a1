/*
 * Shows a product's image, title, unit price and quantity in a popup that slides in from the right
 * edge, sized to four fifths of the screen width and the full height. The plus and minus buttons
 * change the quantity and recompute the total as unit price times quantity with two decimals.
 * Confirming with a non-zero quantity sends it to the caller's handler as message 22 and closes
 * the popup. A rightward swipe on the content also closes it. The activity window is dimmed when
 * the popup is built and restored when it is dismissed.
 */
package com.sq.sqb.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.util.ToastUtil;

import java.text.DecimalFormat;

/*选择商品规格弹出框*/
public class SpecrigicationsPopWindowsView extends PopupWindow implements View.OnClickListener {
	private Context mContext;
	private View conentView;
	private ImageView specrigications_money_jj_i;
	private TextView specrigications_money_nu_i;
	private ImageView specrigications_money_aa_i;
	private TextView heji_textview;
	
	/**
	 * Unit price as text; every plus or minus click parses it with Float.valueOf, so it must be
	 * numeric.
	 */
	private String mPrice;
	/**
	 * Receives the chosen quantity when the user confirms.
	 */
	private Handler handler;
	private TextView specrigications_center_tt;
	private ImageView specifications_title_img_;
	private TextView specifications_title_textview;
	private TextView specifications_money_textview;
	private ImageLoaderHolder imageHolder;

	@SuppressLint("InflateParams")
	public SpecrigicationsPopWindowsView(final Activity context, Handler handler,String imgage,String title,String price,String num) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.specifications_layout, null);
		//加载图片
		imageHolder = ImageLoaderHolder.create();	
		mContext = context;
		this.handler = handler;
		
		mPrice = price;
		specrigications_center_tt = (TextView) conentView.findViewById(R.id.specrigications_center_tt);
		specrigications_money_jj_i = (ImageView) conentView.findViewById(R.id.specrigications_money_jj_i);
		specrigications_money_nu_i = (TextView) conentView.findViewById(R.id.specrigications_money_nu_i);
		specrigications_money_aa_i = (ImageView) conentView.findViewById(R.id.specrigications_money_aa_i);
		// The quantity starts at num, but the total label starts at the unit price until a button
		// is pressed.
		specrigications_money_nu_i.setText(num);
		
		specifications_title_img_ = (ImageView) conentView.findViewById(R.id.specifications_title_img_);
		specifications_title_textview = (TextView) conentView.findViewById(R.id.specifications_title_textview);
		specifications_money_textview = (TextView) conentView.findViewById(R.id.specifications_money_textview);
		heji_textview = (TextView) conentView.findViewById(R.id.heji_textview);
		imageHolder.displayImageForKFriend(imgage, specifications_title_img_);
		specifications_title_textview.setText(title);
		specifications_money_textview.setText("￥"+price);
		specrigications_center_tt.setOnClickListener(this);
		specrigications_money_jj_i.setOnClickListener(this);
		specrigications_money_aa_i.setOnClickListener(this);
		heji_textview.setText("￥"+price);

		int h = context.getWindowManager().getDefaultDisplay().getHeight();  
		int w = context.getWindowManager().getDefaultDisplay().getWidth();  
		setContentView(conentView);
		// For example, a width of 1080 gives 1080 - 216 = 864.
		setWidth((w)-(w/5));//设置宽度
		setHeight(h);  
		setFocusable(true); 
		setOutsideTouchable(true);  
		update();
		ColorDrawable dw = new ColorDrawable(0x00000000);	
		conentView.setOnTouchListener(new View.OnTouchListener() {  
            // Raw screen x recorded at touch down, used as the reference for the swipe test.
            int lastX;  
  
            public boolean onTouch(View v, MotionEvent event) {  
                switch (event.getAction()) {  
                case MotionEvent.ACTION_DOWN:  
                    lastX = (int) event.getRawX();  
                    break;  
                case MotionEvent.ACTION_MOVE:  
                    // Any rightward movement from the down point, even one pixel, dismisses the
                    // popup; returning true consumes touches that reach the content view itself.
                    int dx = (int) event.getRawX() - lastX;//左右滑动，上下换成 dy 即可  
                    if (dx > 0) {//向右滑动  
                    	dismiss();
                    }  
                    break;  
                case MotionEvent.ACTION_UP:  
                    break;  
                }  
                return true;  
            }  
        }); 

		// The dimming happens at construction, not in showPopupWindow, so building the popup dims
		// the activity before it is shown.
		WindowManager.LayoutParams params = context.getWindow().getAttributes();
		params.alpha = 0.65f;
		context.getWindow().setAttributes(params);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = context.getWindow().getAttributes();
				params.alpha = 1.0f;
				context.getWindow().setAttributes(params);
			}
		});
		
		
 		setBackgroundDrawable(dw);
 		setAnimationStyle(R.style.AnimationPopWindows);	
	}
	
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// A second call while the popup is showing closes it instead.
			this.showAtLocation(parent, Gravity.RIGHT, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.specrigications_money_aa_i:
			// Example: price "12.5" with quantity 2 becomes 3, and 37.5 is formatted as "37.50";
			// "##0.00" keeps at least one integer digit, so 0.5 shows as "0.50".
			Float addprice = Float.valueOf(mPrice);
			int scount = Integer.valueOf(specrigications_money_nu_i.getText().toString());
			scount += 1;
			addprice = addprice * scount;
			DecimalFormat fnum = new DecimalFormat("##0.00");
			String str_addprice = fnum.format(addprice);
			heji_textview.setText("￥"+str_addprice);
			specrigications_money_nu_i.setText(scount+"");
			break;
		case R.id.specrigications_money_jj_i:
			// Example: quantity 3 at 12.5 becomes 2, shown as "25.00"; at 0 the quantity stays 0
			// and the total reads "￥0.0".
			int count = Integer.valueOf(specrigications_money_nu_i.getText().toString());
			Float price = Float.valueOf(mPrice);
			if(count == 0){
				heji_textview.setText("￥0.0");
			}else{
				count -= 1;
				price = price * (count);
				DecimalFormat fnum2 = new DecimalFormat("##0.00");
				String str_price = fnum2.format(price);
				heji_textview.setText("￥"+str_price);
				specrigications_money_nu_i.setText(count+"");
			}
			break;
		case R.id.specrigications_center_tt:
			// Confirmation is refused only while the quantity text is exactly "0".
			if(specrigications_money_nu_i.getText().toString().equals("0")){
				ToastUtil.showToastAndCancel(mContext, "请选择商品数量!");
			}else{
 				//把所选数量发给 handler
 	 		 	Message msg = new Message();
 	 		    // The receiver must check for 22 to read the quantity from arg2.
 	 		    msg.what = 22;
 	 		    msg.arg2 = Integer.valueOf(specrigications_money_nu_i.getText().toString());
 	 		    handler.sendMessage(msg);
 				// Dismissing also runs the listener that restores the window alpha to 1.0.
 				dismiss();
			}
		break;
		default:
			break;
		}
	}
}
