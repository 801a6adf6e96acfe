package shop.bragateam.dramas;

import stubs.StubServer;

/**
 * The replacement backend for the tests: started once on a free port, with Api's base setting
 * pointed at it before the app first reads it (call from @BeforeClass), with one owner account.
 */
public final class TestServer {
    public static final String ADMIN_TOKEN = "admin-token-for-tests";
    /** The owner account (a handle) named at the server's start: role "owner" once it registers or logs in. */
    public static final String OWNER = "chefe";
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0, ADMIN_TOKEN, "stubs/data", OWNER);
            System.setProperty("bragaflix.api.base", server.baseUrl());
        }
        return server;
    }
}
