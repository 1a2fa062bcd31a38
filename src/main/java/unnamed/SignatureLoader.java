/*
 * Writes a key block into a Buffer3. When client.keyBlock is set it is written as is; otherwise 24
 * bytes are read from the start of GameState.randomAccess. When that read fails or returns only
 * zeros, all 24 bytes are replaced with -1 before writing.
 */
package unnamed;

import java.io.IOException;

public class SignatureLoader {
   static final int MODE_A = 2;
   public static final int MODE_B = 103;
   public static final int MAX_ATTEMPTS = 1000000;

   SignatureLoader() throws Throwable {
      throw new Error();
   }

   static void writeKeyBlock(Buffer3 buffer, int guard) {
      try {
         if(client.keyBlock != null) {
            // With a guard at or below this bound, nothing is written at all when keyBlock is set.
            if(guard <= -1034429550) {
               return;
            }

            buffer.putBytes(client.keyBlock, 0, client.keyBlock.length, (byte)-25);
         } else {
            byte[] block = new byte[24];

            try {
               // Seeking to 0 first means the block is always read from the start, whatever
               // position earlier access left.
               GameState.randomAccess.seek(0L);
               BufferedRandomAccess.readFullyStatic(GameState.randomAccess, block, (byte)29);

               int index;
               for(index = 0; index < 24; ++index) {
                  if(guard <= -1034429550) {
                     throw new IllegalStateException();
                  }

                  if(block[index] != 0) {
                     if(guard <= -1034429550) {
                        throw new IllegalStateException();
                     }
                     break;
                  }
               }

               // index reaches 24 only when every byte was zero; the IOException thrown then lands
               // in the catch below and is handled like a failed read.
               if(index >= 24) {
                  if(guard <= -1034429550) {
                     throw new IllegalStateException();
                  }

                  throw new IOException();
               }
            } catch (Exception e) {
               // A read that fails partway may have filled only some bytes, so this loop
               // overwrites all 24 with -1 and no partial data is written.
               for(int i = 0; i < 24; ++i) {
                  if(guard <= -1034429550) {
                     throw new IllegalStateException();
                  }

                  block[i] = -1;
               }
            }

            buffer.putBytes(block, 0, block.length, (byte)-71);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "mh.ph(" + ')');
      }
   }
}
