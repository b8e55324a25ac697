package typeref;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * An object of this type can capture and subsequently expose generic type
 * information of (generic) classes in a type-safe way.
 *
 * Consider for example a generic type hierarchy for json deserialization.
 *
 * An experienced programmer will quickly notice that the following code block
 * will not work as intended:
 *
 *     public <T> T json2object(String json, Class<T> ofType) {...}
 *
 *     class Response<T> { }
 *
 *     Response<User> response = json2object(jsonString, Response.class);
 *
 * This will capture the response object as "Response<Object>" and NOT as
 * "Response<User>".
 *
 * This is where type capturing comes in.
 *
 *     public <T> T json2object(String json, TypeCapture<T> ofCapture) {
 *         return gson.fromJson(json, ofCapture.type);
 *     }
 *
 *     ...
 *
 *     TypeCapture<Response<User>> cap = new TypeCapture<>(){};
 *     Response<User> response = json2object(jsonString, cap);
 *
 * This will correctly capture the generic type.
 *
 * @param <T> the captured type
 */
public class TypeCapture<T> {

    public final Class<? super T> rawType;
    public final Type type;
    public final int cachedHash;

    public TypeCapture() {
        // The runtime class's direct superclass must be parameterized, so this only works from a
        // subclass such as the anonymous one in the class comment.
        Type superclass = getClass().getGenericSuperclass();
        // A direct or raw subclass reports a plain Class here, and without this check the cast
        // below would fail with a ClassCastException.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the first type argument is captured. Canonicalizing lets equals and hashCode agree
        // across different Type implementations of the same type.
        this.type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        // Computed once from the canonical type. Equal captures have equal types and so equal
        // hashes.
        this.cachedHash = type.hashCode();
    }

    /**
     * This can be used to create a {@link TypeCapture} object based on a
     * provided type.
     */
    public TypeCapture(Type type) {
        Objects.requireNonNull(type);

        // Same canonicalization as the no-argument constructor, so both ways of building a capture
        // compare equal for the same type.
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    /**
     * Two captures are equal when their captured types are equal.
     */
    @Override
    public final boolean equals(Object other) {
        // Only the captured type is compared; rawType is derived from it and adds nothing.
        return other instanceof TypeCapture && $Gson$Types.equals(type, ((TypeCapture<?>) other).type);
    }

    /**
     * Equivalent to {@code type.hashCode()}.
     */
    @Override
    public final int hashCode() {
        return this.cachedHash;
    }

    /**
     * Human-readable string representation of the captured generic type.
     */
    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
