/*
 * OkHttp interceptor that wraps backend API calls in the Crypto envelope. For non-multipart
 * requests to the API host under /api/, it folds the method, query parameters and body into the
 * JSON plaintext {m,q,b}. It seals that plaintext and sends it as a JSON POST with the query
 * removed and X-Enc: 1. The reply body is decrypted with the key from that same seal, and every
 * other request passes through untouched.
 */
package shop.bragateam.dramas.net;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public final class EncInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Intrinsics.checkNotNullParameter(chain, "chain");
        Interceptor.Chain realChain = chain;
        Request origReq = realChain.request();
        HttpUrl url = origReq.url();
        RequestBody body = origReq.body();
        MediaType mediaTypeOrNull = body != null ? body.contentType() : null;
        String mt = mediaTypeOrNull != null ? mediaTypeOrNull.toString() : null;
        if (mt == null) {
            mt = "";
        }
        // Only backend API calls are encrypted; multipart uploads pass through unchanged
        if (!StringsKt.contains(url.host(), "dramas-api.example", false) || !StringsKt.startsWith(url.encodedPath(), "/api/", false) || StringsKt.contains(mt, "multipart", false)) {
            return realChain.proceed(origReq);
        }
        Response okResp;
        try {
            JSONObject query = new JSONObject();
            // Each distinct name gets the value of its first occurrence in URL order. For example,
            // tag=a&tag=b gives "tag":"a", and a parameter without a value becomes "".
            for (String name : url.queryParameterNames()) {
                Intrinsics.checkNotNullParameter(name, "name");
                List namesAndValues = new ArrayList();
                for (int i = 0; i < url.querySize(); i++) {
                    namesAndValues.add(url.queryParameterName(i));
                    namesAndValues.add(url.queryParameterValue(i));
                }
                String value = null;
                if (namesAndValues != null) {
                    // Steps over the flattened name/value list two at a time, so only names are
                    // compared and the value sits at the following index.
                    IntProgression safeCastToIntProgression = RangesKt.step(RangesKt.until(0, namesAndValues.size()), 2);
                    int first = safeCastToIntProgression.getFirst();
                    int last = safeCastToIntProgression.getLast();
                    int step = safeCastToIntProgression.getStep();
                    if ((step > 0 && first <= last) || (step < 0 && last <= first)) {
                        while (true) {
                            if (name.equals(namesAndValues.get(first))) {
                                value = (String) namesAndValues.get(first + 1);
                                break;
                            } else if (first == last) {
                                break;
                            } else {
                                first += step;
                            }
                        }
                    }
                }

                query.put(name, value != null ? value : "");
            }
            String bodyStr = "";
            if (body != null) {
                Buffer buf = new Buffer();
                body.writeTo(buf);
                // The body is read as UTF-8 text into b, which stays "" when there is no body, so
                // a GET becomes {"m":"GET","q":{...},"b":""}.
                bodyStr = buf.readUtf8();
            }
            String plain = new JSONObject()
                    .put("m", origReq.method())
                    .put("q", query)
                    .put("b", bodyStr)
                    .toString();
            Intrinsics.checkNotNullExpressionValue(plain, "toString(...)");


            Crypto crypto = Crypto.INSTANCE;
            Crypto.Sealed s = crypto.seal(plain);

            // The query string moves into the envelope, so it is dropped from the URL
            HttpUrl.Builder builder = url.newBuilder();
            builder.query(null);
            HttpUrl httpUrl = builder.build();
            Request.Builder req = origReq.newBuilder();
            req.url(httpUrl);
            String envelope = s.getEnvelope();
            String templateStr = "application/json; charset=utf-8";
            MediaType jsonType = MediaType.get(templateStr);
            // The method is always POST, and the original method survives only inside the m field.
            req.method("POST", RequestBody.create(envelope, jsonType));
            req.header("X-Enc", "1");

            Request encReq = req.build();

            Response encResp = realChain.proceed(encReq);
            ResponseBody outer = encResp.body();
            if (outer == null) {
                // A response without a body is returned as received.
                return encResp;
            }

            MediaType ct = outer.contentType();
            // bytes() consumes the body, so a fresh body has to be built for the returned
            // response.
            byte[] bytes = outer.bytes();
            try {
                // A successful open replaces the bytes with the plaintext, while the caught
                // failure leaves them unchanged.
                bytes = crypto.openBytes(new String(bytes, StandardCharsets.UTF_8), s.getKey());
            } catch (Exception e) {
                // Not an encrypted envelope: keep the body as received
            }

            Response.Builder responseBuilder = encResp.newBuilder();
            MediaType bodyType = ct;
            if (bodyType == null) {
                bodyType = MediaType.get("application/json; charset=utf-8");
            }

            Intrinsics.checkNotNullParameter(bytes, "<this>");

            Buffer newResponseBody = new Buffer();
            newResponseBody.write(bytes);
            // The new body is built from a buffer with the exact byte length, and application/json
            // is used when the server sent no content type.
            responseBuilder.body(ResponseBody.create(newResponseBody, bodyType, (long) bytes.length));
            okResp = responseBuilder.build();
        } catch (Exception e) {
            // JSON and crypto errors are wrapped in IOException so that OkHttp reports them as
            // call failures.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        }

        return okResp;
    }

}
