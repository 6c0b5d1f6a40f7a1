/*
 * Stand-in shop server (see ShopServer): the actions of categories, search, nearby goods, shops and goods details.
 */
package shopserver;

class CatalogActions {
    private final ShopServer server;

    CatalogActions(ShopServer server) {
        this.server = server;
    }
}
