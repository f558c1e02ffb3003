/*
 * Derives a byte stream of the requested length from an input and a key. By default the input is
 * split into two halves, each half backs its own digest, each digest expands the key through
 * deriveWithDigest, and the two streams are XORed byte by byte. When Defaults.useReflection is
 * set, the work goes instead to transformReflective in mode 0, which loads its classes and methods
 * by decoded names. Reflective failures reach the caller as CryptoException.
 */
package app.crash;

import java.lang.reflect.Method;

public class DualHalfCipher {
   // Splits the input into two (possibly overlapping) halves, derives a stream from each and XORs them together.
   public static byte[] transformSplit(byte[] input, byte[] key, int length) throws CryptoException {
      if (Defaults.useReflection) {
         return transformReflective(input, key, length, 0);
      } else {
         int inputLength = input.length;
         // Rounding up lets the halves overlap on odd lengths: for 5 bytes each half holds 3, the
         // first taking bytes 0 to 2 and the second bytes 2 to 4, so byte 2 is in both; even
         // lengths split with no overlap.
         int halfLength = (int)Math.ceil((double)inputLength / 2.0);
         byte[] firstHalf = new byte[halfLength];
         byte[] secondHalf = new byte[halfLength];
         System.arraycopy(input, 0, firstHalf, 0, halfLength);
         System.arraycopy(input, inputLength - halfLength, secondHalf, 0, halfLength);
         FirstHalfCipher firstCipher = new FirstHalfCipher(firstHalf);
         SecondHalfCipher secondCipher = new SecondHalfCipher(secondHalf);
         byte[] firstStream = deriveWithDigest(firstCipher, key, length);
         byte[] secondStream = deriveWithDigest(secondCipher, key, length);
         // Both streams come out exactly length bytes long, so indexing secondStream by the first
         // stream's length stays in bounds.
         byte[] result = new byte[firstStream.length];

         for(int i = 0; i < result.length; ++i) {
            result[i] = (byte)(firstStream[i] ^ secondStream[i]);
         }

         return result;
      }
   }

   // Iteratively digests the seed and the seed-prefixed buffer until the requested length is filled.
   public static byte[] deriveWithDigest(Digest digest, byte[] seed, int length) throws CryptoException {
      byte[] output = new byte[length];
      // The first bitLength/8 bytes of the buffer are reserved for each chained digest value, and
      // the original seed sits after them for the whole loop.
      int offset = digest.bitLength / 8;
      byte[] buffer = new byte[offset + seed.length];
      System.arraycopy(seed, 0, buffer, offset, seed.length);
      int position = 0;

      int chunk;
      // Each pass hashes the previous chain value to get the next one, then emits the hash of that
      // value followed by the seed; with a 256-bit digest and length 40, the passes emit 32 bytes
      // and then 8. A length of zero skips the loop and returns an empty array.
      for(byte[] previous = seed; length > 0; length -= chunk) {
         // Cloning gives the chain value its own array before it is copied into the buffer's
         // prefix.
         seed = (byte[])digest.digest(previous).clone();
         System.arraycopy(seed, 0, buffer, 0, seed.length);
         previous = (byte[])digest.digest(buffer).clone();
         chunk = Math.min(previous.length, length);
         System.arraycopy(previous, 0, output, position, chunk);
         position += chunk;
         previous = seed;
      }

      return output;
   }

   // Performs the derivation through reflectively loaded classes; the mode selects the variant used.
   public static byte[] transformReflective(byte[] input, byte[] key, int length, int mode) throws CryptoException {
      byte[] output = new byte[length];

      try {
         Class targetClass = Class.forName(StringDecoder.decode("", 64, 55, 111));
         Object target = targetClass.getConstructor().newInstance();
         Class providerClass = Class.forName(StringDecoder.decode("", 119, 36, 25));
         Class parameterClass = Class.forName(StringDecoder.decode("", 155, 50, 58));
         Class byteArrayArrayClass = byte[][].class;
         Class byteArrayClass = byte[].class;
         Method initMethod = targetClass.getDeclaredMethod(StringDecoder.decode("", 205, 19, 74), new Class[]{parameterClass});
         Object source = new Object();
         Method createMethod;
         // Mode 0 reads a static field directly, while modes 1 and 2 pass the first or second enum
         // constant to a variant method on a static base object.
         if (mode == 0) {
            source = providerClass.getDeclaredField(StringDecoder.decode("", 224, 6, 93)).get((Object)null);
            Class factoryClass = Class.forName(StringDecoder.decode("", 230, 57, 38));
            createMethod = factoryClass.getMethod(StringDecoder.decode("", 287, 5, 34), byteArrayClass, String.class, byteArrayArrayClass);
         } else {
            Object base = providerClass.getDeclaredField(StringDecoder.decode("", 292, 6, 10)).get((Object)null);
            Class enumClass = Class.forName(StringDecoder.decode("", 298, 43, 33));
            Class[] variantTypes = new Class[]{enumClass};
            Object[] variants = variantTypes[0].getEnumConstants();
            Class factoryClass = Class.forName(StringDecoder.decode("", 341, 64, 65));
            Method variantMethod = factoryClass.getMethod(StringDecoder.decode("", 405, 7, 58), variantTypes);
            createMethod = factoryClass.getMethod(StringDecoder.decode("", 412, 5, 13), byteArrayClass, String.class, byteArrayArrayClass);
            if (mode == 1) {
               source = variantMethod.invoke(base, variants[0]);
            } else if (mode == 2) {
               source = variantMethod.invoke(base, variants[1]);
            }
         }

         // The key is passed as the only element of a byte-array array, with an empty string as
         // the middle argument.
         Object result = initMethod.invoke(target, createMethod.invoke(source, input, "", new byte[][]{key}));
         // The invoked method receives output and fills it in place, so the returned array always
         // has the requested length.
         Class.forName(StringDecoder.decode("", 417, 37, 110)).getMethod(StringDecoder.decode("", 454, 13, 94), byteArrayClass).invoke(result, new Object[]{output});
         return output;
      } catch (Exception e) {
         // Only the exception message is carried over, not the original exception.
         throw new CryptoException(e.getMessage());
      }
   }
}
