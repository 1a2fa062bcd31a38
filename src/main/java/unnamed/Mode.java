/*
 * Fixes four shared Mode instances that each carry one byte code, and adds static helpers for
 * audio buffers, world map menu entries and pooled packet buffers. The int accessors all return
 * that byte widened to int, and the three array methods each build a new array of the four
 * constants. createAudioBuffer fills a buffer taken from handler and registers it in a resampler
 * slot that is run on a scheduled thread. drawLocObjects turns map elements in view into menu
 * entries, and obtainPacket reuses a pooled packet buffer or allocates one.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSocket;

public class Mode implements Codeable {

   public static final Mode MODE_ZERO = new Mode((byte)0);
   public static NodeSource handler;
   public static final Mode MODE_ONE = new Mode((byte)1);
   public static final Mode MODE_NEG_ONE = new Mode((byte)-1);
   public static final Mode MODE_TWO = new Mode((byte)2);
   /**
    * The int accessors sign-extend this byte, so MODE_NEG_ONE reports -1, not 255.
    */
   final byte code;
   static ResourceGroup pendingQueue;
   static ResourceGroup activeQueue;
   static final int MAX_LEVEL = 6;


   public int getCode() {
      return this.code;
   }

   public static void checkHandshake(SSLSocket handshake, HandshakeCompletedListener listener) {
      if(handshake == null) {
         handshake.getWantClientAuth();
      }

   }

   public static void linkNodes(NodeLinker linker, LinkNode first, LinkNode second) {
      if(linker == null) {
         linker.checkLinked();
      }

      linker.link(first, second);
   }

   public int getId() {
      return this.code;
   }

   Mode(byte code) {
      this.code = code;
   }

   /**
    * Returns a new array on each call, ordered ONE, TWO, NEG_ONE, ZERO rather than by code.
    */
   public static Mode[] values() {
      return new Mode[]{MODE_ONE, MODE_TWO, MODE_NEG_ONE, MODE_ZERO};
   }

   public int getValue() {
      return this.code;
   }

   public int getIndex() {
      return this.code;
   }

   /**
    * Builds a buffer for slot index 0 or 1 and returns it; a zero rateScale product throws
    * IllegalStateException, and param 3 throws at most steps.
    */
   public static final AudioBuffer createAudioBuffer(LineOfSight lineOfSight, int index, int size, byte param) {
      try {
         if(AudioBuffer.rateScale * 405979319 == 0) {
            if(param == 3) {
               throw new IllegalStateException();
            }

            throw new IllegalStateException();
         } else {
            // An index outside 0 to 1 falls through to the IllegalArgumentException at the end,
            // which the outer catch wraps.
            if(index >= 0) {
               if(param == 3) {
                  throw new IllegalStateException();
               }

               if(index < 2) {
                  if(size < 512) {
                     if(param == 3) {
                        throw new IllegalStateException();
                     }

                     size = 512;
                  }

                  try {
                     AudioBuffer buffer = handler.getChildAt(-1008109510);
                     int channels;
                     if(Flags.stereo) {
                        if(param == 3) {
                           throw new IllegalStateException();
                        }

                        channels = 2;
                     } else {
                        channels = 1;
                     }

                     // The sample array holds 512 entries per channel, so 1024 in stereo, whatever
                     // size is.
                     buffer.buffer = new int[512 * channels];
                     buffer.bufferStart = size * -624964899;
                     buffer.onInit(1599861933);
                     // The value multiplied in is (size & -2048) + 2048, so size 512 gives 2048
                     // and size 5000 gives 4096 + 2048 = 6144; a product above 32768 replaces the
                     // field with a fixed constant.
                     buffer.bufferCapacity = 1565452373 * ((size & -2048) + 2048);
                     if(buffer.bufferCapacity * 606524669 > 32768) {
                        buffer.bufferCapacity = 1948942336;
                     }

                     buffer.onResize(buffer.bufferCapacity * 606524669, 1626437477);
                     // The resampler and its one-thread scheduler are created only once, when
                     // pendingState's product is positive, and then run every 10 ms from the
                     // start.
                     if(-1016665151 * GameState2.pendingState > 0) {
                        if(param == 3) {
                           throw new IllegalStateException();
                        }

                        if(AudioResampler.sharedCache == null) {
                           if(param == 3) {
                              throw new IllegalStateException();
                           }

                           AudioResampler.sharedCache = new ChatLines();
                           Charset.executor = Executors.newScheduledThreadPool(1);
                           Charset.executor.scheduleAtFixedRate(AudioResampler.sharedCache, 0L, 10L, TimeUnit.MILLISECONDS);
                        }
                     }

                     if(AudioResampler.sharedCache != null) {
                        if(param == 3) {
                           throw new IllegalStateException();
                        }

                        if(null != AudioResampler.sharedCache.buffers[index]) {
                           if(param == 3) {
                              throw new IllegalStateException();
                           }

                           // An occupied slot throws inside the Throwable catch, so the caller
                           // gets a new default AudioBuffer and the existing slot keeps its
                           // buffer.
                           throw new IllegalArgumentException();
                        }

                        AudioResampler.sharedCache.buffers[index] = buffer;
                     }

                     return buffer;
                  } catch (Throwable e) {
                     // Every failure here, including the occupied slot, is reported through
                     // client.reportError and replaced by a new default AudioBuffer.
                     client.reportError(e);
                     return new AudioBuffer();
                  }
               }
            }

            throw new IllegalArgumentException();
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("ke.ao(").append(')').toString());
      }
   }

   public static Mode[] copyValues() {
      return new Mode[]{MODE_ONE, MODE_TWO, MODE_NEG_ONE, MODE_ZERO};
   }

   public static Mode[] listValues() {
      return new Mode[]{MODE_ONE, MODE_TWO, MODE_NEG_ONE, MODE_ZERO};
   }

   public static void drawLocObjects(WorldMap renderer, int viewportX, int viewportY, int viewportW, int viewportH, int clipX, int clipY) {
      if(renderer.elementIndex.isLoaded()) {
         // Spans are the viewport size over zoom, rounded up, and the query box reaches half a
         // span plus one past the centre, so width 100 at zoom 4 gives span 25 and centre - 13 to
         // centre + 13.
         int tileSpanX = (int)Math.ceil(viewportW / renderer.zoom);
         int tileSpanY = (int)Math.ceil(viewportH / renderer.zoom);
         List worldMapElements = renderer.elementIndex.getIconsInAreaChecked(renderer.centerX * 1122195553 - tileSpanX / 2 - 1, renderer.centerY * 1028254043 - tileSpanY / 2 - 1, tileSpanX / 2 + 1 + renderer.centerX * 1122195553, tileSpanY / 2 + renderer.centerY * 1028254043 + 1, viewportX, viewportY, viewportW, viewportH, clipX, clipY, 2044026818);
         if(!worldMapElements.isEmpty()) {
            Iterator it = worldMapElements.iterator();

            boolean drawnElement;
            // The loop stops after the first element that gains at least one menu entry, or when
            // elements run out.
            do {
               if(!it.hasNext()) {
                  return;
               }

               WorldMapElement renderedElementDef = (WorldMapElement)it.next();
               MapElementDefinition definition = MapElementDefinition.getById(renderedElementDef.getTypeId(43009635));
               drawnElement = false;

               // Actions are read from the last opcode slot down to the first, and
               // definition.actions must be at least as long as menuOpcodes.
               for(int i = renderer.menuOpcodes.length - 1; i >= 0; --i) {
                  if(definition.actions[i] != null) {
                     MathUtil3.addMenuEntry(definition.actions[i], definition.label, renderer.menuOpcodes[i], renderedElementDef.getTypeId(43009635), PackedCoord.packPosition(renderedElementDef.position, (byte)1), PackedCoord.packPosition(renderedElementDef.anchor, (byte)1), -1, false, -1, -922005461);
                     drawnElement = true;
                  }
               }
            } while(!drawnElement);

         }
      }
   }

   public static PooledBuffer obtainPacket(int param) {
      try {
         PooledBuffer packetBufferCopy;
         // With an empty pool a new buffer is made, and param 2048513134 throws only here;
         // otherwise poolCount is adjusted and the slot it then selects is reused.
         if(0 == -311784821 * PooledBuffer.poolCount) {
            if(param == 2048513134) {
               throw new IllegalStateException();
            }

            packetBufferCopy = new PooledBuffer();
         } else {
            packetBufferCopy = PooledBuffer.pool[(PooledBuffer.poolCount -= -1091433181) * -311784821];
         }

         // Every buffer returned, pooled or new, gets a null source, type 0 and a new
         // CipheredPacketBuffer of size 5000.
         packetBufferCopy.source = null;
         packetBufferCopy.type = 0;
         packetBufferCopy.buffer = new CipheredPacketBuffer(5000);
         return packetBufferCopy;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("ke.ab(").append(')').toString());
      }
   }

   @Override
   public int getCode(int param) {
      try {
         return this.code;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("ke.ab(").append(')').toString());
      }
   }
}
