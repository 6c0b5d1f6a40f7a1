/*
 * Client for the app's server endpoints. Each public method joins BASE_URL with one endpoint-name
 * field and packs its string arguments into a list of NameValuePair entries under the server's
 * field names. It then passes the URL and the list to doPost. doPost hands them to a
 * BaseHttpThread; when that thread's callback delivers a JSONObject, doPost copies the code, msg
 * and data fields into an SQBResponse for the caller's SQBResponseListener. Every caught failure
 * ends with the listener receiving null instead of a response, so listeners must treat null as
 * failure.
 */
package com.sq.sqb.net;

import android.util.Log;

import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.net_model.UtilHelper;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Holds no per-request state. The only instance fields are the base URL and the endpoint names,
 * all set when the object is built and never assigned afterwards. The field list each method
 * builds is a local variable, so calls from different threads do not share it.
 */
public class SQBProvider {

    /**
     * Volatile, so a thread that sees a non-null value in getInst's first, unlocked check also
     * sees the fully built instance with its initialized fields.
     */
    private static volatile SQBProvider sInst;

    // A setting (system property sqb.base_url) points it at another server.
    private String BASE_URL = System.getProperty("sqb.base_url", "http://wap.shop.example/index.php/APP/appservice/");
    /**
     * Each string from here down is the final path segment of one endpoint, and each is used by
     * exactly one method. There are two exceptions: select_circle also appears as SELECT_CIRCLE,
     * and processApplyCard serves two methods. Values are sent exactly as written, mixed case
     * included, as in getHotCity.
     */
    private String SQB_GET_USER_RANK = "get_user_rank";
    private String SQB_HOME_BANNER = "home_banner";
    private String SQB_INDEX = "index";
    private String SQB_GET_INDEX_GOODS = "get_index_goods";
    private String SQB_PRODUCT_LIST = "product_list";
    private String SQB_MEMBER_INDEX = "member_index";
    private String SQB_COMMEND_INDEX = "commend_index";
    private String SQB_COUNTNOTFILLEDADDRESS = "countNotFilledAddress";
    private String SQB_GET_CIRCLE = "get_circle";
    private String SQB_GETHOTCITY = "getHotCity";
    private String SQB_GET_CITY = "get_city";
    private String SQB_SELECT_CIRCLE = "select_circle";
    private String SQB_GET_CAT = "getcat";
    private String SQB_SECOND_AJAX_GET_GOODS = "ajax_get_goods";
    private String SQB_EDITCART = "editcart";
    private String SQB_GETCARTINFO = "getCartInfo";
    private String SQB_GET_DISTRIBUTION = "get_distribution";
    private String SQB_CONTROL_ADDRESS = "control_address";
    private String SQB_MATH_SHIPPING_FEE = "math_shipping_fee";
    private String SQB_SETTLEMENT = "settlement";
    private String SQB_U_LOGIN = "u_login";
    private String SQB_PHONE_VALIDATE = "phone_validate";
    private String SQB_REGISTER = "register";
    private String SQB_PRODUCT_NEWLIST = "product_newlist";
    private String SQB_GOODS_VIEWS = "goods_views";
    private String SQB_DEFAULT_COLLECT = "default_collect";
    private String SQB_COMPANY_INFO = "company_info";
    private String SQB_AJAX_PRODUCT_LIST = "ajax_product_list";
    private String SQB_SQB_SEARCH = "sqb_search";
    private String SQB_GET_ADDR_BY_CHS = "get_addr_by_chs";
    /**
     * Same value as SQB_SELECT_CIRCLE. selectCirCle uses this field and GetSelectCtiyToAllCirCle
     * uses the other, so editing only one of them would send those two methods to different
     * endpoints.
     */
    private String SELECT_CIRCLE = "select_circle";
    private String SQB_GET_ACTIVITY = "get_activity";
    private String SQB_GET_COLUMN = "get_column";
    private String SQB_GET_COLUMN_INFO = "get_column_info";
    private String SQB_FEEDBACK = "feedback";
    private String SQB_UPDATE_ADDRESS_STATUS = "update_address_status";
    private String SQB_SET_DEFAULT_ADDRESS = "set_default_address";
    private String SQB_SAVE_ADDRESS = "save_address";
    private String SQB_MY_ACCOUNT = "my_account";
    private String SQB_MY_INTEGRAL = "my_integral";
    private String SQB_MY_COLLECT = "my_collect";
    private String SQB_PERFECT_DATA = "perfect_data";


    private String SQB_GETORDER = "getorder";
    private String SQB_SHOPAJAX = "shopajax";
    private String SQB_UPDATESTATUS = "updateStatus";
    private String SQB_DELORDER = "delorder";
    private String SQB_ORDER_REJECT_APPLY = "order_reject_apply";
    private String SQB_DO_ORDER_REJECT = "do_order_reject";

    private String SQB_SETTLEMENTCENTER = "settlementCenter";

    private String SQB_SETCMOMENT = "setCmoment";
    private String SQB_PINGJIA = "pingjia";

    private String SQB_USER_GIFT = "user_gift";
    private String SQB_SELECT_GIFT = "select_gift";

