/*
 * Sends shopping-cart changes and queries through SQBProvider and turns each answer into toasts
 * and Handler messages on the UI thread. One shared instance is reached through getInst, and its
 * context must be an Activity because every callback casts it to call runOnUiThread. When the
 * server accepts an update with code "1000", the callback calls SelectShopCart. That query parses
 * the whole cart, sums item count and price, and sends the totals and the goods ids with their
 * numbers to the caller's handler. m_Goods_id carries a deleted goods id from an update callback
 * into the next cart query, so the receiver learns that goods now has number "0".
 */
package com.sq.sqb.net_context;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequests_ShopCart {
    /**
     * getInst replaces this on every call. Callbacks read it only when the response arrives, so
     * they use whichever context was set last, not the one current when the request was sent.
     */
    private Context mContext;
    private static volatile NetworkRequests_ShopCart sInst;
    // Id of the last deleted goods, reported with number "0" by the next cart query
    private String m_Goods_id = "0";

    /**
     * The constructor is public, so callers may also make separate instances that do not share
     * m_Goods_id with the one from getInst.
     */
    public NetworkRequests_ShopCart(Context context) {
        mContext = context;
    }

    /**
     * Double-checked creation: each call replaces the kept context with the one given, so callbacks
     * run through the latest caller's Activity.
     */
    public static NetworkRequests_ShopCart getInst(Context context) {
        if (sInst == null) {
            synchronized (NetworkRequests_ShopCart.class) {
                if (sInst == null) {
                    sInst = new NetworkRequests_ShopCart(context);
                }
            }
        }
        sInst.mContext = context;
        return sInst;
    }

    /**
     * Sends a cart change for the current UID. When the server answers with code "1000", it
     * refreshes the whole cart into handler through SelectShopCart. goods_id is final so the
     * callback can record it as the deleted goods.
     */
    public void UpdateShopCart(final String goods_id, String cart_id, String action, String goods_number, final String extension, String sqb_mark, final Handler handler) {
        SQBProvider.getInst().UpdateShopCart(goods_id, cart_id, action, goods_number, extension, sqb_mark, CommonStatic.UID, new SQBResponseListener() {
            @Override
            public void onResponse(final SQBResponse response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response means the request failed: the user only sees a toast,
                        // and handler gets no message.
                        if (response == null) {
                            Log.i("devlog", "购物车操作出现错误，请检查！");
                            ToastUtil.showLongTimeToastAndCancel(mContext, "操作出现错误！");
                        } else {
                            Log.i("devlog", response.getCode());
                            Log.i("devlog", response.getMsg());
                            Log.i("devlog", response.getData().toString());
                            // Any other code shows the server's message and skips the cart
                            // refresh.
                            if (response.getCode().equals("1000")) {
                                // Data "true" marks the change as done. The message text then
                                // tells delete, off-shelf and add apart, so this branch depends on
                                // the server's exact wording.
                                if (response.getData().toString().equals("true")) {
                                    if (response.getMsg().toString().equals("删除成功")) {
                                        // Kept for the next SelectShopCart, which lists this id
                                        // with number "0". The refresh requested at the end of
                                        // this callback is one such query.
                                        m_Goods_id = goods_id;
                                        ToastUtil.showToastAndCancel(mContext, "删除成功");
                                    } else if (response.getMsg().toString().equals("该商品已下架")) {
                                        ToastUtil.showToastAndCancel(mContext, "该商品已下架");
                                    } else {
                                        // An add drops any deleted id that no query has reported
                                        // yet. The off-shelf branch leaves it in place.
                                        m_Goods_id = "0";
                                        ToastUtil.showToastAndCancel(mContext, "成功加入购物车");
                                    }
                                } else {
                                    // Data other than "true" with code "1000" shows the server
                                    // message but still refreshes the cart below.
                                    ToastUtil.showToastAndCancel(mContext, response.getMsg());
                                }
                                SelectShopCart(handler);
                            } else {
                                ToastUtil.showToastAndCancel(mContext, response.getMsg());
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Sends the same request as the overload above, plus mhandler, which gets a message with what
     * 1 after every code "1000" answer. Unlike that overload, the add branch leaves m_Goods_id as
     * it is.
     */
    public void UpdateShopCart(final String goods_id, String cart_id, String action, String goods_number, final String extension, String sqb_mark, final Handler handler, final Handler mhandler) {
        SQBProvider.getInst().UpdateShopCart(goods_id, cart_id, action, goods_number, extension, sqb_mark, CommonStatic.UID, new SQBResponseListener() {
            @Override
            public void onResponse(final SQBResponse response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            Log.i("devlog", "购物车操作出现错误，请检查！");
                            ToastUtil.showLongTimeToastAndCancel(mContext, "操作出现错误！");
                        } else {
                            Log.i("devlog", response.getCode());
                            Log.i("devlog", response.getMsg());
                            Log.i("devlog", response.getData().toString());
                            if (response.getCode().equals("1000")) {
                                if (response.getData().toString().equals("true")) {
                                    if (response.getMsg().toString().equals("删除成功")) {
                                        ToastUtil.showToastAndCancel(mContext, "删除成功");
                                        m_Goods_id = goods_id;
                                    } else if (response.getMsg().toString().equals("该商品已下架")) {
                                        ToastUtil.showToastAndCancel(mContext, "该商品已下架");
                                    } else {
                                        ToastUtil.showToastAndCancel(mContext, "成功加入购物车");
                                    }
                                } else {
                                    ToastUtil.showToastAndCancel(mContext, response.getMsg());
                                }

                                // mhandler is told first, then the cart query is sent. The totals
                                // reach handler later, when that query answers.
                                Message msg = new Message();
                                msg.what = 1;
                                mhandler.sendMessage(msg);
                                SelectShopCart(handler);
                            } else {
                                ToastUtil.showToastAndCancel(mContext, response.getMsg());
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Reads the whole cart of CommonStatic.UID and sends handler two messages in this order: what
     * 20151216 with count and price, then what 20151222 with the goods lists. A null response,
     * another code or a JSON error sends no message.
     */
    public void SelectShopCart(final Handler handler) {
        SQBProvider.getInst().SelectShopCart(CommonStatic.UID, new SQBResponseListener() {
            @Override
            public void onResponse(final SQBResponse response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            Log.i("devlog", "查詢购物车操作出现错误，请检查！");
                            ToastUtil.showLongTimeToastAndCancel(mContext, "操作出现错误！");
                        } else {
                            Log.i("devlog", response.getCode());
                            Log.i("devlog", response.getMsg());
                            Log.i("devlog", response.getData().toString());
                            if (response.getCode().equals("1000")) {
                                // Totals are float, so prices are summed with float rounding
                                // before being formatted to two decimals.
                                float ShopCart_Sprice = 0.0f;
                                int ShopCart_Count = 0;
                                try {
                                    // The server returns the text "[]" for an empty cart instead
                                    // of an object; the else branch handles that case.
                                    if (!response.getData().toString().equals("[]")) {
                                        // Data is an object whose values each hold a "child" array
                                        // of cart entries. Every entry has "number", "cart_id" and
                                        // a "goods_id" object holding the id and the prices.
                                        JSONObject jresult = new JSONObject(response.getData().toString());
                                        Iterator it = jresult.keys();
                                        ArrayList<String> Goods_id = new ArrayList();
                                        ArrayList<String> Goods_num = new ArrayList();
                                        while (it.hasNext()) {
                                            String bb = (String) it.next();
                                            JSONObject Shopping_t = new JSONObject(jresult.getString(bb));
                                            JSONArray giftArray = Shopping_t.getJSONArray("child");
                                            for (int i = 0; i < giftArray.length(); i++) {
                                                JSONObject Shopping_info = giftArray.getJSONObject(i);
                                                // Ids and numbers are added at the same index, so
                                                // Goods_id.get(i) pairs with Goods_num.get(i).
                                                Goods_id.add(Shopping_info.getJSONObject("goods_id").getString("goods_id"));
                                                Goods_num.add(Shopping_info.getString("number"));

                                                // Number is read twice: getString above throws a
                                                // JSONException when it is missing, while optString
                                                // here falls back to "0". Example: entries with
                                                // number "2" at shop price "3.5" and number "1" at
                                                // "10" give count 3 and price 2*3.5 + 1*10 = 17.0.
                                                ShopCart_Count += Integer.valueOf(Shopping_info.optString("number", "0"));
                                                // Rank "0" pays the shop price, other ranks the vip price
                                                if (CommonStatic.RANK.equals("0")) {
                                                    ShopCart_Sprice += Float.valueOf(Shopping_info.optString("number", "0")) * Float.valueOf(Shopping_info.getJSONObject("goods_id").optString("shop_price", "0"));
                                                } else {
                                                    ShopCart_Sprice += Float.valueOf(Shopping_info.optString("number", "0")) * Float.valueOf(Shopping_info.getJSONObject("goods_id").optString("vip_price", "0"));
                                                }
                                            }
                                        }
                                        Log.i("devlog", "ShopCart_Count->" + ShopCart_Count + "          ShopCart_Sprice->" + ShopCart_Sprice);
                                        // This is appended after the totals are computed, so the
                                        // deleted goods appears in the lists but adds nothing to
                                        // count or price. Resetting to "0" makes it reported once
                                        // only. An empty cart clears the stored id as well.
                                        if (!m_Goods_id.equals("0")) {
                                            Goods_id.add(m_Goods_id);
                                            Goods_num.add("0");
                                            m_Goods_id = "0";
                                        }

                                        ArrayList<ArrayList<String>> Goods = new ArrayList();
                                        Goods.add(Goods_id);
                                        Goods.add(Goods_num);
                                        Log.i("devlog", "Goods->" + Goods.toString());

                                        // Pattern "##0.00" keeps at least one integer digit and
                                        // exactly two decimals, so 17.0 becomes "17.00" and 0.5
                                        // becomes "0.50".
                                        DecimalFormat fnum = new DecimalFormat("##0.00");
                                        // 20151216: total count and total price
                                        Message msg = new Message();
                                        msg.what = 20151216;
                                        msg.arg1 = ShopCart_Count;
                                        // The price goes as a String in obj, while the count fits
                                        // in arg1.
                                        msg.obj = fnum.format(ShopCart_Sprice);
                                        handler.sendMessage(msg);

                                        // 20151222: goods ids and their numbers
                                        Message smsg = new Message();
                                        smsg.what = 20151222;
                                        // obj holds two lists: index 0 has the goods ids and index
                                        // 1 the matching numbers.
                                        smsg.obj = Goods;
                                        handler.sendMessage(smsg);

                                    } else {
                                        // For an empty cart the same two messages go out with zero
                                        // totals. The second carries the String "0" instead of a
                                        // list, so its receiver must check the type of obj.
                                        Message msg = new Message();
                                        msg.what = 20151216;
                                        msg.arg1 = 0;
                                        msg.obj = "0.00";
                                        m_Goods_id = "0";
                                        handler.sendMessage(msg);
                                        Message smsg = new Message();
                                        smsg.what = 20151222;
                                        smsg.obj = "0";
                                        handler.sendMessage(smsg);
                                    }
                                } catch (JSONException e) {
                                    // No message has been sent yet at this point, because all
                                    // parsing happens before the first send.
                                    ToastUtil.showLongTimeToastAndCancel(mContext, "请求出现异常！");
                                }

                            } else {
                                ToastUtil.showToastAndCancel(mContext, response.getMsg());
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Looks up Goods_id in the current cart and sends handler a what 20151218 message with the
     * goods id in arg1 and its cart id in arg2. Failures are only logged, with no toast and no
     * message.
     */
    public void SelectShopCart(String Goods_id, final Handler handler) {
        Log.i("devlog", "Goods_id->" + Goods_id);
        SQBProvider.getInst().SelectShopCart(CommonStatic.UID, new SQBResponseListener() {
            @Override
            public void onResponse(final SQBResponse response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            Log.i("devlog", "查询当前用户购物车所有商品出现错误，请检查！");
                        } else {
                            Log.i("devlog", response.getCode());
                            Log.i("devlog", response.getMsg());
                            Log.i("devlog", response.getData().toString());
                            if (response.getCode().equals("1000")) {
                                try {
                                    if (!response.getData().toString().equals("[]")) {
                                        JSONObject jresult = new JSONObject(response.getData().toString());
                                        Iterator it = jresult.keys();
                                        while (it.hasNext()) {
                                            String bb = (String) it.next();
                                            JSONObject Shopping_t = new JSONObject(jresult.getString(bb));
                                            JSONArray giftArray = Shopping_t.getJSONArray("child");
                                            for (int i = 0; i < giftArray.length(); i++) {
                                                JSONObject Shopping_info = giftArray.getJSONObject(i);
                                                // Report the cart id of the requested goods
                                                if (Goods_id.equals(Shopping_info.getJSONObject("goods_id").getString("goods_id"))) {
                                                    Message msg = new Message();
                                                    msg.what = 20151218;
                                                    // Both ids must be decimal integers that fit in an
                                                    // int to be carried as arg values.
                                                    msg.arg1 = Integer.valueOf(Goods_id);
                                                    msg.arg2 = Integer.valueOf(Shopping_info.getString("cart_id"));
                                                    handler.sendMessage(msg);
                                                    // break leaves only the inner loop of this group. If
                                                    // the same goods also sits in another group, a
                                                    // second message is sent.
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    Log.i("devlog", "查询当前用户购物车所有商品出现异常，请检查！");
                                }
                            } else {
                                Log.i("devlog", "查询当前用户购物车所有商品获取失败");
                            }
                        }
                    }
                });

            }
        });
    }
    /**
     * Sends the same request as UpdateShopCart but never refreshes the cart. Handler gets a what
     * 10000 message only when the answer is an add, not a delete, off-shelf or failure.
     */
    public void UpdateShopCartInfo(final String goods_id, String cart_id, String action, String goods_number, final String extension, String sqb_mark,final Handler handler) {
        SQBProvider.getInst().UpdateShopCart(goods_id, cart_id, action, goods_number, extension, sqb_mark, CommonStatic.UID, new SQBResponseListener() {
            @Override
            public void onResponse(final SQBResponse response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            Log.i("devlog", "购物车操作出现错误，请检查！");
                            ToastUtil.showLongTimeToastAndCancel(mContext, "操作出现错误！");
                        } else {
                            Log.i("devlog", response.getCode());
                            Log.i("devlog", response.getMsg());
                            Log.i("devlog", response.getData().toString());
                            if (response.getCode().equals("1000")) {
                                if (response.getData().toString().equals("true")) {
                                    if (response.getMsg().toString().equals("删除成功")) {
                                        ToastUtil.showToastAndCancel(mContext, "删除成功");
                                    } else if (response.getMsg().toString().equals("该商品已下架")) {
                                        ToastUtil.showToastAndCancel(mContext, "该商品已下架");
                                    } else {
                                        ToastUtil.showToastAndCancel(mContext, "成功加入购物车");
                                        Message msg = new Message();
                                        msg.what =10000;
                                        handler.sendMessage(msg);

                                    }
                                } else {
                                    ToastUtil.showToastAndCancel(mContext, response.getMsg());
                                }
                            } else {
                                ToastUtil.showToastAndCancel(mContext, response.getMsg());
                            }
                        }
                    }
                });

            }
        });
    }
}
