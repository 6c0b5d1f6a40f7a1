/*
 * Stand-in shop server (see ShopServer): the actions of phone and data top-up.
 */
package shopserver;

class TopupActions {
    private final ShopServer server;

    TopupActions(ShopServer server) {
        this.server = server;
    }
}
