/*
 * Stand-in shop server (see ShopServer): the actions of the VIP centre: members, cash, transfers, cards and gift orders.
 */
package shopserver;

class VipActions {
    private final ShopServer server;

    VipActions(ShopServer server) {
        this.server = server;
    }
}
