package shop.bragateam.dramas.net;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.Vc;
import unnamed.nz;
import unnamed.rv;

public final class ApiKt {

    public static final List<Title> parseCatalog(String json) {

        nz.r(json, "json");
        Type type = new TypeToken<Map<String, ? extends Title>>() {
        }.getType();
        Object obj = new rv().c(json, TypeToken.get(type));
        nz.q(obj, "fromJson(...)");
        Map map = (Map) obj;
        Iterable iterable = map.entrySet();
        ArrayList arrayList = new ArrayList(Vc.S(iterable, 10));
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