    private String SQB_MYCLIENTDETAIL = "myClientDetail";


    private String SQB_GIFT_ORDER = "gift_order";
    private String SQB_COMPLETEGIFTORDER = "completeGiftOrder";
    private String SQB_EXTENSION_DETAIL = "extension_detail";

    private String SQB_GETMEMBERNAMEBYCARDID = "getMemberNameByCardid";
    private String SQB_OBI_TRANSLATE = "obi_translate";
    private String SQB_PROCESSUPDATECASHPASSWD = "processUpdateCashPasswd";
    private String SQB_PROCESSRETRIEVECASHPWD = "processRetrieveCashpwd";
    private String SQB_DEPOSITDETAIL = "depositDetail";
    private String SQB_USERDEPOSIT = "userDeposit";
    private String SQB_VALIDATEUSERMEMBERSHIPBALANCE = "validateUserMembershipBalance";
    private String SQB_PROCESSUSERDEPOSIT = "processUserDeposit";
    private String SQB_CANAPPLYCARD = "canApplyCard";
    /**
     * Shared by selectProcessApplyCard and setProcessApplyCard, which post different field sets to
     * the same endpoint.
     */
    private String SQB_PROCESSAPPLYCARD = "processApplyCard";
    private String SQB_RECEIVECARD = "receiveCard";

    private String SQB_GETBILLADDRESSANDLIST = "getBillAddressAndList";
    private String SQB_GETFLOWADDRESSANDLIST = "getFlowAddressAndList";


    private String SQB_BEFOREBILLRECHARGE = "beforeBillRecharge";
    private String SQB_BEFOREFLOWRECHARGE = "beforeFlowRecharge";


    /**
     * Creates the single instance lazily. After the first successful call, every later call
     * returns the same object without taking the lock.
     */
    public static SQBProvider getInst() {
        // First, unlocked test: once sInst is set, callers skip synchronization entirely.
        if (sInst == null) {
            synchronized (SQBProvider.class) {
                // Second test, inside the lock: if two threads both saw null above, only the first
                // to enter builds the instance and the other reuses it.
                if (sInst == null) {
                    sInst = new SQBProvider();
                }
            }
        }

        return sInst;
    }


    //0 轮播图
    public void circleHomePhotos(String sqb_mark, final SQBResponseListener listener) {
        // Posts only sqb_mark to home_banner. doPost catches its own failures, so the catch here
        // sees only an Exception raised while building the URL or the field list. In that case no
        // request is made and the listener still hears back.
        try {
            String url = BASE_URL + SQB_HOME_BANNER;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("sqb_mark", sqb_mark));


            doPost(url, params, listener);

        } catch (Exception e) {
            // Logs under this method's name through UtilHelper, then notifies the listener with
            // null before printing the stack trace. Every other method in this class follows the
            // same order with its own name as the tag.
            UtilHelper.LogException("circleHomePhotos", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }
    }

    //1 秒杀和专场
    public void miaoSha_Or_Topic(String sqb_mark, final SQBResponseListener listener) {
        // Same single sqb_mark field as circleHomePhotos, sent to the index endpoint instead. The
        // listener receives that endpoint's data field as text inside the SQBResponse.
        try {
            String url = BASE_URL + SQB_INDEX;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("sqb_mark", sqb_mark));


            doPost(url, params, listener);

        } catch (Exception e) {
            UtilHelper.LogException("miaoSha_Or_Topic", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }
    }

    //2 通过首页按钮返回商品数据
    public void homeIndexGoods(String sqb_mark, final SQBResponseListener listener) {
        // A third request keyed only by sqb_mark, sent to get_index_goods. It differs from the two
        // above only in the endpoint field it reads.
        try {
            String url = BASE_URL + SQB_GET_INDEX_GOODS;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("sqb_mark", sqb_mark));


            doPost(url, params, listener);

        } catch (Exception e) {
            UtilHelper.LogException("homeIndexGoods", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }
    }


    /**
     * Sends five fields to product_list. Callers must pass longitude before latitude, as the
     * signature orders them, even though latitude is added to the list first. page_id goes out
     * under the field name page.
     */
    public void nearbyProductList(String sqb_mark, String longitude, String latitude, String page_id, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_PRODUCT_LIST;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("sqb_mark", sqb_mark));
            params.add(new BasicNameValuePair("latitude", latitude));//纬度
            params.add(new BasicNameValuePair("longitude", longitude));//经度
            // Fixed literal, not taken from any argument. Every nearby-list request carries this
            // exact spelling, so changing it changes what the server receives on every call.
            params.add(new BasicNameValuePair("admin_order", "postion"));
            params.add(new BasicNameValuePair("page", page_id));

