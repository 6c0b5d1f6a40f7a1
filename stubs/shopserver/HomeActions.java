/*
 * Stand-in shop server (see ShopServer): the actions of the home tab and what it opens: banner, seckill, topic, sale, notices, express.
 */
package shopserver;

class HomeActions {
    private final ShopServer server;

    HomeActions(ShopServer server) {
        this.server = server;
    }
}
