/*
 * Resolves a Blogger video embed to one direct googlevideo playback URL. resolve takes a token
 * from the input, or accepts a bare id starting with AD6v5, and posts a batchexecute RPC for it
 * using a lazily built OkHttp client. collect scans the reply lines for the WcwnYd result, walk
 * recursively gathers candidate URLs, and pickBest chooses one of them by itag. Any failure ends
 * in null rather than an exception.
 */
package shop.bragateam.dramas.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class BloggerResolver {

    public static final BloggerResolver INSTANCE = new BloggerResolver();

    private static final Lazy httpLazy = LazyKt.lazy(HttpClientLoader.INSTANCE);


    // The player's RPC endpoint; the request builder that set it lost its argument in the build
    private static final String BATCH_URL = "https://www.blogger.com/_/BloggerVideoPlayerUi/data/batchexecute?rpcids=WcwnYd";

    /**
     * Captures everything after token= up to the first character that is not a letter, digit,
     * underscore or hyphen, so "...?token=AD6vX_1&x=2" yields AD6vX_1.
     */
    private static final Regex TOKEN = new Regex("token=([A-Za-z0-9_\\-]+)");


    /**
     * Matches itag only when it is a query parameter preceded by ? or &, so "...&itag=22&..."
     * yields 22.
     */
    private static final Regex ITAG = new Regex("[?&]itag=(\\d+)");

    private final OkHttpClient getHttp() {
        return (OkHttpClient) httpLazy.getValue();
    }

    private static final class HttpClientLoader extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {

        public static final HttpClientLoader INSTANCE = new HttpClientLoader();

        public HttpClientLoader() {
            super(0);
        }

        /**
         * Builds the client that is shared by every later resolve call, with a 15 second connect
         * timeout and a 20 second read timeout.
         */
        @Override
        public final OkHttpClient invoke() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpClient.Builder clientBuilder = builder;
            TimeUnit unit = TimeUnit.SECONDS;
            Intrinsics.checkNotNullParameter(unit, "unit");
            clientBuilder.connectTimeout(15L, unit);
            clientBuilder.readTimeout(20L, unit);
            return clientBuilder.build();
        }

    }

    private BloggerResolver() {
    }

    /**
     * Performs a blocking HTTP call through execute, so on Android it must be called off the main
     * thread.
     */
    public final String resolve(String embedUrlOrVideoId) {
        String id = embedUrlOrVideoId;
        Regex patternHelper = TOKEN;
        // Null input is matched as an empty string; nothing is found, and since id is also null
        // the method returns null.
        if (embedUrlOrVideoId == null) {
            embedUrlOrVideoId = "";
        }
        patternHelper.getClass();
        Matcher matcher = patternHelper.toPattern().matcher(embedUrlOrVideoId);
        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
        MatchResult findMatch = patternHelper.find(embedUrlOrVideoId, 0);
        String videoId = null;

        if (findMatch != null) {

            String str = findMatch.getGroupValues().get(1);
            videoId = str;
        }
        // Fallback for input without token=: it is used as is only when it starts with AD6v5, and
        // any other input returns null before a request is made.
        if (videoId == null && id != null && StringsKt.startsWith(id, "AD6v5", false)) {
            videoId = id;
        }
        if (videoId == null) {
            return null;
        }
        try {
            // Builds f.req by serialising [videoId,null,0] to a string and nesting it as the
            // second element of ["WcwnYd", args, null, "generic"], wrapped twice, so id X gives
            // [[["WcwnYd","[\"X\",null,0]",null,"generic"]]].
            JSONArray args = new JSONArray();
            args.put(videoId);
            args.put(JSONObject.NULL);
            args.put(0);
            String argsJson = args.toString();
            Intrinsics.checkNotNullExpressionValue(argsJson, "toString(...)");
            JSONArray inner = new JSONArray();
            inner.put("WcwnYd");
            inner.put(argsJson);
            inner.put(JSONObject.NULL);
            inner.put("generic");
            JSONArray outer = new JSONArray();
            JSONArray innerWrap = new JSONArray();
            innerWrap.put(inner);
            outer.put(innerWrap);
            String freq = outer.toString();
            Intrinsics.checkNotNullExpressionValue(freq, "toString(...)");
            // Form body with the URL-encoded f.req field
            FormBody formBody = new FormBody.Builder().add("f.req", freq).build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(BATCH_URL);
            requestBuilder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/140.0.0.0 Safari/537.36");
            requestBuilder.header("Referer", "https://www.blogger.com/");
            requestBuilder.header("X-Same-Domain", "1");
            requestBuilder.method("POST", formBody);
            Request req = requestBuilder.build();
            OkHttpClient http = getHttp();
            http.getClass();
            Response response = http.newCall(req).execute();
            String body;
            // The body is read fully before the response is closed, and the response is closed on
            // both the success path and the read-error path.
            try {
                ResponseBody responseBody = response.body();
                body = responseBody != null ? responseBody.string() : null;
            } catch (Throwable readError) {
                response.close();
                throw readError;
            }
            response.close();
            if (body == null) {
                return null;
            }
            // Returns null when no collected URL has a ranked itag.
            return pickBest(collect(body));
        } catch (Throwable th) {

            // Any Throwable from building, sending or parsing the request ends here as null.
            return null;
        }
    }

    /**
     * Splits the reply into lines and parses only trimmed lines starting with [[ as JSON arrays.
     * Inside each, it keeps entries shaped ["wrb.fr","WcwnYd", payload, ...], where the payload is
     * itself JSON text.
     */
    private final List<String> collect(String ecommString) {
        List list;
        ArrayList out = new ArrayList();
        List lines = (List) StringsKt.split(ecommString, new char[]{'\n'}, false, 0);
        for (Iterator it = lines.iterator(); it.hasNext(); ) {
            String line = StringsKt.trim((String) it.next()).toString();
            if (StringsKt.startsWith(line, "[[", false)) {
                try {
                    JSONArray outer = new JSONArray(line);
                    int length = outer.length();
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        int i2 = i;
                        i++;
                        JSONArray item = outer.optJSONArray(i2);
                        if (item != null && Intrinsics.areEqual(item.optString(0), "wrb.fr") && Intrinsics.areEqual(item.optString(1), "WcwnYd")) {
                            String inner = item.optString(2);
                            JSONArray parsed = null;

                            try {
                                parsed = new JSONArray(inner);
                            } catch (Throwable th) {
                                parsed = null;
                            }
                            // When the payload does not parse as an array, the raw string is
                            // wrapped in a one-element array so that walk still tests it.
                            INSTANCE.walk(parsed != null ? parsed : new JSONArray().put(inner), out);
                        }
                    }
                } catch (Throwable th2) {
                }
            }
        }
        list = out;
        return list;
    }

    /**
     * Depth-first walk that appends, in the order met, every string containing both googlevideo
     * and videoplayback. Nested arrays are descended into, while JSON objects, numbers and nulls
     * are ignored.
     */
    private final void walk(Object node, List<String> out) {
        if (node instanceof String) {
            if (StringsKt.contains((CharSequence) node, "googlevideo", false) && StringsKt.contains((CharSequence) node, "videoplayback", false)) {
                ((List) out).add(node);
                return;
            }
            return;
        }
        if (node instanceof JSONArray) {
            int i = 0;
            for (int i2 = ((JSONArray) node).length(); i < i2; i2 = i2) {
                int i3 = i;
                i++;
                INSTANCE.walk(((JSONArray) node).opt(i3), out);
            }
        }
    }

    /**
     * Ranks itag 37 as 3, 22 as 2, 18 as 1, and skips every other itag. Because the comparison is
     * strict, the first URL with the highest rank wins: for [itag=18, itag=22 A, itag=22 B] the
     * result is A.
     */
    private final String pickBest(List<String> urls) {
        Pair best = null;
        for (String u : urls) {
            Regex patternHelper = ITAG;
            patternHelper.getClass();
            Intrinsics.checkNotNullParameter(u, "input");
            Matcher matcher = patternHelper.toPattern().matcher(u);
            Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
            MatchResult findMatch = patternHelper.find(u, 0);
            Integer parseIntOrNull = null;

            String itag = findMatch != null ? findMatch.getGroupValues().get(1) : null;
            // A URL with no itag, or whose itag does not fit in an Int, is skipped.
            if (itag == null || (parseIntOrNull = StringsKt.toIntOrNull(itag)) == null) {
            } else {
                int itagInt = parseIntOrNull.intValue();

                // Higher rank means preferred format
                int rank = 0;
                switch (itagInt) {
                    case 18:
                        rank = 1;
                        break;
                    case 37:
                        rank = 3;
                        break;
                    case 22:
                        rank = 2;
                        break;
                    default:
                        rank = 0;
                        break;
                }
                if (rank > 0 && (best == null || rank > ((Number) best.getFirst()).intValue())) {

                    Pair need = new Pair(Integer.valueOf(rank), u);
                    best = need;
                }
            }
        }
        Pair it = best;
        return it != null ? (String) it.getSecond() : null;
    }
}
