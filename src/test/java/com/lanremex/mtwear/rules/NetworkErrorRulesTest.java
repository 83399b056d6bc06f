package com.lanremex.mtwear.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.stub.AppServer;
import com.lanremex.mtwear.stub.StubWatch;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Every failure of a call run by NetWorkManager.toSubscribe reaches the caller's onError,
 * on the main thread, as an ApiException: the server's code and message, 1002 for no answer or an
 * HTTP error status, 1001 for an answer that is not the envelope.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorRulesTest {

    private AppServer server;
    /**
     * The hand-built server of the current test. It stays null until answering runs, and only one
     * is kept alive at a time.
     */
    private HttpServer raw;

    @Before
    public void setUp() {
        server = AppServer.start();
        // NetWorkManager is a singleton, so it is initialised again in each test.
        NetWorkManager.getInstance().init();
    }

    @After
    public void tearDown() {
        server.stop();
        if (raw != null) {
            raw.stop(0);
        }
        System.clearProperty(NetWorkManager.HOST_PROPERTY);
    }

    @Test
    public void serverFailureCarriesTheServersCodeAndMessage() {
        // The account exists with an MD5-hashed password. The loop checks that a wrong password
        // and an unknown account both get the same code 400 and message.
        server.createAccount("ann@example.com", StringUtils.md5Encode32("secret12"));
        for (String[] login : new String[][]{{"ann@example.com", "notmine1"}, {"nobody@example.com", "secret12"}}) {
            ApiException e = loginError(login[0], login[1]);
            assertEquals("400", e.getCode());
            assertEquals("Wrong account or password", e.getDisplayMessage());
        }
    }

    @Test
    public void noAnswerIsNetworkError() {
        server.stop();
        ApiException e = loginError("ann@example.com", "secret12");
        assertEquals(ApiException.NETWORK_ERROR, e.getCode());
    }

    @Test
    public void unreadableAnswers() {
        assertEquals("not JSON", ApiException.PARSE_ERROR, answering(200, "<html><body>Maintenance</body></html>").getCode());
        // This answer is valid JSON with the right codes, but data is a string, so it still counts
        // as unreadable.
        assertEquals("JSON of another shape", ApiException.PARSE_ERROR, answering(200, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"text\"}").getCode());
        assertEquals("an empty answer", ApiException.PARSE_ERROR, answering(200, "").getCode());
        // A 502 status gives NETWORK_ERROR rather than PARSE_ERROR, even though its HTML body is
        // also unreadable.
        assertEquals("an HTTP error status", ApiException.NETWORK_ERROR, answering(502, "<html>Bad gateway</html>").getCode());
    }

    /** Points the app at a server that answers every call with this status and body, and logs in there. */
    private ApiException answering(int status, String body) {
        try {
            if (raw != null) {
                raw.stop(0);
            }
            // Port 0 lets the system pick a free port, which is read back from getAddress when the
            // host URL is built.
            raw = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            raw.createContext("/", ex -> {
                byte[] out = body.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json");
                // For HttpExchange, a length of -1 sends no body, while 0 would mean a chunked
                // body of unknown length. The empty answer therefore needs -1.
                ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
                ex.getResponseBody().write(out);
                ex.close();
            });
            raw.start();
        } catch (java.io.IOException e) {
            // A server that cannot start fails the test instead of forcing every caller to declare
            // IOException.
            throw new AssertionError(e);
        }
        System.setProperty(NetWorkManager.HOST_PROPERTY, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + raw.getAddress().getPort() + "/");
        // init runs after the property is set, so the login goes to the hand-built server.
        NetWorkManager.getInstance().init();
        return loginError("ann@example.com", "secret12");
    }

    /** The e-mail login as LoginActivity makes it; what its onError gets (on the main thread), failing on onNext. */
    private static ApiException loginError(String account, String password) {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("account", account);
        params.put("password", StringUtils.md5Encode32(password));
        // The sign is added last, computed over the map once the account and password are already
        // in it.
        params.put("sign", SignUtils.getSign(params, false));
        // Single-element arrays let the lambdas record results, since they may only capture
        // effectively final locals.
        Throwable[] error = new Throwable[1];
        boolean[] onMain = new boolean[1], onNext = new boolean[1];
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLogin(params), bean -> onNext[0] = true, e -> {
            onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            error[0] = e;
        });
        // Waits up to 20000 for either callback. runUntil returns false on timeout, which fails
        // here.
        assertTrue("onError called", StubWatch.runUntil(() -> error[0] != null || onNext[0], 20000));
        assertFalse("onNext called", onNext[0]);
        assertTrue("onError on the main thread", onMain[0]);
        assertTrue("an ApiException: " + error[0], error[0] instanceof ApiException);
        return (ApiException) error[0];
    }
}
