/*
 * Opens the favourites page from the mine tab after adding favourites for user 1 to a fresh
 * server: entries of type 2 show on the shop tab and entries of type 1 on the goods tab. The first
 * test switches between tabs and removes a shop favourite; the second has only a goods favourite.
 */
package com.sq.sqb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.sq.sqb.CollectionPageActivity;
import com.sq.sqb.R;
import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;
import com.sq.sqb.views.XListView;

import shopserver.ShopServer;

/** Favourite shops and goods from my_collect; one removed through default_collect. */
@RunWith(ShopTestRunner.class)
public class FavouritesTest {

	@Test
	public void aFavouriteShopIsRemoved() throws Exception {
		ShopServer server = Shop.fresh();
		Shop.add("favourites", "{\"uid\":\"1\",\"id\":\"201\",\"type\":\"2\",\"sqb_mark\":\"bj_wangjing\"}");
		Shop.add("favourites", "{\"uid\":\"1\",\"id\":\"302\",\"type\":\"1\",\"sqb_mark\":\"bj_wangjing\"}");
		CollectionPageActivity page = Screens.fromMineTab(R.id.user_collection_rl, CollectionPageActivity.class).get();
		XListView list = page.findViewById(R.id.collection_listview);
		// The shop tab shows first, with the one type 2 favourite.
		Shop.waitFor(() -> Screens.rows(list) == 1);
		assertEquals("望京便利店", Screens.texts(Screens.row(list, 0)).get(0));

		page.findViewById(R.id.product_rl).performClick();
		assertEquals("矿泉水550ml", Screens.texts(Screens.row(list, 0)).get(0));

		page.findViewById(R.id.company_rl).performClick();
		// Removing the shop deletes record 201 on the server and sends default_collect with type
		// 2; the wait ends once my_collect has been requested twice and the shop list is empty.
		Screens.row(list, 0).findViewById(R.id.collection_shoucangdianpu).performClick();
		Shop.waitFor(() -> server.requests("my_collect").size() == 2 && Screens.rows(list) == 0);
		assertNull(Shop.record("favourites", "id", "201"));
		assertEquals("2", server.requests("default_collect").get(0).get("type"));
	}

	@Test
	public void favouriteGoodsShowWhenNoShopIsAFavourite() throws Exception {
		// my_collect then answers "0" for the shops beside the list of goods.
		Shop.fresh();
		Shop.add("favourites", "{\"uid\":\"1\",\"id\":\"302\",\"type\":\"1\",\"sqb_mark\":\"bj_wangjing\"}");
		CollectionPageActivity page = Screens.fromMineTab(R.id.user_collection_rl, CollectionPageActivity.class).get();
		XListView list = page.findViewById(R.id.collection_listview);
		// The goods tab is clicked on every poll, since the first click can come before the page's
		// data has arrived.
		Shop.waitFor(() -> {
			page.findViewById(R.id.product_rl).performClick();
			return Screens.rows(list) == 1;
		});
		assertEquals("矿泉水550ml", Screens.texts(Screens.row(list, 0)).get(0));
	}
}
