package shop.bragateam.dramas;

import stubs.StubServer;

/**
 * The replacement backend for the tests: started once on a free port, with Api's base setting
 * pointed at it before the app first reads it (call from @BeforeClass).
 */
public final class TestServer {
    public static final String ADMIN_TOKEN = "admin-token-for-tests";
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0, ADMIN_TOKEN);
            System.setProperty("bragaflix.api.base", server.baseUrl());
        }
        return server;
    }
}
