/*
 * Walks through the library in order: paging values from Page, the Converter and Calendar time
 * helpers, HTTP calls, then i18n properties under Spring. A JDK HttpServer on a free loopback port
 * sends back each request's method, query, X-Token header and body as JSON, so each printed map
 * shows what SyncRequest or AsyncRequest sent. Both request objects share one OkHttpClient and the
 * FASTJSON convertor. The server has to be started before the calls, and it is stopped before the
 * last GET so that call fails.
 */
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.*;
import java.time.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import okhttp3.OkHttpClient;
import online.aldadex.common.utils.Page;
import online.aldadex.common.utils.http.*;
import online.aldadex.common.utils.i18n.spring.boot.annotation.EnableI18n;
import online.aldadex.common.utils.i18n.spring.boot.props.ResponseI18nProperties;
import online.aldadex.common.utils.time.Calendar;
import online.aldadex.common.utils.time.Converter;
import online.aldadex.exception.HttpException;
import org.springframework.boot.Banner;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;

/** A caller's short example of the library; the HttpServer started here plays the remote server. */
public class Example {

    /** The caller's ResultConvertor, on fastjson. */
    static final ResultConvertor FASTJSON = new ResultConvertor() {
        // Both parse methods read the whole stream into a String in the given charset and then
        // hand it to fastjson; mapping returns its input unchanged.
        public <T> List<T> toList(Class<T> beanClass, InputStream content, Charset charset) { return JSON.parseArray(read(content, charset), beanClass); }
        public <T> T toBean(Type type, InputStream inputStream, Charset charset) { return JSON.parseObject(read(inputStream, charset), type); }
        public String mapping(String jsonStr) { return jsonStr; }
        String read(InputStream content, Charset charset) {
            // The IOException is wrapped in an unchecked one because these methods declare no
            // checked exceptions.
            try { return new String(content.readAllBytes(), charset); } catch (IOException e) { throw new UncheckedIOException(e); }
        }
    };

    @Configuration(proxyBeanMethods = false) @EnableI18n
    static class I18nApp {}

    public static void main(String[] args) throws Exception {
        // Page 3 of 25 records at 10 rows per page. PageTest expects totalPage 3, hasNext false,
        // hasPrevious true and start (3-1)*10 = 20.
        Page<Object> page = new Page<>(3, 10, 25L);
        System.out.printf("page: totalPage=%d hasNext=%b hasPrevious=%b start=%d%n", page.getTotalPage(), page.isHasNext(), page.isHasPrevious(), page.getStart());

        // A Date keeps only milliseconds, so the round trip prints 09:30:15.123 and drops the
        // remaining nanoseconds, as ConverterTest expects.
        LocalDateTime dateTime = LocalDateTime.of(2026, 12, 17, 9, 30, 15, 123_456_789);
        Date date = Converter.toDate(dateTime);
        System.out.println("time: " + dateTime + " -> Date " + date.getTime() + " ms -> " + Converter.toLocalDateTime(date));
        // A YearMonth has no day or time, so ConverterTest expects 2026-02-01 at the start of the
        // day in Zone.DEFAULT.
        System.out.println("time: YearMonth 2026-02 -> " + Converter.toZonedDateTime(YearMonth.of(2026, 2)));
        // 1500 ms is exactly 1.5 s at scale 1, so HALF_UP has nothing to round here.
        System.out.println("time: 1500 ms = " + Converter.convertPrecise(1500, TimeUnit.MILLISECONDS, TimeUnit.SECONDS, 1, RoundingMode.HALF_UP) + " s");
        // datesUntil excludes its end, giving the seven days Monday 14 to Sunday 20; CalendarTest
        // expects workDay to keep the 14th to the 18th.
        Collection<LocalDate> week = LocalDate.of(2026, 12, 14).datesUntil(LocalDate.of(2026, 12, 21)).collect(Collectors.toList());
        System.out.println("time: work days of " + week + " -> " + Calendar.workDay(week));

        // Port 0 lets the OS choose a free port, and backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The context "/" matches every path, including "/echo". The query is echoed as the
            // URI returns it, and a missing X-Token becomes a null entry.
            byte[] bytes = new JSONObject().fluentPut("method", exchange.getRequestMethod()).fluentPut("query", exchange.getRequestURI().getQuery())
                    .fluentPut("token", exchange.getRequestHeaders().getFirst("X-Token"))
                    .fluentPut("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is known in advance because the JSON is built fully before the headers
            // are sent.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";

        OkHttpClient client = new OkHttpClient();
        SyncRequest sync = SyncRequest.builder().client(client).convertor(FASTJSON).build();
        sync.setTargetUrl(url);
        // convertToUrlParams form-encodes the space, so the URL ends in "?q=a+b". The setters
        // change fields on the request object, so this query and header also go with the POST, PUT
        // and DELETE below.
        sync.setUrlParamMap(Map.of("q", "a b"));
        sync.setHeaderParamMap(Map.of("X-Token", "t1"));
        print("http: sync GET", sync.get());
        // The body map is set only after the GET and stays set for PUT and DELETE.
        sync.setRequestBodyMap(Map.of("name", "apple"));
        print("http: sync POST", sync.post());
        print("http: sync PUT", sync.put());
        print("http: sync DELETE", sync.delete());
        AsyncRequest async = AsyncRequest.builder().client(client).convertor(FASTJSON).build();
        async.setTargetUrl(url);
        async.setRequestBodyMap(Map.of("name", "pear"));
        // Both async calls are started before either result is read. print then waits on each one
        // through Result.getResponse, which joins the future.
        Result asyncGet = async.get(), asyncPost = async.post();
        print("http: async GET", asyncGet);
        print("http: async POST", asyncPost);
        // stop(0) closes at once without waiting, so the next sync.get has nothing to connect to
        // and throws HttpException, as RequestTest also expects.
        server.stop(0);
        try {
            sync.get();
        } catch (HttpException e) {
            System.out.println("http: nothing listening any more -> " + e + ", caused by " + e.getCause());
        }
        // Shuts down the executor that runs the client's calls, so its worker threads end once
        // they are idle.
        client.dispatcher().executorService().shutdown();
        // The command-line style arguments become properties: the comma list binds as two success
        // codes, as in EnableI18nTest, and the log level quiets startup. With
        // WebApplicationType.NONE no web server is started, and try-with-resources closes the
        // context.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(I18nApp.class).web(WebApplicationType.NONE)
                .bannerMode(Banner.Mode.OFF).run("--system.response.i18n.success-code=S1,S2", "--logging.level.root=warn")) {
            // Called inside the try block, while the context that bound the properties is still
            // open.
            System.out.println("spring: " + ResponseI18nProperties.props());
        }
    }

    static void print(String label, Result result) {
        // toBean closes the response body after converting, so each Result passed here is read
        // only once.
        System.out.println(label + " -> " + result.<Map<String, Object>>toBean(Map.class));
    }
}
