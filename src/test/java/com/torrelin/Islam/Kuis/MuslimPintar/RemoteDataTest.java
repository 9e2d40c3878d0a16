/*
 * Checks Utils against a real local HTTP server and against the shadowed connectivity service.
 */
package com.torrelin.Islam.Kuis.MuslimPintar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class RemoteDataTest extends AppTest {

    @Test
    public void serverDataIsFetchedAndAnyFailureGivesEmptyText() throws Exception {
        byte[] body = "{\"levels\": []}".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back from the server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Sends the body with status 200 and its exact length.
        server.createContext("/data.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("{\"levels\": []}", Utils.loadJsonFromServer(url + "/data.json"));
            // An unregistered path gets the server's 404, which loadJsonFromServer turns into "".
            assertEquals("", Utils.loadJsonFromServer(url + "/missing.json"));
        } finally {
            server.stop(0);
        }
        // After stop(0) the connection is refused, which also gives "".
        assertEquals("", Utils.loadJsonFromServer(url + "/data.json"));
    }

    @Test
    public void networkIsAvailableOnlyWithAConnectedNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // The default Robolectric connectivity service reports a connected active network.
        assertTrue(Utils.isNetworkAvailable(context));

        // With no active network info, the check returns false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Utils.isNetworkAvailable(context));
    }
}
