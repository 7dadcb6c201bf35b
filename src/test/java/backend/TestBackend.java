package backend;

/**
 * Starts one replacement backend per test JVM on a free port and points the base-URL setting
 * (System property rx.backend.url) at it.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** Returns the base URL of the running server, e.g. "http://127.0.0.1:41234/". */
    public static synchronized String start() {
        if (server == null) {
            server = BackendServer.start(0);
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        System.setProperty("rx.backend.url", server.baseUrl());
        return server.baseUrl();
    }
}
