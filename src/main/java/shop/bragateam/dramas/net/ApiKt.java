/*
 * Turns a JSON object keyed by slug into a list of Title values, writing each key back onto its
 * Title through setSlug.
 */
package shop.bragateam.dramas.net;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class ApiKt {

    public static final List<Title> parseCatalog(String json) {

        Intrinsics.checkNotNullParameter(json, "json");
        // The anonymous TypeToken subclass captures the generic Map<String, Title> type, so Gson
        // builds Title objects for the values instead of plain maps.
        Type type = new TypeToken<Map<String, ? extends Title>>() {
        }.getType();
        Object obj = new Gson().fromJson(json, TypeToken.get(type));
        // Input that parses to null, such as the text null, fails this check with an exception.
        Intrinsics.checkNotNullExpressionValue(obj, "fromJson(...)");
        Map map = (Map) obj;
        Iterable iterable = map.entrySet();
        // The list is presized to the entry count and follows Gson's map order, so
        // {"a":{...},"b":{...}} gives titles with slugs a and then b.
        ArrayList arrayList = new ArrayList(map.size());
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // The map key is the title's slug
            String key = (String) entry.getKey();
            Title value = (Title) entry.getValue();
            value.setSlug(key);
            arrayList.add(value);
        }
        return arrayList;
    }

}
