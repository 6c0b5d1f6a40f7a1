/*
 * Stand-in shop server (see ShopServer): the actions of order management and its actions.
 */
package shopserver;

class OrderActions {
    private final ShopServer server;

    OrderActions(ShopServer server) {
        this.server = server;
    }
}
