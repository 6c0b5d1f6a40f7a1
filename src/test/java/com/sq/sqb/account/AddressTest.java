/*
 * Exercises the address list and the address edit screen, opened from the mine tab, against a
 * fresh server holding one address for the user. The first test adds an address through a map
 * suggestion, makes it default, then deletes both addresses; the second edits the stored address
 * without picking a place and checks that its place fields are sent back unchanged. Results are
 * checked on screen through the Screens helpers and in the server's addresses records and
 * requests.
 */
package com.sq.sqb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;
import com.sq.sqb.AddressManagementActivity;
import com.sq.sqb.R;
import com.sq.sqb.ReceivingAddressActivity;
import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;

import shopserver.ShopServer;

/** The user's addresses, one added through a map suggestion, made default and deleted. */
@RunWith(ShopTestRunner.class)
public class AddressTest {

	private ShopServer server;

	@Before
	public void fresh() throws Exception {
		server = Shop.fresh();
	}

	@Test
	public void anAddressIsAddedMadeDefaultAndDeleted() throws Exception {
		ActivityController<AddressManagementActivity> c = Screens.fromMineTab(R.id.address_rll, AddressManagementActivity.class);
		AddressManagementActivity addresses = c.get();
		ListView list = addresses.findViewById(R.id.address_management_listview);
		// The list starts with the one stored address.
		Shop.waitFor(() -> Screens.rows(list) == 1);

		addresses.findViewById(R.id.address_management_foots_text).performClick();
		// The footer text starts the edit screen with no address, for adding one.
		Intent add = shadowOf(addresses).getNextStartedActivity();
		assertEquals(ReceivingAddressActivity.class.getName(), add.getComponent().getClassName());
		ReceivingAddressActivity edit = Robolectric.buildActivity(ReceivingAddressActivity.class, add).setup().get();
		((EditText) edit.findViewById(R.id.receiving_name_edit)).setText("李雷");
		((EditText) edit.findViewById(R.id.receiving_tel_edit)).setText("13900000001");
		// The address field asks the map for suggestions; picking one fills it and its province.
		((EditText) edit.findViewById(R.id.receiving_area_edit)).setText("望京SOHO");
		ListView suggestions = edit.findViewById(R.id.mapView_listview);
		Shop.waitFor(() -> Screens.rows(suggestions) > 0);
		assertTrue(Screens.texts(Screens.row(suggestions, 0)).get(0).startsWith("望京SOHO("));
		suggestions.performItemClick(null, 0, 0);
		// The main looper is idled so that anything the pick posted to the main thread has run
		// before saving reads the fields.
		shadowOf(Looper.getMainLooper()).idle();
		edit.findViewById(R.id.address_management_foots_text).performClick();
		Shop.waitFor(edit::isFinishing);
		JsonObject saved = Shop.record("addresses", "consignee", "李雷");
		// The picked place supplies the province, and its district is put in front of the address,
		// giving 朝阳区 + 望京SOHO.
		assertEquals("北京市", saved.get("province").getAsString());
		assertEquals("朝阳区望京SOHO", saved.get("address").getAsString());

		// Back on the list (onStart reloads it) the new address is made default, then deleted.
		c.pause().stop().restart().resume();
		Shop.waitFor(() -> Screens.rows(list) == 2);
		String id = saved.get("address_id").getAsString();
		((CheckBox) Screens.row(list, 1).findViewById(R.id.default_img_press)).setChecked(true);
		// Checking the box on row 1 makes the new address default on the server and takes the
		// default off address 1.
		Shop.waitFor(() -> "1".equals(Shop.record("addresses", "address_id", id).get("is_default").getAsString()));
		assertEquals("0", Shop.record("addresses", "address_id", "1").get("is_default").getAsString());
		// The wait covers the third control_address request and the list being back at two rows,
		// so the delete below acts on a settled list.
		Shop.waitFor(() -> server.requests("control_address").size() == 3 && Screens.rows(list) == 2);
		Screens.row(list, 1).findViewById(R.id.gatbage_img).performClick();
		// Deleting row 1 leaves the original address as the only row.
		Shop.waitFor(() -> Screens.rows(list) == 1);
		assertEquals("张三", Screens.texts(Screens.row(list, 0)).get(0));
		// The last address deleted, the list shows none.
		Screens.row(list, 0).findViewById(R.id.gatbage_img).performClick();
		Shop.waitFor(() -> Screens.rows(list) == 0);
	}

	@Test
	public void anAddressEditedWithoutPickingAPlaceKeepsItsPlace() throws Exception {
		AddressManagementActivity addresses = Screens.fromMineTab(R.id.address_rll, AddressManagementActivity.class).get();
		ListView list = addresses.findViewById(R.id.address_management_listview);
		Shop.waitFor(() -> Screens.rows(list) == 1);
		Screens.row(list, 0).findViewById(R.id.address_edit).performClick();
		ReceivingAddressActivity edit = Robolectric.buildActivity(ReceivingAddressActivity.class,
				shadowOf(addresses).getNextStartedActivity()).setup().get();
		((EditText) edit.findViewById(R.id.receiving_tel_edit)).setText("13900000009");
		edit.findViewById(R.id.address_management_foots_text).performClick();
		Shop.waitFor(edit::isFinishing);
		// The six place fields are joined with "|" into one string, so a single assertion checks
		// them all and a missing field shows up as "null".
		Map<String, String> sent = server.requests("save_address").get(0);
		assertEquals("北京市|北京市|朝阳区|望京街10号|39.9960|116.4720", String.join("|", sent.get("province"),
				sent.get("city"), sent.get("district"), sent.get("address_name"), sent.get("lat"), sent.get("lng")));
	}
}
