/*
 * Serializes android.util.SizeF values only through Bundle-backed encoders and decoders, reading
 * and writing the value under the key they carry. Any other encoder or decoder is reported as a
 * mismatch through SerializationFailures, named with the descriptor's serial name.
 */
package unnamed;

import android.os.Bundle;
import android.util.SizeF;

public final class SizeFSerializer implements Serializer {
    public static final SizeFSerializer INSTANCE = new SizeFSerializer();
    /**
     * Descriptor with no element descriptors, named after the platform class; the same instance is
     * returned by getDescriptor and used in mismatch messages.
     */
    public static final SerialDescriptorImpl DESCRIPTOR = CompositionHelper.buildDescriptor("android.util.SizeF", new SerialDescriptor[0]);

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        if (decoder instanceof BundleDecoder) {
            BundleDecoder bundleDecoder = (BundleDecoder) decoder;
            Bundle bundle = bundleDecoder.bundle;
            String key = bundleDecoder.key;
            // Throws NullPointerException for a null key before the bundle is read.
            key.getClass();
            SizeF sizeF = bundle.getSizeF(key);
            if (sizeF != null) {
                return sizeF;
            }
            // A missing or null entry under the key is reported as a missing key.
            MissingFields.throwMissingKey(key);
            throw null;
        }
        SerializationFailures.fail(SerializationErrors.decoderMismatch(DESCRIPTOR.serialName, decoder));
        return null;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        SizeF sizeF = (SizeF) value;
        // Rejects a null value with NullPointerException before the encoder type is checked.
        sizeF.getClass();
        if (encoder instanceof BundleEncoder) {
            BundleEncoder bundleEncoder = (BundleEncoder) encoder;
            Bundle bundle = bundleEncoder.bundle;
            String key = bundleEncoder.key;
            key.getClass();
            bundle.putSizeF(key, sizeF);
            return;
        }
        SerializationFailures.fail(SerializationErrors.encoderMismatch(DESCRIPTOR.serialName, encoder));
    }
}
