// Part of the stand-in server: orders actions.
package stubserver;

class Orders {

    static void register(StubServer s) {
    }
}
