/*
 * A serializable GenericArrayType whose component type is canonicalized by CoroutineUtils at
 * construction. Equality against any GenericArrayType goes through CoroutineUtils.typesEqual, the
 * hash is the component type's hash, and the text form appends [] to the rendered component name.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        // A null component type throws NullPointerException here, before canonicalization.
        Objects.requireNonNull(type);
        this.componentType = CoroutineUtils.canonicalize(type);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof GenericArrayType) && CoroutineUtils.typesEqual(this, (GenericArrayType) obj);
    }

    @Override
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public final int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public final String toString() {
        return CoroutineUtils.typeToString(this.componentType) + "[]";
    }

}
