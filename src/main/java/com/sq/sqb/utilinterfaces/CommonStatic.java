/*
 * Holds app-wide mutable state as public static fields, so any screen can read or overwrite a
 * value without passing it along. Nothing here synchronizes access or resets values, so each field
 * keeps whatever was last written until the process ends. Counters and amounts are kept as strings
 * such as "0" rather than numbers. The commodity popup writes CURRENTITEM and CURRENTITEM_b before
 * starting the main screen.
 */
package com.sq.sqb.utilinterfaces;

import com.sq.sqb.model.CityEntity;
import com.sq.sqb.model.TwoCityEntity;

import java.util.ArrayList;

/**
 * APP通用静态变量
 */
public class CommonStatic {
	/**
	 *首页底部工具栏UI
	 */
	public static int CURRENTITEM = 0;
	/**
	 * Set to true by the commodity popup each time it writes CURRENTITEM.
	 */
	public static Boolean CURRENTITEM_b = false;
	public static Boolean cart_infoB = true;
	public static Boolean Banner_B = true;
	public static Boolean Miao_Sha_B = true;
	public static Boolean ClickBoolean = true;
	public static String total_order = "0";
	public static String page = "1";
	public static String RANK = "0";
	
	/*
	 *不可提现的订单数
	 */
	public static String countnotfilledaddress_num = "0";
	/*
	 * 最大限额
	 */
	public static String limit_nums = "0";
	/**
	 *通知销售片段刷新数据
	 */
	public static Boolean Sale_Frament = true;
	/*
	 * 判断用户微信  是否支付
	 */
	public static Boolean Pay_wx = false;
	
	 /**
     * 两个对象，一个是ArrayList<CityEntity>，用于被选择城市的列表数据
     * 另一个是ArrayList<TwoCityEntity> 与ArrayList<CityEntity>长度一样，
     * 每个CityEntity对象的cityChecked属性（是否被选中）
     * 对应有一个TwoCityEntity对象，此对象中包含“全城配送”选项  （true标识当前城市全部城区均有售）
     */
   public static ArrayList<CityEntity> mCityList = new ArrayList<CityEntity>();
   /**
    * Indexed in step with mCityList, so adding or removing an entry in one list needs the same
    * change in the other.
    */
   public static ArrayList<TwoCityEntity> mCityAreaList = new ArrayList<TwoCityEntity>();
   public static Boolean Pull_Load = true;
   public static Boolean Pull_Load_pull = true;
	
	/***
	 * 实名认证
	 */
	public static final int CITYFRAGMENT = 0x00000000;
	public static final int CIRCLEFRAGMENT =  0x00000001;
	/**
	 * 商品标题
	 */
	public static  String Titles_Pay = "O客平台-商品购买";
	/**
	 * alinpay 订单
	 */ 
	public static String Order_id = "";
	/**
	 * 管理员ID  手机号
	 */
	public static String Admin_id = "";
	/***
	 * 管理员手机号
	 */
	public static String  Sqb_mark = "";
	/**
	 * 圈名称
	 */
	public static String Circle_name = "";
	/**
	 * 圈ID
	 */
	public static String Circle_id = "";
	/**
	 * 用户手机号
	 */
	public static String USER_MSG = "";
	/***
	 * 收获地址
	 */
	public static String Address = "";
	/***
	 * 留言
	 */
	public static String MSG = "";
	/**
	 * 坐标
	 */
	public static String COOD = "";
	/**
	 * 配送费
	 */
	public static String PeiSongPay = "0";
	
	/**
	 *秒杀广告图片地址
	 */
	public static String MiaoSha_Banner = "";
	/**
	 * Stays null until assigned, as do VERIFICATION_CODE and Kstatic, which have no initializer.
	 */
	public static String UID = null;
	/** 验证码 */
	public static String VERIFICATION_CODE;
	/**
	 * TAG
	 */
	public static String TAG = "sqb_dev";
	
	public static String Kstatic;
	
}
