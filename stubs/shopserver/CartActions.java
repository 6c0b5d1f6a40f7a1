/*
 * Stand-in shop server (see ShopServer): the actions of the cart, checkout and paying an order.
 */
package shopserver;

class CartActions {
    private final ShopServer server;

    CartActions(ShopServer server) {
        this.server = server;
    }
}
