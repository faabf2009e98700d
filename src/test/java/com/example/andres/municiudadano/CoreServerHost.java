package com.example.andres.municiudadano;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import stubs.server.CoreServer;

/**
 * Runs the core server stand-in on a free port of this machine and points the app at it (the
 * core.url setting, read once by BuildConfig). Started once for the whole run; stop() and a later
 * start() keep the port.
 */
final class CoreServerHost {
    private static HttpServer sServer;
    private static int sPort;

    static synchronized void start() throws IOException {
        if (sServer == null) {
            sServer = CoreServer.start(sPort);
            sPort = sServer.getAddress().getPort();
            System.setProperty("core.url", "http://localhost:" + sPort + "/Core/");
        }
    }

    static synchronized void stop() {
        sServer.stop(0);
        sServer = null;
    }
}
