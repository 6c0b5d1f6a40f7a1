/*
 * Stand-in shop server (see ShopServer): the actions of login, register and the mine tab's screens (profile, addresses, favourites, balance, points, feedback).
 */
package shopserver;

class AccountActions {
    private final ShopServer server;

    AccountActions(ShopServer server) {
        this.server = server;
    }
}
