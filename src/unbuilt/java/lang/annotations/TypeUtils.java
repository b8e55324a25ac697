/*
 * Static helpers for unrelated tasks: layout bounds over LayoutCoordinates, cancelling a channel,
 * building resolver contexts, reading a Reader into a string and a recursive type test. As an
 * ObjectConstructor it returns a new empty ConcurrentHashMap on each construct(). The two bounds
 * helpers share findRootNode. That helper climbs R() parents and then the NodeCoordinator t links
 * to reach the topmost node, and both helpers call that root's E with the node and true.
 */
package lang.annotations;

import annotated.Annotations;

import builtins.StandardNames;

import com.google.gson.internal.ObjectConstructor;

import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;
import descriptors.DeclarationDescriptor;
import descriptors.TextStyleData;
import descriptors.TypeParameterDescriptor;

import descriptorutil.DescriptorUtilsKt;

import geometry.Rect;

import inline.InlineClassesUtilsKt;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.concurrent.ConcurrentHashMap;

import layout.LayoutCoordinates;

import node.NodeCoordinator;

import stdlib.Lazy;
import stdlib.LazyKt;
import stdlib.LazyThreadSafetyMode;

import structure.JavaTypeParameterListOwner;

import types.KotlinType;

import typeutil.TypeUtilsKt;

public final class TypeUtils implements ObjectConstructor {
    /**
     * With no parent the node is its own root: the result starts at the origin and takes its size
     * from e().
     */
    public static final Rect boundsInRoot(LayoutCoordinates coordinates) {
        LayoutCoordinates parent = coordinates.R();
        if (parent != null) {
            // Measured from the root, not the parent, so nested nodes get root bounds too.
            return findRootNode(coordinates).E(coordinates, true);
        }
        // e() packs the size in a long, width in the high 32 bits and height in the low 32; for
        // example, e() of 0x0000006400000032 gives Rect(0, 0, 100, 50).
        return new Rect(0.0f, 0.0f, (int)(coordinates.e() >> 32), (int)(coordinates.e() & 0xFFFFFFFFL));
    }

    /**
     * Bounds of the node relative to the root, clipped to the root's size and
     * mapped through the root's position transform.
     */
    public static final Rect clippedBounds(NodeCoordinator receiver) {
        // Root width and height are unpacked from e() the same way as in boundsInRoot, high half
        // first.
        LayoutCoordinates node = findRootNode(receiver);
        float width = (int) (node.e() >> 32);
        float height = (int) (node.e() & 0xFFFFFFFFL);
        Rect roots = node.E(receiver, true);
        float left = roots.a;
        // Each edge is clamped into the root's size: with width 100, a left of -20 becomes 0 and a
        // right of 130 becomes 100.
        if (left < 0f) {
            left = 0f;
        }
        if (left > width) {
            left = width;
        }

        float top = roots.b;
        if (top < 0f) {
            top = 0f;
        }
        if (top > height) {
            top = height;
        }

        float right = roots.c;
        if (right < 0f) {
            right = 0f;
        }
        if (right > width) {
            right = width;
        }

        float bottom = roots.d;
        if (bottom < 0f) {
            bottom = 0f;
        }
        if (bottom > height) {
            bottom = height;
        }

        // When clamping leaves no width or no height, Rect.e is returned and no corner is mapped.
        if (left == right || top == bottom) {
            return Rect.e;
        }

        // Each corner is packed with x's float bits in the high 32 bits and y's in the low 32;
        // masking y with 0xFFFFFFFFL keeps a negative y's sign extension from overwriting x.
        long topLeft = node.C((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xFFFFFFFFL);
        long topRight = node.C((long) Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(top) & 0xFFFFFFFFL);
        long bottomRight = node.C((long) Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(bottom) & 0xFFFFFFFFL);
        long bottomLeft = node.C((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(bottom) & 0xFFFFFFFFL);

        // Unpacking reverses the packing: the high half gives x and the low half gives y.
        float topLeftX = Float.intBitsToFloat((int) (topLeft >> 32));
        float topRightX = Float.intBitsToFloat((int) (topRight >> 32));
        float bottomLeftX = Float.intBitsToFloat((int) (bottomLeft >> 32));
        float bottomRightX = Float.intBitsToFloat((int) (bottomRight >> 32));
        // Taking the min and max over all four mapped corners gives a box that contains them in
        // whatever order C places them.
        float clippedLeft = Math.min(topLeftX, Math.min(topRightX, Math.min(bottomLeftX, bottomRightX)));
        float clippedRight = Math.max(topLeftX, Math.max(topRightX, Math.max(bottomLeftX, bottomRightX)));

        float topLeftY = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL));
        float topRightY = Float.intBitsToFloat((int) (topRight & 0xFFFFFFFFL));
        float bottomLeftY = Float.intBitsToFloat((int) (bottomLeft & 0xFFFFFFFFL));
        float bottomRightY = Float.intBitsToFloat((int) (bottomRight & 0xFFFFFFFFL));
        float clippedTop = Math.min(topLeftY, Math.min(topRightY, Math.min(bottomLeftY, bottomRightY)));
        float clippedBottom = Math.max(topLeftY, Math.max(topRightY, Math.max(bottomLeftY, bottomRightY)));

        return new Rect(clippedLeft, clippedTop, clippedRight, clippedBottom);
    }

