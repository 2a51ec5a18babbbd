/*
 * Checks that HttpUtil reports each request's outcome to its listener on the main looper. A GET
 * sent through ShopServer as the proxy must succeed with the JSON body, and a POST to a port with
 * nothing listening must report an error. The listener writes the event, the request code and the
 * thread into one shared buffer, and await pumps the main looper until that buffer is no longer
 * empty.
 */
package com.ixvarix.qspapp.utils;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private final StringBuilder heard = new StringBuilder();

    private final HttpUtil.HttpEventListener listener = new HttpUtil.HttpEventListener() {
        @Override
        public void OnTimeOut(int RequestCode) {
            heard.append("timeout ").append(RequestCode).append(onMain());
        }

        @Override
        public void OnSuccess(int RequestCode, String content) {
            heard.append("success ").append(RequestCode).append(onMain()).append(content);
        }

        @Override
        public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
            heard.append("error ").append(RequestCode).append(onMain());
        }
    };

    /**
     * The label lets each test assert the calling thread; " worker " in the buffer means a
     * callback did not come through the main looper.
     */
    private static String onMain() {
        return Looper.myLooper() == Looper.getMainLooper() ? " main " : " worker ";
    }

    private void await() throws InterruptedException {
        // This waits at most 250 rounds of 20 ms, about 5 seconds. Idling Robolectric's main
        // looper runs the callbacks posted to it, so without that step the buffer could stay
        // empty.
        for (int i = 0; i < 250 && heard.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aJsonAnswerReachesOnSuccessOnTheMainThread() throws Exception {
        ShopServer server = ShopServer.start();
        server.useAsProxy();
        try {
            new HttpUtil(RuntimeEnvironment.getApplication(), listener)
                    .get("http://shop.example/index.php/api/index/index", 7, 10);
            await();
        } finally {
            server.stop();
        }
        assertTrue(heard.toString(), heard.toString().startsWith("success 7 main {\"code\":200"));
    }

    @Test
    public void aFailedConnectionReachesOnErrorOnTheMainThread() throws Exception {
        // Binding port 0 picks a free port, and closing the socket at once leaves a port that
        // should refuse the connection.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        new HttpUtil(RuntimeEnvironment.getApplication(), listener).post("http://127.0.0.1:" + closed + "/x", 9, null);
        await();
        assertEquals("error 9 main ", heard.toString());
    }
}
