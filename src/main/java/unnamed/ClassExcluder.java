/*
 * Gson type adapter factory that gives non-static anonymous and local classes an
 * ExclusionTypeAdapter set to skip both directions, and returns null for every other type so Gson
 * moves on to its other factories. For those other types it first walks the serialization list and
 * then the deserialization list. INSTANCE holds two empty lists, so on it that walk finds nothing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ClassExcluder implements TypeAdapterFactory, Cloneable {
    public List serializationExclusions;
    public List deserializationExclusions;

    public static final ClassExcluder INSTANCE;

    static {
        ClassExcluder classExcluder = new ClassExcluder();
        classExcluder.serializationExclusions = Collections.emptyList();
        classExcluder.deserializationExclusions = Collections.emptyList();
        INSTANCE = classExcluder;
    }

    // 8 is Modifier.STATIC: only non-static anonymous or local classes match.
    public static boolean isAnonymousOrLocal(Class cls) {
        // Enum constants that have a body are anonymous subclasses, and the Enum check keeps them
        // from matching.
        return !Enum.class.isAssignableFrom(cls) && (cls.getModifiers() & 8) == 0 &&
                (cls.isAnonymousClass() || cls.isLocalClass());
    }

    @Override
    public final TypeAdapter create(final Gson gson, final TypeToken typeToken) {
        Class<?> rawType = typeToken.getRawType();
        boolean isAnonymousOrLocal = isAnonymousOrLocal(rawType);
        boolean skipSerialize;
        if (!isAnonymousOrLocal) {
            applyExclusionStrategies(true);
            skipSerialize = false;
        } else {
            skipSerialize = true;
        }
        boolean skipDeserialize;
        if (!isAnonymousOrLocal) {
            applyExclusionStrategies(false);
            skipDeserialize = false;
        } else {
            skipDeserialize = true;
        }
        // Both flags come from the same test, so they are either both true or both false. False
        // means this factory supplies no adapter.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        }
        return new ExclusionTypeAdapter(this, skipDeserialize, skipSerialize, gson, typeToken);
    }

    // Any registered exclusion strategy ends in an exception.
    public final void applyExclusionStrategies(boolean serialize) {
        Iterator iterator = (serialize ? serializationExclusions : deserializationExclusions).iterator();
        if (iterator.hasNext()) {
            WindowHelper.rejectExclusion(iterator.next());
            throw null;
        }
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone copies field references only, so the clone shares both exclusion lists
            // with this object.
            return (ClassExcluder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
