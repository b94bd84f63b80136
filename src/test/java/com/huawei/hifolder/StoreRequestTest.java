/*
 * Sends store requests through RequestSender against real HTTP servers. One StoreStandIn process
 * is shared by the whole class, and the error test uses an in-process JDK HttpServer whose reply
 * body it swaps between requests. Every test points server.store at its server and reloads
 * ConfigStore, and @After clears it again. Asynchronous sends are awaited by idling the main
 * looper while polling a queue filled by the callback. Afterwards the shared server's printed
 * lines are searched for the call it logged.
 */
package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.RequestCallback;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.detail.PreConfigAppDetailRequest;
import com.huawei.hifolder.detail.PreConfigAppDetailResponse;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Store requests through the app's own sender (RequestSender over StoreCallTask) to the store
 * server stand-in (stubs/store-server), started on a free port; server.store points at it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreRequestTest {
    /**
     * Started once for the class and read by assertServerSaid. Each request it answers leaves log
     * lines in lines.
     */
    private static StoreStandIn server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StoreStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        // Set before every test because the error test repoints server.store at its own server,
        // and @After clears it.
        useServer(server.address);
    }

    @After
    public void forgetServer() {
        System.clearProperty("server.store");
        ConfigStore.load();
    }

    @Test
    public void formRequestGetsTheAnswerForItsParameters() {
        // Capacity 1 is enough for one answer. offer does not block, even from the sender's
        // thread.
        BlockingQueue<ResponseBean> answers = new ArrayBlockingQueue<>(1);
        PreConfigAppDetailRequest promotion = new PreConfigAppDetailRequest();
        promotion.setIdList("C100010,C100001");
        promotion.setIdType(PreConfigAppDetailRequest.ID_LIST_TYPE_APPID);
        // A form body: the server logs it as "(form)" and answers these two ids with two packages,
        // listed in the order asserted below.
        promotion.setReqContentType(RequestBean.ReqContentType.FORM);
        RequestSender.send(promotion, new RequestCallback() {
            @Override
            public void onSuccess(RequestBean req, ResponseBean res) {
                answers.offer(res);
            }

            @Override
            public void onFailure(RequestBean req, ResponseBean res) {
            }
        });
        PreConfigAppDetailResponse promoted = (PreConfigAppDetailResponse) await(answers);
        assertEquals(ResponseBean.OK, promoted.getResponseCode());
        assertEquals("[com.example.notes, com.example.puzzlepath]", packages(promoted.getPreConfigAppList()));
        assertServerSaid("> client.batchSpecAppPromotion (form)");
    }

    @Test
    public void emptyOrNonJsonBodyBecomesTheErrorCode() throws IOException {
        // A one-element array, so the handler lambda sees the body the test swaps in later.
        String[] body = {""};
        // Port 0 lets the system choose a free loopback port, which is read back for the URL.
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bad.createContext("/", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            // -1 tells HttpServer there is no body at all; otherwise the exact byte count is sent.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        bad.start();
        try {
            useServer("http://127.0.0.1:" + bad.getAddress().getPort() + "/");
            // sendRequest returns its ResponseBean directly, so no looper idling or queue is
            // needed here.
            ResponseBean empty = RequestSender.sendRequest(new PreConfigAppDetailRequest());
            assertEquals(ResponseBean.ERROR, empty.getResponseCode());
            assertEquals(ResponseBean.ErrCause.EMPTY_RESDATA, empty.getErrCause());

            body[0] = "<html>busy</html>";
            ResponseBean notJson = RequestSender.sendRequest(new PreConfigAppDetailRequest());
            assertEquals(ResponseBean.PARSE_ERROR, notJson.getResponseCode());
            assertEquals(ResponseBean.ErrCause.JSON_ERROR, notJson.getErrCause());

            // A nested bean sent as a plain string is left empty; the rest still parses.
            body[0] = "{\"list\":[{\"package\":\"com.example.notes\",\"appPermission\":\"\"}]}";
            PreConfigAppDetailResponse plain = (PreConfigAppDetailResponse) RequestSender.sendRequest(new PreConfigAppDetailRequest());
            assertEquals(ResponseBean.OK, plain.getResponseCode());
            assertEquals("[com.example.notes]", packages(plain.getPreConfigAppList()));
        } finally {
            // 0 stops the server without waiting for open exchanges.
            bad.stop(0);
        }
    }

    private static void useServer(String url) {
        System.setProperty("server.store", url);
        ConfigStore.load();
    }

    /**
     * Waits a little for the server's log line holding all the parts.
     */
    private static void assertServerSaid(String start, String... parts) {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            // lines is a synchronizedList, and iterating one needs its lock held, or a line added
            // by the reader thread could break the loop.
            synchronized (server.lines) {
                for (String line : server.lines) {
                    if (line.startsWith(start) && Arrays.stream(parts).allMatch(line::contains)) {
                        return;
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new AssertionError("server did not say " + start + " " + Arrays.toString(parts) + ": " + server.lines);
    }

    private static ResponseBean await(BlockingQueue<ResponseBean> answers) {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            // The callback may be delivered through the main looper, which does not run on its own
            // in these tests, so it is idled before each 20 ms poll.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                ResponseBean answer = answers.poll(20, TimeUnit.MILLISECONDS);
                if (answer != null) {
                    return answer;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new AssertionError("no answer");
    }

    private static String packages(List<HorizontalCardInfo> cards) {
        List<String> packages = new ArrayList<>();
        for (HorizontalCardInfo card : cards) {
            packages.add(card.getPackageName());
        }
        // List.toString gives "[a, b]", the form the asserts compare against.
        return packages.toString();
    }
}
