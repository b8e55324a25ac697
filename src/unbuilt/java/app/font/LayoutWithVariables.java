/*
 * Holds three maps, variables, themes and layout, and serializes them with kotlinx.serialization.
 * On decoding, element indices are gathered into a bit mask, and the mask constructor replaces an
 * absent variables or themes with the empty map; layout must be present. On encoding, an empty
 * variables or themes is left out unless the encoder asks for defaults, so a round trip restores
 * it as the same empty map. All three elements share the lazily built serializers held by index.
 */
package app.font;

import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyMap;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable
public final class LayoutWithVariables {

    /**
     * variables and themes are never null after mask-based construction when absent, because they
     * fall back to EmptyMap.
     */
    public final Map<String, Object> variables;
    public final Map<String, Object> themes;
    public final Map<String, Object> layout;

    /**
     * serializer() on this object gives the generated serializer, for code that looks it up
     * through the companion.
     */
    public static final Companion Companion = new Companion();

    /**
     * Index 0 serves variables, 1 themes, 2 layout. In PUBLICATION mode several threads may build
     * a serializer at the same time, but only one result is kept for everyone.
     */
    public static final Lazy<KSerializer<Object>>[] lazySerializers;
    // Compose stability flag
    public static final int $stable = 8;

    static {
        Lazy<KSerializer<Object>> lazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ObjectTypeFactoryA());
        Lazy<KSerializer<Object>> lazy2 = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ObjectTypeFactoryB());
        lazySerializers = new Lazy[]{lazy, lazy2, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ObjectTypeFactoryC())};
    }

    /**
     * seenMask records which elements were decoded: 1 variables, 2 themes, 4 layout. For
     * example, mask 5 keeps the given variables and layout, and themes becomes the empty map.
     */
    public LayoutWithVariables(int seenMask, Map variables, Map themes, Map layout) {
        // "layout" (bit 4) is required; missing fields with defaults fall back to an empty map
        if (4 != (seenMask & 4)) {
            bd.h_2.l(seenMask, 4, LayoutWithVariablesSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        if ((seenMask & 1) == 0) {
            this.variables = emptyMap;
        } else {
            this.variables = variables;
        }
        if ((seenMask & 2) == 0) {
            this.themes = emptyMap;
        } else {
            this.themes = themes;
        }
        this.layout = layout;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LayoutWithVariables)) {
            return false;
        }
        LayoutWithVariables other = (LayoutWithVariables) object;
        if (!Intrinsics.areEqual(this.variables, other.variables)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.themes, other.themes)) {
            return false;
        }
        return Intrinsics.areEqual(this.layout, other.layout);
    }

    @Override
    public final int hashCode() {
        // This equals ((variables·31) + themes)·31 + layout. It uses the same three fields as
        // equals, so equal objects hash equally.
        return this.layout.hashCode() + ((this.themes.hashCode() + (this.variables.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "LayoutWithVariables(variables=" + this.variables + ", themes=" + this.themes + ", layout=" + this.layout + ")";
    }

    @jj.d_2
    public static final class LayoutWithVariablesSerializer implements GeneratedSerializer {

        public static final LayoutWithVariablesSerializer INSTANCE = new LayoutWithVariablesSerializer();
        private static final SerialDescriptor descriptor;

        static {
            // The serial name and the element count of 3 must match what was written, or decoding
            // by index will go wrong.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.utsman.composeremote.component.LayoutWithVariables", INSTANCE, 3);
            // true marks the element as optional, which allows it to be missing from the input.
            pluginGeneratedSerialDescriptor.addElement("variables", true);
            pluginGeneratedSerialDescriptor.addElement("themes", true);
            // layout is not optional, which is why the constructor demands bit 4.
            pluginGeneratedSerialDescriptor.addElement("layout", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            Lazy<KSerializer<Object>>[] lazyArr = LayoutWithVariables.lazySerializers;
            // The order must match the element indices in the descriptor.
            return new KSerializer[]{lazyArr[0].getValue(), lazyArr[1].getValue(), lazyArr[2].getValue()};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            Map variables = null;
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
            Lazy<KSerializer<Object>>[] lazyArr = LayoutWithVariables.lazySerializers;
            // This stays 1 until the decoder reports that no elements remain.
            int decoding = 1;
            int seenMask = 0;
            Map layout = null;
            Map themes = null;
            while (decoding != 0) {
                // -1 means no more elements. Elements may arrive in any order, so each index is
                // handled on its own.
                int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
                if (decodeElementIndex == -1) {
                    decoding = 0;
                } else if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex != 2) {
                            // Any index beyond 2 falls outside the three declared elements and
                            // aborts decoding.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        // The previous value is passed in, so a repeated key is handed to the
                        // serializer again. Setting the bit a second time changes nothing.
                        layout = (Map) beginStructure.decodeSerializableElement(descriptor, 2, lazyArr[2].getValue(), layout);
                        seenMask |= 4;
                    } else {
                        themes = (Map) beginStructure.decodeSerializableElement(descriptor, 1, lazyArr[1].getValue(), themes);
                        seenMask |= 2;
                    }
                } else {
                    variables = (Map) beginStructure.decodeSerializableElement(descriptor, 0, lazyArr[0].getValue(), variables);
                    seenMask |= 1;
                }
            }
            // The structure must be closed before the object is built, so that the decoder can
            // finish its checks.
            beginStructure.endStructure(descriptor);
            // Arguments follow constructor order: variables (index 0), themes (1), layout (2).
            return new LayoutWithVariables(seenMask, variables, themes, layout);
        }

        @Override
        public final void serialize(Encoder encoder, Object obj) {
            LayoutWithVariables value = (LayoutWithVariables) obj;
            Intrinsics.checkNotNullParameter(value, "value");
            Map variablesValue = value.variables;
            Map themesValue = value.themes;
            SerialDescriptor descriptor = LayoutWithVariablesSerializer.descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
            Lazy<KSerializer<Object>>[] lazyArr = LayoutWithVariables.lazySerializers;
            // Suppose variables is empty and the encoder does not force defaults. Element 0 is
            // skipped, the decoder later sees no index 0, and the mask lacks bit 1, so the
            // constructor puts the empty map back.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(variablesValue, EmptyMap.INSTANCE)) {
                compositeEncoder.encodeSerializableElement(descriptor, 0, lazyArr[0].getValue(), variablesValue);
            }

            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(themesValue, EmptyMap.INSTANCE)) {
                compositeEncoder.encodeSerializableElement(descriptor, 1, lazyArr[1].getValue(), themesValue);
            }

            // layout is written unconditionally, because decoding treats it as required.
            compositeEncoder.encodeSerializableElement(descriptor, 2, lazyArr[2].getValue(), value.layout);
            compositeEncoder.endStructure(descriptor);
        }

    }

    public static final class Companion {

        public final KSerializer<LayoutWithVariables> serializer() {
            return LayoutWithVariablesSerializer.INSTANCE;
        }
    }
}
