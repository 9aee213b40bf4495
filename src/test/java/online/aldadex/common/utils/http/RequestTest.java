/*
 * Runs SyncRequest and AsyncRequest against a MockWebServer. The server answers with queued
 * responses in FIFO order and records each request it receives. Every test gets a fresh server
 * from start and stop, and enqueues its responses before sending. take then returns the recorded
 * requests in arrival order, so assertions follow the order of the calls. The convertor reads the
 * body in the charset Result chooses and parses it with fastjson.
 */
package online.aldadex.common.utils.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.Data;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import okio.Buffer;

import online.aldadex.exception.HttpException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RequestTest {

    @Data
    public static class Item {
        private String name;
        private int count;
    }

    private static final ResultConvertor FASTJSON = new ResultConvertor() {
        @Override
        public <T> List<T> toList(Class<T> beanClass, InputStream content, Charset charset) {
            return JSON.parseArray(read(content, charset), beanClass);
        }

        @Override
        public <T> T toBean(Type type, InputStream inputStream, Charset charset) {
            return JSON.parseObject(read(inputStream, charset), type);
        }

        @Override
        public String mapping(String jsonStr) {
            return jsonStr;
        }

        private String read(InputStream content, Charset charset) {
            try {
                return new String(content.readAllBytes(), charset);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    };

    /**
     * A single client serves every call in a test; only the server is replaced between tests.
     */
    private final OkHttpClient client = new OkHttpClient();

    private MockWebServer server;

    @BeforeEach
    void start() throws IOException {
        server = new MockWebServer();
        server.start();
    }

    @AfterEach
    void stop() throws IOException {
        server.shutdown();
    }

    private SyncRequest sync(String path) {
        SyncRequest request = SyncRequest.builder().client(client).convertor(FASTJSON).build();
        request.setTargetUrl(server.url(path).toString());
        return request;
    }

    private RecordedRequest take() throws InterruptedException {
        // The timeout makes take return null instead of blocking forever when a request never
        // arrives.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    /**
     * Binding port 0 finds a free port, and closing the socket at once leaves nothing listening
     * there, so a call to this URL cannot connect.
     */
    private static String unusedUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    @Test
    void syncGetCarriesParamsAndHeadersAndConvertsInTheBodyCharset() throws Exception {
        // The body is encoded in GBK and declares charset=GBK, so the name parses correctly only
        // if Result decodes with the header's charset.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json; charset=GBK")
                .setBody(new Buffer().writeString("{\"name\":\"苹果\",\"count\":2}", Charset.forName("GBK"))));
        // This response declares no charset, so Result falls back to UTF-8, the encoding
        // setBody(String) uses.
        server.enqueue(new MockResponse().setBody("[{\"name\":\"梨\",\"count\":1},{\"name\":\"b\",\"count\":3}]"));

        SyncRequest request = sync("/items");
        request.setUrlParamMap(Map.of("q", "a b"));
        request.setHeaderParamMap(Map.of("X-Token", "t1"));
        // Both GETs carry the same query and header. Only the first recorded request is checked.
        Item item = request.get().toBean(Item.class);
        List<Item> items = request.get().toList(Item.class);

        RecordedRequest recorded = take();
        assertEquals("GET", recorded.getMethod());
        // The space in "a b" arrives form-encoded as "+".
        assertEquals("/items?q=a+b", recorded.getPath());
        assertEquals("t1", recorded.getHeader("X-Token"));
        assertEquals("苹果", item.getName());
        assertEquals(2, item.getCount());
        assertEquals(2, items.size());
        assertEquals("梨", items.get(0).getName());
        assertEquals(3, items.get(1).getCount());
    }

    @Test
    void syncPostBodies() throws Exception {
        // One queued response for each of the four POSTs.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse());
        }
        Item item = new Item();
        item.setName("a");

        SyncRequest request = sync("/");
        request.post();
        request.setRequestBodyMap(Map.of("k", 1));
        request.post();
        request.setRequestBody(item);
        request.post();
        request.setRequestBody("raw text");
        request.post();

        // With neither a body nor a body map set, "{}" is sent.
        assertEquals("{}", take().getBody().readUtf8());
        assertEquals("{\"k\":1}", take().getBody().readUtf8());
        // The object set by setRequestBody wins over the body map still set from the call before.
        // The expected JSON lists fields alphabetically and includes the default count 0.
        assertEquals("{\"count\":0,\"name\":\"a\"}", take().getBody().readUtf8());
        RecordedRequest raw = take();
        // A String body is sent verbatim but still labeled with the JSON media type.
        assertEquals("raw text", raw.getBody().readUtf8());
        assertEquals("application/json; charset=utf-8", raw.getHeader("Content-Type"));
    }

    @Test
    void syncPutSendsItsBodyAndDeleteItsMethod() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());

        SyncRequest request = sync("/items/1");
        // The same request object sends both calls, so DELETE also has this body set; only its
        // method and path are checked.
        request.setRequestBody("{\"count\":5}");
        request.put();
        request.delete();

        RecordedRequest put = take();
        assertEquals("PUT", put.getMethod());
        assertEquals("{\"count\":5}", put.getBody().readUtf8());
        RecordedRequest delete = take();
        assertEquals("DELETE", delete.getMethod());
        assertEquals("/items/1", delete.getPath());
    }

    @Test
    void syncCallToNothingThrowsHttpException() throws IOException {
        // Built without the sync helper, because its target is the unused port and not the mock
        // server.
        SyncRequest request = SyncRequest.builder().client(client).convertor(FASTJSON).build();
        request.setTargetUrl(unusedUrl());
        // A synchronous failure is thrown by get itself. The asynchronous case below fails only
        // when the result is read.
        assertThrows(HttpException.class, request::get);
    }

    @Test
    void asyncPostArrivesAndConverts() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"async\",\"count\":7}"));

        AsyncRequest request = AsyncRequest.builder().client(client).convertor(FASTJSON).build();
        request.setTargetUrl(server.url("/async").toString());
        request.setRequestBodyMap(Map.of("k", "v"));
        // post returns at once; toBean waits for the response through getResponse.
        Item item = request.post().toBean(Item.class);

        RecordedRequest recorded = take();
        assertEquals("POST", recorded.getMethod());
        assertEquals("{\"k\":\"v\"}", recorded.getBody().readUtf8());
        assertEquals("async", item.getName());
        assertEquals(7, item.getCount());
    }

    @Test
    void asyncFailureSurfacesFromTheResult() throws IOException {
        AsyncRequest request = AsyncRequest.builder().client(client).convertor(FASTJSON).build();
        request.setTargetUrl(unusedUrl());
        // get does not throw; the connection failure is held in the Result until it is read.
        Result result = request.get();
        HttpException e = assertThrows(HttpException.class, result::getResponse);
        // The cause is the exception unwrapped from the CompletionException that join throws.
        assertTrue(e.getCause() instanceof IOException);
    }
}
