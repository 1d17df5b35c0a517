// Part of the stand-in server: messages actions.
package stubserver;

class Messages {

    static void register(StubServer s) {
    }
}
