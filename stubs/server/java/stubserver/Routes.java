package stubserver;

/** Registers every path of the stub server (see StubServer). */
final class Routes {

    private Routes() {
    }

    static void register(Store store) {
        Account.register(store);
        Catalog.register(store);
        Quotes.register(store);
        Orders.register(store);
        Wallet.register(store);
        BackOffice.register(store);
    }
}
