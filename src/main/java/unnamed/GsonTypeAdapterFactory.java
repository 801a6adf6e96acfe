/*
 * Adapter factory that checks a type token against one kind of type, chosen by its code, and
 * returns a value adapter for it, or null when the token does not match. Code 0 handles arrays.
 * Codes 1 to 5 handle Date, Object, java.sql.Date, Time and Timestamp by exact raw type. Any other
 * code handles enums.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

public final class GsonTypeAdapterFactory implements AdapterFactory {
    public final int factoryType;

    public GsonTypeAdapterFactory(int i) {
        this.factoryType = i;
    }

    @Override
    public final ValueAdapter create(JsonMapper mapper, TypeToken typeToken) {
        switch (this.factoryType) {
            case 0:
                Type type = typeToken.getType();
                boolean z2 = type instanceof GenericArrayType;
                // Both generic array types such as List<String>[] and plain array classes such as
                // int[] pass this check; anything else returns null.
                if (!z2 && (!(type instanceof Class) || !((Class) type).isArray())) {
                    return null;
                }
                // A generic array keeps the type arguments of its component type; a plain array
                // class gives its component class.
                Type genericComponentType = z2 ? ((GenericArrayType) type).getGenericComponentType() : ((Class) type).getComponentType();
                return new ArrayValueAdapter(mapper, mapper.getAdapter(TypeToken.get(genericComponentType)), TraceLog.getRawType(genericComponentType));
            case 1:
                // The raw type must be equal, so subclasses of Date do not match here.
                if (typeToken.getRawType() == Date.class) {
                    return new DateValueAdapter(2);
                }
                return null;
            case 2:
                if (typeToken.getRawType() == Object.class) {
                    return new ObjectValueAdapter(mapper);
                }
                return null;
            case 3:
                if (typeToken.getRawType() == java.sql.Date.class) {
                    return new DateValueAdapter(0);
                }
                return null;
            case 4:
                if (typeToken.getRawType() == Time.class) {
                    return new DateValueAdapter(1);
                }
                return null;
            case 5:
                if (typeToken.getRawType() == Timestamp.class) {
                    mapper.getClass();
                    // Timestamps are handled by wrapping the mapper's adapter for java.util.Date.
                    return new TimestampValueAdapter(mapper.getAdapter(TypeToken.get(Date.class)), 0);
                }
                return null;
            default:
                Class<?> rawType = typeToken.getRawType();
                // Rejects non-enum types and the Enum class itself.
                if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
                    return null;
                }
                // Enum constants with bodies are subclasses; use the declaring enum type.
                if (!rawType.isEnum()) {
                    rawType = rawType.getSuperclass();
                }
                return new EnumValueAdapter(rawType);
        }
    }
}
