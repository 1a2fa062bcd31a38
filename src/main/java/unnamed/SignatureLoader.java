package unnamed;

import java.io.IOException;

public class SignatureLoader {
   static final int MODE_A = 2;
   public static final int MODE_B = 103;
   public static final int MAX_ATTEMPTS = 1000000;

   SignatureLoader() throws Throwable {
      throw new Error();
   }

   /**
    * Always writes exactly 24 bytes. It uses client.keyBlock if that is set; otherwise it reads
    * signatureFile from offset 0.
    */
   static void writeKeyBlock(Buffer3 var0, int var1) {
      try {
         if(client.keyBlock != null) {
            if(var1 <= -1034429550) {
               return;
            }

            var0.putBytes(client.keyBlock, 0, client.keyBlock.length, (byte)-25);
         } else {
            byte[] var2 = new byte[24];

            try {
               GameState.randomAccess.seek(0L);
               BufferedRandomAccess.readFullyStatic(GameState.randomAccess, var2, (byte)29);

               int var3;
               for(var3 = 0; var3 < 24; ++var3) {
                  if(var1 <= -1034429550) {
                     throw new IllegalStateException();
                  }

                  if(var2[var3] != 0) {
                     if(var1 <= -1034429550) {
                        throw new IllegalStateException();
                     }
                     break;
                  }
               }

               // A block with no nonzero byte counts as unreadable. Throwing here routes it to the
               // same fallback as a failed read.
               if(var3 >= 24) {
                  if(var1 <= -1034429550) {
                     throw new IllegalStateException();
                  }

                  throw new IOException();
               }
            } catch (Exception var5) {
               // Any failure overwrites the whole buffer with -1, so partly read bytes are never
               // written.
               for(int var4 = 0; var4 < 24; ++var4) {
                  if(var1 <= -1034429550) {
                     throw new IllegalStateException();
                  }

                  var2[var4] = -1;
               }
            }

            byte[] var6 = var2;
            var0.putBytes(var6, 0, var6.length, (byte)-71);
         }

      } catch (RuntimeException var7) {
         throw Mode3.wrapError(var7, "mh.ph(" + ')');
      }
   }
}
