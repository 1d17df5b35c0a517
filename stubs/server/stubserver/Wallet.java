// Part of the stand-in server: wallet actions.
package stubserver;

class Wallet {

    static void register(StubServer s) {
    }
}