    public static final void cancelChannel(io.ktor.utils.io.f_2 channel) {
        // Each call creates a new IOException with a fixed message.
        channel.a(new IOException("Channel was cancelled"));
    }

    /**
     * Returns a non-null node for any non-null input, since only the last non-null node, or a
     * coordinator reached from it, is returned.
     */
    public static final LayoutCoordinates findRootNode(LayoutCoordinates node) {
        do {
            // previous keeps the last non-null node, because node becomes null once the top is
            // passed.
            var previous = node;
            node = node.R();
            if (node == null) {
                var coordinator =
                        previous instanceof NodeCoordinator ? (NodeCoordinator) previous : null;
                if (coordinator == null) {
                    return previous;
                }

                // Follow the wrapping coordinators up to the outermost one.
                var outermost = coordinator;
                for (var nextNode = coordinator.t; nextNode != null; nextNode = nextNode.t) {
                    outermost = nextNode;
                }

                return outermost;
            }
        } while (true);
    }

    /**
     * Child context whose default type qualifiers are computed lazily from the
     * declaration's annotations. Bit 2 of {@code flags} drops the type
     * parameter owner, keeping the parent's type parameter resolver.
     */
    public static LazyJavaResolverContext lazyContext(LazyJavaResolverContext c, DeclarationDescriptor x,
                                                      JavaTypeParameterListOwner typeParamResolver, int flags
    ) {
        // For example, flags of 2 or 3 clear the owner, while 0 or 1 keep it.
        if ((flags & 2) != 0) {
            typeParamResolver = null;
        }
        // The annotation provider is wrapped in a Lazy rather than called, so annotations are not
        // computed when the context is built.
        Lazy additionalAnnotations = LazyKt.a(LazyThreadSafetyMode.NONE, new JavaTypeAnnotationProvider(c, x));

        TypeParameterResolver resolver
                       = typeParamResolver != null
                ? new LazyJavaTypeParameterResolver(c, x, typeParamResolver, 0) : c.b;
        // c.a is carried over from the parent unchanged; only the resolver and the annotation
        // source differ.
        return new LazyJavaResolverContext(c.a, resolver, additionalAnnotations);
    }

    public static final boolean isTopLevel(TextStyleData descriptor) {
        return descriptor.c() == null;
    }

    /**
     * The reader is neither closed nor reset here, so the caller keeps ownership of it.
     */
    public static final String readText(Reader reader) throws IOException {
        var writer = new StringWriter();
        char[] buffer = new char[8192];

        // read returns -1 at end of input, ending the loop; an IOException from read propagates
        // and the text gathered so far is discarded.
        for (int n = reader.read(buffer); n >= 0; n = reader.read(buffer)) {
            writer.write(buffer, 0, n);
        }

        return writer.toString();
    }

    /**
     * With nothing to add, c itself is returned and no context is allocated; otherwise c.a and c.b
     * are kept and only the annotation source is replaced.
     */
    public static final LazyJavaResolverContext withAdditionalAnnotations(LazyJavaResolverContext c, Annotations additionalAnnotations) {
        return additionalAnnotations.isEmpty() ? c : new LazyJavaResolverContext(c.a, c.b,
                LazyKt.a(LazyThreadSafetyMode.NONE, new TypeAnnotationProvider(c, additionalAnnotations)));
    }

    /**
     * True when the type's classifier passes the inline class checks, or when
     * it is a type parameter whose upper bound does.
     */
    public static final boolean isSerializableType(KotlinType type) {
        ClassifierDescriptor classDescriptor = type.T0().o();
        // && binds before ||, so the branch is entered when the classifier is null, or when it
        // fails InlineClassesUtilsKt.b or f or its DescriptorUtilsKt.g value equals
        // StandardNames.h, and InlineClassesUtilsKt.h(type) is false at the same time.
        if (classDescriptor == null
                || (!InlineClassesUtilsKt.b(classDescriptor) || !InlineClassesUtilsKt.f(classDescriptor)
                        || DescriptorUtilsKt.g((ClassDescriptor) classDescriptor).equals(StandardNames.h))
                && !InlineClassesUtilsKt.h(type)) {
            // A null classifier fails the instanceof test, so the method returns false for it.
            ClassifierDescriptor classifier = type.T0().o();
            TypeParameterDescriptor typeDescriptor =
                    classifier instanceof TypeParameterDescriptor ? (TypeParameterDescriptor) classifier : null;
            // Recurses on the type TypeUtilsKt.f gives for the type parameter; the chain stops at
            // the first type whose classifier is not a TypeParameterDescriptor.
            if (typeDescriptor == null || !isSerializableType(TypeUtilsKt.f(typeDescriptor))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Each call returns a new empty map, so results never share state.
     */
    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }
}
