// Part of the stand-in server: sources actions.
package stubserver;

class Sources {

    static void register(StubServer s) {
    }
}