            doPost(url, params, listener);

        } catch (Exception e) {
            UtilHelper.LogException("nearbyProductList", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }
    }

    /**
     * Posts the user id alone to member_index. uid is forwarded without any check, so validating
     * it is up to the caller.
     */
    public void reMindeUserName(String uid, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_MEMBER_INDEX;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("uid", uid));


            doPost(url, params, listener);

        } catch (Exception e) {
            UtilHelper.LogException("reMindeUserName", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }
    }

    /**
     * Same uid-only body as reMindeUserName, sent to commend_index instead. The two calls differ
     * only in the endpoint field used.
     */
    public void vipExclusiveUserName(String uid, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_COMMEND_INDEX;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("uid", uid));


            doPost(url, params, listener);

        } catch (Exception e) {
            UtilHelper.LogException("vipExclusiveUserName", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }
    }

    /**
     * uid-only request to the countNotFilledAddress endpoint. The answer arrives as the data text
     * of the SQBResponse, and the caller parses it.
     */
    public void countNotFilledAddress(String uid, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_COUNTNOTFILLEDADDRESS;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("uid", uid));


            doPost(url, params, listener);

        } catch (Exception e) {
            UtilHelper.LogException("countNotFilledAddress", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }
    }

    /**
     * Asks get_circle for circles near a point. The coordinates are forwarded as strings exactly
     * as given, so the caller decides their precision and format.
     */
    public void LocationCirCle(String longitude, String latitude, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GET_CIRCLE;
            final List<NameValuePair> params = new ArrayList<>();

            // Fixed to 1, the location mode in the key listed in selectCirCle.
            // GetSelectCtiyToAllCirCle sends 2 to select the city mode instead.
            params.add(new BasicNameValuePair("type", "1"));
            params.add(new BasicNameValuePair("longitude", longitude));
            params.add(new BasicNameValuePair("latitude", latitude));

            doPost(url, params, listener);

        } catch (Exception e) {
            UtilHelper.LogException("LocationCirCle", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty field list to getHotCity. It still goes through doPost, so the listener gets
     * an SQBResponse or null like every other call.
     */
    public void HotCirCle(final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GETHOTCITY;
            final List<NameValuePair> params = new ArrayList<>();


            doPost(url, params, listener);

        } catch (Exception e) {
            UtilHelper.LogException("HotCirCle", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }
    }

    /**
     * Like HotCirCle, sends no fields; only the endpoint, get_city, differs. The catch covers only
     * a failure of type Exception before the hand-off to doPost.
     */
    public void AllCity(final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GET_CITY;
            final List<NameValuePair> params = new ArrayList<>();

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("AllCity", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }
    }

    /**
     * Queries select_circle in city mode. City_ID goes out under addr_code, and both coordinates
     * are added too. selectCirCle reaches the same endpoint through the duplicate SELECT_CIRCLE
     * field, with type 1 and a keyword.
     */
    public void GetSelectCtiyToAllCirCle(String City_ID, String longitude, String latitude, String City_Name, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_SELECT_CIRCLE;
            final List<NameValuePair> params = new ArrayList<>();

            // Fixed city-mode value, following the key listed in selectCirCle; here addr_code
            // identifies the city.
            params.add(new BasicNameValuePair("type", "2"));
            params.add(new BasicNameValuePair("addr_code", City_ID));
            params.add(new BasicNameValuePair("latitude", latitude));
            params.add(new BasicNameValuePair("longitude", longitude));

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("GetSelectCtiyToAllCirCle", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }
    }


    /**
     * sqb_mark-only request to getcat. Apart from the endpoint it matches circleHomePhotos field
     * for field.
     */
    public void IndexGoods_FenLei(String sqb_mark, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GET_CAT;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("sqb_mark", sqb_mark));

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("IndexGoods_FenLei", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends six paging and filter fields to ajax_get_goods, each unchanged. keyword is added even
     * when it is empty, unlike selectCompanyProductList, which drops an empty keyword.
     */
    public void TeMaiIndexGoods(String page, String cat_id, String attr, String odr, String keyword, String circle_limit, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_SECOND_AJAX_GET_GOODS;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("cat_id", cat_id));
            params.add(new BasicNameValuePair("attr", attr));
            params.add(new BasicNameValuePair("odr", odr));
            params.add(new BasicNameValuePair("keyword", keyword));
            params.add(new BasicNameValuePair("circle_limit", circle_limit));

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("TeMaiIndexGoods", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    /**
     * Each argument except extension goes out under the field of the same name. goods_number stays
     * a string, so any numeric range check belongs to the caller.
     */
    public void UpdateShopCart(String goods_id, String cart_id, String action, String goods_number, String extension, String sqb_mark, String uid, final SQBResponseListener listener) {
        try {
            // extension 不发送给服务端
            String url = BASE_URL + SQB_EDITCART;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("goods_id", goods_id));
            params.add(new BasicNameValuePair("cart_id", cart_id));
            params.add(new BasicNameValuePair("action", action));
            params.add(new BasicNameValuePair("goods_number", goods_number));
            params.add(new BasicNameValuePair("sqb_mark", sqb_mark));
            params.add(new BasicNameValuePair("uid", uid));

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("UpdateShopCart", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    /**
     * uid-only request to getCartInfo. The cart contents come back as the data text of the
     * SQBResponse.
     */
    public void SelectShopCart(String uid, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GETCARTINFO;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("uid", uid));

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("SelectShopCart", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * No fields at all: get_distribution is called with an empty list. The try block holds only
     * URL building and doPost, so its catch runs only if one of those throws before the hand-off.
     */
    public void GetDistribution(final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GET_DISTRIBUTION;
            final List<NameValuePair> params = new ArrayList<>();
            doPost(url, params, listener);

        } catch (Exception e) {
            UtilHelper.LogException("GetDistribution", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * uid-only request to control_address.
     */
    public void SelectControlAddress(String uid, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_CONTROL_ADDRESS;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("uid", uid));

            doPost(url, params, listener);

        } catch (Exception e) {
            UtilHelper.LogException("SelectControlAddress", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends moeny_and_mark and logistics_id to math_shipping_fee. The first key's spelling is what
     * the request carries, so renaming it changes the field the server sees.
     */
    public void SelectPeiSongPrice(String moeny_and_mark, String logistics_id, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_MATH_SHIPPING_FEE;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("moeny_and_mark", moeny_and_mark));
            params.add(new BasicNameValuePair("logistics_id", logistics_id));

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("SelectPeiSongPrice", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    /**
     * Posts the order submission to settlement, nine fields from address_id to notes. If anything
     * throws while the list is built, nothing is sent and the listener gets null.
     */
    public void SelectOrderSettlement(String address_id, String uid, String payment_id, String logistics_id, String cart_ids, String integration, String coupon_id, String balance_pay, String notes, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_SETTLEMENT;
            final List<NameValuePair> params = new ArrayList<>();


            params.add(new BasicNameValuePair("address_id", address_id));
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("payment_id", payment_id));
            params.add(new BasicNameValuePair("logistics_id", logistics_id));
            // cart_ids is one string. However the caller joins several cart ids into it, that text
            // is passed through untouched.
            params.add(new BasicNameValuePair("cart_ids", cart_ids));
            params.add(new BasicNameValuePair("integration", integration));
            params.add(new BasicNameValuePair("coupon_id", coupon_id));
            params.add(new BasicNameValuePair("balance_pay", balance_pay));
            params.add(new BasicNameValuePair("notes", notes));

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("SelectOrderSettlement", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Login request to u_login: user goes out as username and pwd as password. This method adds no
     * hashing or encoding of its own; the values travel in the field list handed to
     * BaseHttpThread.
     */
    public void selectLogin_UID(String user, String pwd, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_U_LOGIN;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("username", user));
            params.add(new BasicNameValuePair("password", pwd));

            doPost(url, params, listener);

        } catch (Exception e) {
            UtilHelper.LogException("selectLogin_UID", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * phone-only request to phone_validate. The phone string is forwarded as given, with no format
     * check here.
     */
    public void selectPhoneValidate(String phone, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_PHONE_VALIDATE;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("phone", phone));

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectPhoneValidate", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Registration request to register, with phone, password and scene_str sent as given. It does
     * not call selectPhoneValidate itself, so any required order between the two calls is up to
     * the caller.
     */
    public void sendRegister(String phone, String password, String scene_str, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_REGISTER;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("phone", phone));
            params.add(new BasicNameValuePair("password", password));
            params.add(new BasicNameValuePair("scene_str", scene_str));

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("sendRegister", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends eleven fields to product_newlist. Two are renamed on the way: cat_id2 goes out as cat2
     * and cat_id3 as cat3. All the others, lat1 and lng1 included, keep their parameter names.
     */
    public void selectProductNewlist(String cat_id2,
                                     String cat_id3,
                                     String type,
                                     String order,
                                     String page,
                                     String show_goods,
                                     String sq_sqb_mark_id,
                                     String mark_id,
                                     String uid,
                                     String lat1,
                                     String lng1,
                                     final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_PRODUCT_NEWLIST;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("cat2", cat_id2));
            params.add(new BasicNameValuePair("cat3", cat_id3));
            params.add(new BasicNameValuePair("type", type));
            params.add(new BasicNameValuePair("order", order));
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("show_goods", show_goods));
            params.add(new BasicNameValuePair("sq_sqb_mark_id", sq_sqb_mark_id));
            params.add(new BasicNameValuePair("mark_id", mark_id));
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("lat1", lat1));
            params.add(new BasicNameValuePair("lng1", lng1));

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectProductNewlist", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends uid, goods_id and sqb_mark to goods_views. All three are forwarded unchanged.
     */
    public void selectGoodsView(String uid, String goods_id, String sqb_mark, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GOODS_VIEWS;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("goods_id", goods_id));
            params.add(new BasicNameValuePair("sqb_mark", sqb_mark));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectGoodsView", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends id, sqb_mark, uid and type to default_collect. The meaning of type is defined by the
     * caller and the server, not here.
     */
    public void updateDefaultCollect(String id, String sqb_mark, String uid, String type, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_DEFAULT_COLLECT;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("id", id));
            params.add(new BasicNameValuePair("sqb_mark", sqb_mark));
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("type", type));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("updateDefaultCollect", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends sqb_mark, uid and both coordinates to company_info. Coordinates use the latitude and
     * longitude names here, unlike the lat and lng names in updateSaveAddress.
     */
    public void selectCompanyInfo(String sqb_mark, String longitude, String latitude, String uid, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_COMPANY_INFO;
            final List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("sqb_mark", sqb_mark));
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("latitude", latitude));
            params.add(new BasicNameValuePair("longitude", longitude));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectCompanyInfo", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends four fixed fields to ajax_product_list, plus keyword when it is not empty.
     */
    public void selectCompanyProductList(String sqb_mark, String page, String attr, String odr, String keyword, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_AJAX_PRODUCT_LIST;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("attr", attr));
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("sqb_mark", sqb_mark));
            params.add(new BasicNameValuePair("odr", odr));
            // 关键词为空时不传
            if (!keyword.equals("")) {
                params.add(new BasicNameValuePair("keyword", keyword));
            }

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectCompanyProductList", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends seven fields to sqb_search. order and odr are separate fields, and both are forwarded.
     */
    public void selectSearch(String keyword, String level, String order, String odr, String latitude, String longitude, String sqb_mark, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_SQB_SEARCH;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("keyword", keyword));
            params.add(new BasicNameValuePair("level", level));
            params.add(new BasicNameValuePair("order", order));
            params.add(new BasicNameValuePair("odr", odr));
            params.add(new BasicNameValuePair("latitude", latitude));
            params.add(new BasicNameValuePair("longitude", longitude));
            // sqb_mark goes out under sqb_mark_id here, while most other methods use the name
            // sqb_mark.
            params.add(new BasicNameValuePair("sqb_mark_id", sqb_mark));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectSearch", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends one keyword field to get_addr_by_chs. An empty keyword is still sent, unlike in
     * selectCompanyProductList.
     */
    public void selectCity(String keyword, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GET_ADDR_BY_CHS;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("keyword", keyword));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectCity", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends all five fields on every call, so the request carries the coordinates and the
     * addr_code from City_ID together.
     */
    public void selectCirCle(String City_ID, String longitude, String latitude, String keyword, final SQBResponseListener listener) {
        try {
            //type--1地理位置 2 城市
            //keyword--关键词
            //longitude--地理位置经度
            //latitude--地理位置维度
            //addr_code--城市id
            String url = BASE_URL + SELECT_CIRCLE;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("keyword", keyword));
            params.add(new BasicNameValuePair("longitude", longitude));
            params.add(new BasicNameValuePair("latitude", latitude));
            params.add(new BasicNameValuePair("addr_code", City_ID));
            // Fixed to 1 even though addr_code is also filled. GetSelectCtiyToAllCirCle is the
            // call that sends 2.
            params.add(new BasicNameValuePair("type", "1"));

            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectCirCle", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends circle_code, activity_id, sqb_mark and activity_type to get_activity, all forwarded
     * unchanged.
     */
    public void selectActivity(String circle_code, String activity_id, String sqb_mark, String activity_type, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GET_ACTIVITY;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("circle_code", circle_code));
            params.add(new BasicNameValuePair("activity_id", activity_id));
            params.add(new BasicNameValuePair("sqb_mark", sqb_mark));
            params.add(new BasicNameValuePair("activity_type", activity_type));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectActivity", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Admin_id goes out under the lower-case field name admin_id to get_column.
     */
    public void selectColumn(String Admin_id, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GET_COLUMN;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("admin_id", Admin_id));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectColumn", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends one id field to get_column_info. A column id from a selectColumn response would be
     * passed here by the caller.
     */
    public void selectColumnInfo(String id, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GET_COLUMN_INFO;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("id", id));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectColumnInfo", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    /**
     * uid-only request to user_gift.
     */
    public void selectUserGift(String uid, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_USER_GIFT;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectUserGift", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    /**
     * Sends six fields to select_gift. balance and number are strings forwarded as given, so the
     * total is whatever the caller computed; no arithmetic happens here.
     */
    public void selectGift(String uid,
                           String number,
                           String balance,                       //总价格
                           String addressid,
                           String giftid,
                           String pay_id,
                           final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_SELECT_GIFT;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("number", number));
            params.add(new BasicNameValuePair("balance", balance));          //总价格
            params.add(new BasicNameValuePair("addressid", addressid));      //地址Id
            params.add(new BasicNameValuePair("giftid", giftid));
            params.add(new BasicNameValuePair("pay_id", pay_id));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectGift", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Paged request to myClientDetail. page is added before uid, and both are passed through
     * unchanged.
     */
    public void myClientDetail(String uid,
                               String page,
                               final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_MYCLIENTDETAIL;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("myClientDetail", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * uid-only request to gift_order.
     */
    public void selectGiftOrder(String uid, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GIFT_ORDER;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectGiftOrder", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    //完成兑换
    public void comPletegiftOrder(String address_id,
                                  String gift_order,
                                  final SQBResponseListener listener) {
        // Sends address_id and gift_order to completeGiftOrder. There is no uid field, so the
        // server receives only these two values.
        try {
            String url = BASE_URL + SQB_COMPLETEGIFTORDER;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("address_id", address_id));
            params.add(new BasicNameValuePair("gift_order", gift_order));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("comPletegiftOrder", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    //推广详情
    public void selectExtensionDetail(String uid,
                                      String page,
                                      final SQBResponseListener listener) {
        // Paged request to extension_detail, with uid and page sent as given.
        try {
            String url = BASE_URL + SQB_EXTENSION_DETAIL;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("page", page));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectExtensionDetail", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    /**
     * Sends a single cardid field to getMemberNameByCardid.
     */
    public void getMemberNamebyCardid(String cardid,
                                      final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GETMEMBERNAMEBYCARDID;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("cardid", cardid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("getMemberNamebyCardid", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    //OBI兑换
    public void UpdateObiTranslate(String uid,
                                   String user_carid,
                                   String user_ob_number,
                                   String user_password,
                                   final SQBResponseListener listener) {
        // Sends uid, user_carid, user_ob_number and user_password to obi_translate. The password
        // travels as a plain field value in the same list as the rest.
        try {
            String url = BASE_URL + SQB_OBI_TRANSLATE;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("user_carid", user_carid));
            params.add(new BasicNameValuePair("user_ob_number", user_ob_number));
            params.add(new BasicNameValuePair("user_password", user_password));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("UpdateObiTranslate", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends the current password and two new entries, password1 and password2, to
     * processUpdateCashPasswd. Nothing here checks that the two new entries match; the caller or
     * the server must.
     */
    public void UpdateProcessupdatecashPasswd(String password,
                                              String password1,
                                              String password2,
                                              final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_PROCESSUPDATECASHPASSWD;
            final List<NameValuePair> params = new ArrayList<>();
            // uid is not a parameter: it is read from CommonStatic.UID at the moment of the call.
            // This must therefore run after that value holds the current user; otherwise whatever
            // it holds then is sent.
            params.add(new BasicNameValuePair("uid", CommonStatic.UID));
            params.add(new BasicNameValuePair("password", password));
            params.add(new BasicNameValuePair("password1", password1));
            params.add(new BasicNameValuePair("password2", password2));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("UpdateProcessupdatecashPasswd", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    /**
     * The phone number goes out under the name phone_number here, while selectPhoneValidate and
     * the recharge calls use phone.
     */
    public void selectprocessRetrieveCashpwd(String phone_number,
                                             final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_PROCESSRETRIEVECASHPWD;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("phone_number", phone_number));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectprocessRetrieveCashpwd", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    //提现金额明细
    public void selectdepositDetail(String uid,
                                    String page,
                                    final SQBResponseListener listener) {
        // Paged request to depositDetail. page is added before uid, and both are forwarded
        // unchanged.
        try {
            String url = BASE_URL + SQB_DEPOSITDETAIL;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectdepositDetail", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    //可提金额
    public void selectuserDeposit(String uid, final SQBResponseListener listener) {
        // uid-only request to userDeposit.
        try {
            String url = BASE_URL + SQB_USERDEPOSIT;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectuserDeposit", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    //validateUserMembershipBalance
    public void updatevalidateUserMembershipBalance(String uid, String membership_balance, final SQBResponseListener listener) {
        // Sends uid and membership_balance to validateUserMembershipBalance. The amount stays a
        // string, so its format is whatever the caller supplies.
        try {
            String url = BASE_URL + SQB_VALIDATEUSERMEMBERSHIPBALANCE;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("membership_balance", membership_balance));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("updatevalidateUserMembershipBalance", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    //processUserDeposit
    public void setProcessUserDeposit(String bankcard_number,
                                      String bankcard_name,
                                      String account_name,
                                      String membership_balance,
                                      String user_password,
                                      String uid,
                                      final SQBResponseListener listener) {
        // Sends six fields, user_password among them, to processUserDeposit. uid is added first
        // even though it is the sixth argument.
        try {
            String url = BASE_URL + SQB_PROCESSUSERDEPOSIT;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("bankcard_number", bankcard_number));                  //银行卡号
            params.add(new BasicNameValuePair("bankcard_name", bankcard_name));            //发卡行
            params.add(new BasicNameValuePair("account_name", account_name));
            params.add(new BasicNameValuePair("membership_balance", membership_balance));
            params.add(new BasicNameValuePair("user_password", user_password));


            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("setProcessUserDeposit", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    //canApplyCard
    public void selectCanApplyCard(String uid, final SQBResponseListener listener) {
        // uid-only request to canApplyCard.
        try {
            String url = BASE_URL + SQB_CANAPPLYCARD;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectCanApplyCard", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    //processApplyCard
    public void selectProcessApplyCard(String uid, final SQBResponseListener listener) {
        // Posts only uid to processApplyCard. setProcessApplyCard posts to the same endpoint with
        // the applicant's name, mobile and address parts added.
        try {
            String url = BASE_URL + SQB_PROCESSAPPLYCARD;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectProcessApplyCard", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Second sender for processApplyCard, with seven fields. The address arrives split into
     * province, city, district and addr, each forwarded unchanged.
     */
    public void setProcessApplyCard(String uid,
                                    String realname,
                                    String mobile,
                                    String province,
                                    String city,
                                    String district,
                                    String addr,
                                    final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_PROCESSAPPLYCARD;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("realname", realname));
            params.add(new BasicNameValuePair("mobile", mobile));
            params.add(new BasicNameValuePair("province", province));
            params.add(new BasicNameValuePair("city", city));
            params.add(new BasicNameValuePair("district", district));
            params.add(new BasicNameValuePair("addr", addr));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("setProcessApplyCard", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    //feedback
    public void setFeedBack(String uid,
                            String text,
                            final SQBResponseListener listener) {
        // Sends uid and the feedback text to feedback. The text is not trimmed or length-checked
        // here.
        try {
            String url = BASE_URL + SQB_FEEDBACK;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("text", text));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("setFeedBack", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends address_id alone to update_address_status, with no uid, so the address id is the only
     * key in the request.
     */
    public void updateUpdateAddressStatus(String address_id, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_UPDATE_ADDRESS_STATUS;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("address_id", address_id));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("updateUpdateAddressStatus", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends address_id and uid to set_default_address.
     */
    public void updateSetDefaultAddress(String address_id,
                                        String uid,
                                        final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_SET_DEFAULT_ADDRESS;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("address_id", address_id));
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("updateSetDefaultAddress", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends eleven fields to save_address. Coordinates go out as lat and lng here, not latitude
     * and longitude as in the other location requests.
     */
    public void updateSaveAddress(String address_id,
                                  String realname,
                                  String mobile,
                                  String addr,
                                  String province,
                                  String city,
                                  String district,
                                  String address_name,
                                  String lat,
                                  String lng,
                                  String uid,
                                  final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_SAVE_ADDRESS;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("address_id", address_id));
            params.add(new BasicNameValuePair("realname", realname));
            params.add(new BasicNameValuePair("mobile", mobile));
            params.add(new BasicNameValuePair("addr", addr));
            params.add(new BasicNameValuePair("province", province));
            params.add(new BasicNameValuePair("city", city));
            params.add(new BasicNameValuePair("district", district));
            params.add(new BasicNameValuePair("address_name", address_name));
            params.add(new BasicNameValuePair("lat", lat));
            params.add(new BasicNameValuePair("lng", lng));
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("updateSaveAddress", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * uid-only request to my_account.
     */
    public void selectMyAccount(String uid, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_MY_ACCOUNT;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectMyAccount", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * uid-only request to my_integral.
     */
    public void selectMyInegral(String uid, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_MY_INTEGRAL;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectMyInegral", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends uid and sqb_mark to my_collect.
     */
    public void selectMyCollect(String uid, String sqb_mark, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_MY_COLLECT;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("sqb_mark", sqb_mark));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectMyCollect", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    /**
     * Sends uid, type and personal and bank details to perfect_data, including bankcard_number and
     * cid, all as given.
     */
    public void selectPerfectData(String uid,
                                  String type,
                                  String name,
                                  String phone,
                                  String bankcard_name,
                                  String bankcard_number,
                                  String cid,
                                  final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_PERFECT_DATA;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("type", type));
            params.add(new BasicNameValuePair("name", name));
            params.add(new BasicNameValuePair("phone", phone));
            params.add(new BasicNameValuePair("bankcard_name", bankcard_name));
            params.add(new BasicNameValuePair("bankcard_number", bankcard_number));
            params.add(new BasicNameValuePair("cid", cid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectPerfectData", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * uid-only request to getorder.
     */
    public void selectOrder(String uid, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GETORDER;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectOrder", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends uid, nums, order_id, type and is_service to shopajax, all forwarded unchanged.
     */
    public void updateShopAjax(String uid,
                               String nums,
                               String order_id,
                               String type,
                               String is_service,
                               final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_SHOPAJAX;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("nums", nums));
            params.add(new BasicNameValuePair("order_id", order_id));
            params.add(new BasicNameValuePair("type", type));
            params.add(new BasicNameValuePair("is_service", is_service));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("updateShopAjax", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends act and order_sn to updateStatus. This call and updateDelorder identify the order by
     * order_sn, while the reject and settlement calls use order_id.
     */
    public void updateStatus(String act, String order_sn, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_UPDATESTATUS;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("act", act));
            params.add(new BasicNameValuePair("order_sn", order_sn));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("updateStatus", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends one order_sn field to delorder.
     */
    public void updateDelorder(String order_sn, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_DELORDER;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("order_sn", order_sn));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("updateDelorder", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    /**
     * Sends one order_id field to order_reject_apply.
     */
    public void selectOrderRejectApply(String order_id, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_ORDER_REJECT_APPLY;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("order_id", order_id));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectOrderRejectApply", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends order_id and the reject content text to do_order_reject.
     */
    public void updateDoOrderReject(String order_id, String content, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_DO_ORDER_REJECT;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("order_id", order_id));
            params.add(new BasicNameValuePair("content", content));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("updateDoOrderReject", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends order_id and uid to settlementCenter, with order_id added first.
     */
    public void selectSettlementCenter(String uid, String order_id, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_SETTLEMENTCENTER;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("order_id", order_id));
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectSettlementCenter", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends order_id and is_service to setCmoment.
     */
    public void selectSetcMoment(String order_id, String is_service, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_SETCMOMENT;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("order_id", order_id));
            params.add(new BasicNameValuePair("is_service", is_service));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectSetcMoment", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends one review to pingjia. Three arguments are renamed with a trailing 1, and number is
     * always sent as "1".
     */
    public void setpingJia(String uid,
                           String order_id,
                           String start,
                           String add_or_append,
                           String goods_id,
                           String textarea,
                           String ipaddress,
                           final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_PINGJIA;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("order_id", order_id));
            params.add(new BasicNameValuePair("uid", uid));
            // start goes out as start1; below, goods_id goes out as goods_id1 and textarea as
            // textarea1.
            params.add(new BasicNameValuePair("start1", start));
            params.add(new BasicNameValuePair("add_or_append", add_or_append));
            params.add(new BasicNameValuePair("goods_id1", goods_id));
            params.add(new BasicNameValuePair("textarea1", textarea));
            params.add(new BasicNameValuePair("ipaddress", ipaddress));
            // Fixed literal, sent on every call alongside the fields ending in 1.
            params.add(new BasicNameValuePair("number", "1"));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("setpingJia", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    /**
     * Sends phone alone to getBillAddressAndList.
     */
    public void getBillAddressAndList(String phone, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GETBILLADDRESSANDLIST;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("phone", phone));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("getBillAddressAndList", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends phone alone to getFlowAddressAndList, the same body as getBillAddressAndList sent to a
     * different endpoint.
     */
    public void getFlowAddressAndList(String phone, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GETFLOWADDRESSANDLIST;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("phone", phone));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("getFlowAddressAndList", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }


    /**
     * Sends phone, money, paymoney and payid to beforeBillRecharge. money and paymoney are
     * separate fields, and both are forwarded as given.
     */
    public void updateBeforeBillRecharge(String phone,
                                         String money,
                                         String paymoney,
                                         String payid,
                                         final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_BEFOREBILLRECHARGE;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("phone", phone));
            params.add(new BasicNameValuePair("money", money));
            params.add(new BasicNameValuePair("paymoney", paymoney));
            params.add(new BasicNameValuePair("payid", payid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("updateBeforeBillRecharge", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends phone, flow, money and payid to beforeFlowRecharge.
     */
    public void updateBeforeFlowRecharge(String phone,
                                         String flow,
                                         String money,
                                         String payid,
                                         final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_BEFOREFLOWRECHARGE;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("phone", phone));
            params.add(new BasicNameValuePair("flow", flow));
            params.add(new BasicNameValuePair("money", money));
            params.add(new BasicNameValuePair("payid", payid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("updateBeforeFlowRecharge", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Sends one id field to receiveCard.
     */
    public void updateReceiveCard(String id, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_RECEIVECARD;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("id", id));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("updateReceiveCard", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * uid-only request to get_user_rank.
     */
    public void selectUserRank(String uid, final SQBResponseListener listener) {
        try {
            String url = BASE_URL + SQB_GET_USER_RANK;
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", uid));
            doPost(url, params, listener);
        } catch (Exception e) {
            UtilHelper.LogException("selectUserRank", e);
            if (listener != null)
                listener.onResponse(null);
            e.printStackTrace();
        }

    }

    /**
     * Shared sender behind every public method: it wraps the URL and field list in a
     * BaseHttpThread with an anonymous callback, then starts it. The callback captures listener,
     * so it reports to the same object the caller passed; when listener is null, the JSON is
     * ignored.
     */
    private void doPost(String url, final List<NameValuePair> params, final SQBResponseListener listener) {
        try {
            BaseHttpThread httpThread = new BaseHttpThread(url, params, new BaseHttpResultListener() {

                // Copies the reply into an SQBResponse: code defaults to "0", and msg and data
                // default to empty strings when absent. optString turns non-string values into
                // text; for example, {"code":1,"data":{"id":5}} gives code "1" and data {"id":5}.
                @Override
                public void onHttpChanged(JSONObject jsonObject) {
                    //解析成SQBResponse对象
                    if (listener != null) {
                        // Starts as null, so a failed parse still reaches the listener as null
                        // instead of skipping the callback.
                        SQBResponse response = null;
                        try {
                            // If jsonObject itself is null, this call throws NullPointerException,
                            // which is caught below, and the listener receives null.
                            response = new SQBResponse(jsonObject.optString("code", "0"),
                                    jsonObject.optString("msg", ""), jsonObject.optString("data", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("SQBProvider", e.toString());
                        }
                        // Sits outside the inner try, so it runs after either a successful parse
                        // or a caught failure. An exception thrown by the listener is not caught
                        // in this method.
                        listener.onResponse(response);
                    }
                }

            });

            // The result comes back only through the callback above. doPost returns nothing, so a
            // public method returning tells the caller nothing about success.
            httpThread.start();

        } catch (Exception e) {
            // Covers failures while building or starting the thread. The listener gets null here
            // too, but this block prints the stack trace before notifying it, the reverse of the
            // public methods' order.
            UtilHelper.LogException("doPost", e);
            e.printStackTrace();
            if (listener != null)
                listener.onResponse(null);
        }
    }
}
