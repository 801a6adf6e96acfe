package shop.bragateam.dramas.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.D9;
import unnamed.EA;
import unnamed.Gg;
import unnamed.I1;
import unnamed.Ir;
import unnamed.JN;
import unnamed.K60;
import unnamed.LU;
import unnamed.M9;
import unnamed.NJ;
import unnamed.OV;
import unnamed.QO;
import unnamed.SU;
import unnamed.TI;
import unnamed.TP;
import unnamed.TU;
import unnamed.VP;
import unnamed.Xh;
import unnamed.nz;
import unnamed.yD;
import unnamed.zD;

public final class BloggerResolver {

    public static final BloggerResolver INSTANCE = new BloggerResolver();

    private static final EA httpLazy = D9.O(BloggerResolver$http$2.INSTANCE);


    private static final QO TOKEN = new QO("token=([A-Za-z0-9_\\-]+)");


    private static final QO ITAG = new QO("[?&]itag=(\\d+)");

    private final TI getHttp() {
        return (TI) ((OV) httpLazy).a();
    }

    private BloggerResolver() {
    }

    public final String resolve(String embedUrlOrVideoId) {
        String id = embedUrlOrVideoId;
        QO patternHelper = TOKEN;
        if (embedUrlOrVideoId == null) {
            embedUrlOrVideoId = "";
        }
        patternHelper.getClass();
        Matcher matcher = patternHelper.q.matcher(embedUrlOrVideoId);
        nz.q(matcher, "matcher(...)");
        zD findMatch = Xh.a(matcher, 0, embedUrlOrVideoId);
        String videoId = null;

        if (findMatch != null) {

            String str = (String) ((yD) findMatch.a()).get(1);
            videoId = str;
        }
        if (videoId == null && id != null && TU.S(id, "AD6v5", false)) {
            videoId = id;
        }
        if (videoId == null) {
            return null;
        }
        try {
            JSONArray args = new JSONArray();
            args.put(videoId);
            args.put(JSONObject.NULL);
            args.put(0);
            String argsJson = args.toString();
            nz.q(argsJson, "toString(...)");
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
            nz.q(freq, "toString(...)");
            // Form body with the URL-encoded f.req field
            ArrayList names = new ArrayList<>();
            ArrayList values = new ArrayList<>();
            names.add(M9.p("f.req", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            values.add(M9.p(freq, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            Ir formBody = new Ir(names, values);
            Gg requestBuilder = new Gg();
            requestBuilder.p();
            requestBuilder.k("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/140.0.0.0 Safari/537.36");
            requestBuilder.k("Referer", "https://www.blogger.com/");
            requestBuilder.k("X-Same-Domain", "1");
            requestBuilder.l("POST", formBody);
            I1 req = requestBuilder.d();
            TI http = getHttp();
            http.getClass();
            TP response = new JN(http, req).f();
            String body;
            try {
                VP responseBody = response.w;
                body = responseBody != null ? responseBody.s() : null;
            } catch (Throwable readError) {
                K60.l(response, readError);
                throw readError;
            }
            K60.l(response, null);
            if (body == null) {
                return null;
            }
            return pickBest(collect(body));
        } catch (Throwable th) {

            return null;
        }
    }

    private final List<String> collect(String ecommString) {
        List list;
        ArrayList out = new ArrayList();
        List lines = (List) LU.l0(ecommString, new char[]{'\n'});
        for (Iterator it = lines.iterator(); it.hasNext(); ) {
            String line = LU.r0((String) it.next()).toString();
            if (TU.S(line, "[[", false)) {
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
                        if (item != null && nz.a(item.optString(0), "wrb.fr") && nz.a(item.optString(1), "WcwnYd")) {
                            String inner = item.optString(2);
                            JSONArray parsed = null;

                            try {
                                parsed = new JSONArray(inner);
                            } catch (Throwable th) {
                                parsed = null;
                            }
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

    private final void walk(Object node, List<String> out) {
        if (node instanceof String) {
            if (LU.T((CharSequence) node, "googlevideo", false) && LU.T((CharSequence) node, "videoplayback", false)) {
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

    private final String pickBest(List<String> urls) {
        NJ best = null;
        for (String u : urls) {
            QO patternHelper = ITAG;
            patternHelper.getClass();
            nz.r(u, "input");
            Matcher matcher = patternHelper.q.matcher(u);
            nz.q(matcher, "matcher(...)");
            zD findMatch = Xh.a(matcher, 0, u);
            Integer parseIntOrNull = null;

            String itag = findMatch != null ? (String) ((yD) findMatch.a()).get(1) : null;
            if (itag == null || (parseIntOrNull = SU.L(itag)) == null) {
            } else {
                int itagInt = parseIntOrNull.intValue();

                // Higher rank means preferred format
                int rank = 0;
                switch (itagInt) {
                    case 18:
                        rank = 1;
                        break;
                    case 37:
                        rank = 2;
                        break;
                    case 22:
                        rank = 3;
                        break;
                    default:
                        rank = 0;
                        break;
                }
                if (rank > 0 && (best == null || rank > ((Number) best.q).intValue())) {

                    NJ need = new NJ(Integer.valueOf(rank), u);
                    best = need;
                }
            }
        }
        NJ it = best;
        return it != null ? (String) it.r : null;
    }
}
