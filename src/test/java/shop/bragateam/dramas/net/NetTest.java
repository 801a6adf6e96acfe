/*
 * Exercises the net package under Robolectric through Api's error and play-URL helpers,
 * EncInterceptor and PersistentCookieJar. errorOf gets a network failure, an HTTP 400 with a JSON
 * error, an empty body and an unrelated exception. EncInterceptor runs inside a real OkHttpClient
 * whose network is replaced by a recording interceptor. The cookie jar is written by one instance
 * and read back by a fresh one.
 */
package shop.bragateam.dramas.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.HttpException;
import shop.bragateam.dramas.TestServer;

/** The net package's rules: error messages, play URLs, request sealing and the cookie store. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
    /**
     * Content type for every fake body, both the retrofit error bodies and the intercepted
     * responses.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Runs before any test so TestServer has set the bragaflix.api.base property before Api is
     * used; the playUrl checks compare against getBASE().
     */
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /**
     * Wraps a body in a retrofit 400 response, giving errorOf the same HttpException a failing
     * call raises.
     */
    private static HttpException httpError(String body) {
        return new HttpException(retrofit2.Response.error(400, ResponseBody.create(body, JSON)));
    }

    @Test
    public void errorOfShowsNetworkFailureServerErrorOrNothing() {
        // An IOException maps to a message starting with "Sem conexão". A 400 whose JSON has an
        // "error" field yields that field verbatim. An empty body and a non-network exception both
        // yield null.
        assertTrue(Api.INSTANCE.errorOf(new IOException("down")).startsWith("Sem conexão"));
        assertEquals("Senha incorreta", Api.INSTANCE.errorOf(httpError("{\"error\":\"Senha incorreta\"}")));
        assertNull(Api.INSTANCE.errorOf(httpError("")));
        assertNull(Api.INSTANCE.errorOf(new IllegalStateException("x")));
    }

    @Test
    public void playUrlKeepsAbsoluteAndBuildsRelativeWithRoom() {
        // A URL with a scheme comes back untouched even with a room. A bare file name becomes BASE
        // + "play.php?f=<name>", and "&room=<id>" is added only when the room is non-null.
        assertEquals("https://cdn.test/a.mp4", Api.INSTANCE.playUrl("https://cdn.test/a.mp4", "r1"));
        assertEquals(Api.INSTANCE.getBASE() + "play.php?f=ep1.mp4", Api.INSTANCE.playUrl("ep1.mp4", null));
        assertEquals(Api.INSTANCE.getBASE() + "play.php?f=ep1.mp4&room=r9", Api.INSTANCE.playUrl("ep1.mp4", "r9"));
    }

    /** Runs one request through EncInterceptor; the network is replaced by an interceptor that records the request. */
    private static Request sealed(Request request, String answer) throws IOException {
        // The recorder is added after EncInterceptor, so seen holds the request in the form the
        // interceptor passed on.
        List<Request> seen = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new EncInterceptor())
                .addInterceptor(chain -> {
                    seen.add(chain.request());
                    // Answers here without calling chain.proceed, so no network is reached.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(answer, JSON)).build();
                })
                .build();
        try (Response r = client.newCall(request).execute()) {
            // The caller must get the plain answer back, so the test also checks the response side
            // of the interceptor.
            assertEquals(answer, r.body().string());
        }
        // Each call reaches the recorder once, so the first entry is the request under test.
        return seen.get(0);
    }

    @Test
    public void encInterceptorSealsOnlyApiCallsToTheApiHost() throws Exception {
        // A JSON POST to an /api/ path on the API host. It must leave as a POST with X-Enc: 1,
        // with no query left in the URL, and with a body that is a JSON envelope holding k, iv and
        // ct.
        Request api = new Request.Builder().url("https://dramas-api.example/api/data.php?a=get")
                .post(RequestBody.create("{\"x\":1}", JSON)).build();
        Request out = sealed(api, "{\"ok\":1}");
        assertEquals("POST", out.method());
        assertEquals("1", out.header("X-Enc"));
        assertNull(out.url().query());
        Buffer b = new Buffer();
        out.body().writeTo(b);
        JSONObject envelope = new JSONObject(b.readUtf8());
        assertTrue(envelope.has("k") && envelope.has("iv") && envelope.has("ct"));

        // Three requests that must stay unsealed: a non-/api/ file on the API host, the same API
        // path on another host (query kept), and a multipart upload.
        Request catalogue = new Request.Builder().url("https://dramas-api.example/big_catalog.json").build();
        assertNull(sealed(catalogue, "{}").header("X-Enc"));
        Request otherHost = new Request.Builder().url("https://other.test/api/data.php?a=get").get().build();
        assertEquals("a=get", sealed(otherHost, "{}").url().query());
        RequestBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("f", "v").build();
        Request upload = new Request.Builder().url("https://dramas-api.example/api/avatar.php").post(multipart).build();
        assertNull(sealed(upload, "{}").header("X-Enc"));
    }

    @Test
    public void cookieJarKeepsCookiesAcrossInstancesForMatchingHosts() {
        HttpUrl url = HttpUrl.get("https://streaming.example/api/auth.php");
        Cookie sid = new Cookie.Builder().name("sid").value("abc").domain("streaming.example").path("/").build();
        // The first jar instance is dropped right after saving, so the second can only find the
        // cookie through the app's storage.
        new PersistentCookieJar(RuntimeEnvironment.getApplication()).saveFromResponse(url, List.of(sid));

        PersistentCookieJar again = new PersistentCookieJar(RuntimeEnvironment.getApplication());
        List<Cookie> loaded = again.loadForRequest(HttpUrl.get("https://www.streaming.example/x"));
        assertEquals(1, loaded.size());
        assertEquals("abc", loaded.get(0).value());
        assertTrue(again.loadForRequest(HttpUrl.get("https://evil.test/")).isEmpty());
        assertFalse(again.loadForRequest(HttpUrl.get("http://streaming.example/")).isEmpty());
    }
}
