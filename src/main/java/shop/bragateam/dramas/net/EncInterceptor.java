package shop.bragateam.dramas.net;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.Ax;
import unnamed.Bb;
import unnamed.FF;
import unnamed.Gg;
import unnamed.I1;
import unnamed.J9;
import unnamed.LU;
import unnamed.NN;
import unnamed.ON;
import unnamed.Q50;
import unnamed.RP;
import unnamed.TP;
import unnamed.TU;
import unnamed.VP;
import unnamed.Xv;
import unnamed.dz;
import unnamed.hz;
import unnamed.iz;
import unnamed.nz;
import unnamed.pa0;
import unnamed.wP;
import unnamed.zx;

public final class EncInterceptor implements iz {

    @Override
    public TP intercept(hz chain) {

        nz.r(chain, "chain");
        NN realChain = (NN) chain;
        I1 origReq = realChain.e;
        Ax url = (Ax) origReq.b;
        wP body = (wP) origReq.e;
        FF mediaTypeOrNull = body != null ? body.b() : null;
        String mt = mediaTypeOrNull != null ? mediaTypeOrNull.a : null;
        if (mt == null) {
            mt = "";
        }
        // Only backend API calls are encrypted; multipart uploads pass through unchanged
        if (!LU.T(url.d, "dramas-api.example", false) || !TU.S(url.b(), "/api/", false) || LU.T(mt, "multipart", false)) {
            return realChain.b(origReq);
        }
        TP okResp;
        try {
            JSONObject query = new JSONObject();
            for (String name : (Set<String>) url.h()) {
                nz.r(name, "name");
                List namesAndValues = url.g;
                String value = null;
                if (namesAndValues != null) {
                    dz safeCastToIntProgression = pa0.T(pa0.W(0, namesAndValues.size()), 2);
                    int first = safeCastToIntProgression.q;
                    int last = safeCastToIntProgression.r;
                    int step = safeCastToIntProgression.s;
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
                J9 buf = new J9();
                body.c(buf);
                bodyStr = buf.M();
            }
            String plain = new JSONObject()
                    .put("m", (String) origReq.c)
                    .put("q", query)
                    .put("b", bodyStr)
                    .toString();
            nz.q(plain, "toString(...)");


            Crypto crypto = Crypto.INSTANCE;
            Crypto.Sealed s = crypto.seal(plain);

            // The query string moves into the envelope, so it is dropped from the URL
            zx builder = url.f();
            builder.i = null;
            Ax httpUrl = builder.a();
            Gg req = origReq.k();
            req.t = httpUrl;
            String envelope = s.getEnvelope();
            Pattern typeSubtype = FF.d;
            String templateStr = "application/json; charset=utf-8";
            FF jsonType = Q50.m(templateStr);
            req.l("POST", Xv.u(envelope, jsonType));
            req.k("X-Enc", "1");

            I1 encReq = req.d();

            TP encResp = realChain.b(encReq);
            VP outer = encResp.w;
            if (outer == null) {
                return encResp;
            }

            FF ct = outer.g();
            byte[] bytes = outer.a();
            try {
                bytes = crypto.openBytes(new String(bytes, Bb.a), s.getKey());
            } catch (Exception e) {
                // Not an encrypted envelope: keep the body as received
            }

            RP responseBuilder = encResp.p();
            FF bodyType = ct;
            if (bodyType == null) {
                Pattern subtypePattern = FF.d;
                bodyType = Q50.m("application/json; charset=utf-8");
            }

            nz.r(bytes, "<this>");

            J9 newResponseBody = new J9();
            newResponseBody.Q(bytes);
            responseBuilder.g = new ON(bodyType, (long) bytes.length, newResponseBody, 1);
            okResp = responseBuilder.a();
        } catch (Exception e) {
            okResp = realChain.b(origReq);
        }

        return okResp;
    }

}
