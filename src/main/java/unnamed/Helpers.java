/*
 * Walks shared collections to clear decoders or to find a pending spawn by position and type. It
 * also queues a one-byte id packet and builds a resource group with an optional sector index.
 */
package unnamed;

public class Helpers {
   public static final int TIMEOUT = 5000;
   static final int PRIORITY = 3;
   public static final int BUFFER_SIZE = 128;
   public static final int NONE = 0;

   /**
    * Holds the synth.audioBuffer monitor for the whole walk, so code synchronizing on that buffer
    * waits until each decoder in synth.clients is cleared.
    */
   public static void flushQueue(SoundSynth synth) {
      synchronized(synth.audioBuffer) {
         for(ArchiveDecoder decoder = (ArchiveDecoder)synth.clients.firstEntry(); decoder != null; decoder = (ArchiveDecoder)synth.clients.nextEntry()) {
            decoder.clearIndexMapChecked(-1332597621);
         }

      }
   }

   /**
    * Returns the first spawn in view.tempQueue whose decoded plane, x, y and type equal valueA to
    * valueD, tested in that order. Returns null when none match. A guard at or above -1035661616
    * makes the first matching field throw IllegalStateException.
    */
   static final PendingSpawn findNode(WorldViewImpl view, int valueA, int valueB, int valueC, int valueD, int guard) {
      try {
         for(PendingSpawn spawn = (PendingSpawn)view.tempQueue.first(); null != spawn; spawn = (PendingSpawn)view.tempQueue.next()) {
            if(valueA == spawn.plane * -1456395569) {
               if(guard >= -1035661616) {
                  throw new IllegalStateException();
               }

               if(valueB == spawn.x * 972494363) {
                  if(guard >= -1035661616) {
                     throw new IllegalStateException();
                  }

                  if(spawn.y * 869135519 == valueC) {
                     if(guard >= -1035661616) {
                        throw new IllegalStateException();
                     }

                     if(valueD == spawn.type * 1766296153) {
                        if(guard >= -1035661616) {
                           throw new IllegalStateException();
                        }

                        return spawn;
                     }
                  }
               }
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "op.ki(" + ')');
      }
   }

   /**
    * A null instance throws NullPointerException from the call in the check. The id goes as one
    * byte into a queued SEND_ID packet.
    */
   public static void sendPacketId(client instance, int id) {
      if(null == instance) {
         instance.setPlayerId(id);
      }

      PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.SEND_ID, client.packetWriter.callback, 177798770);
      packet.buffer.putByte(id, -1440588809);
      client.packetWriter.queueMessage(packet, (byte) -6);
   }

   /**
    * A non-null instance changes nothing; a null one throws NullPointerException.
    */
   public static void resetCameraFp(client instance) {
      if(null == instance) {
         instance.getCameraFpX();
      }
   }

   Helpers() throws Throwable {
      throw new Error();
   }

   /**
    * With GameState.dataFile null the group gets a null sector index. Otherwise index also selects
    * an entry of MapRegionSetting.layers and must lie within it.
    */
   static ResourceGroup createRenderable(int index, boolean first, boolean second, boolean third, boolean fourth, int unusedArg) {
      try {
         SectorIndex sectorIndex = null;
         if(null != GameState.dataFile) {
            sectorIndex = new SectorIndex(index, GameState.dataFile, MapRegionSetting.layers[index], 1000000);
         }

         return new ResourceGroup(sectorIndex, ClientHolder.sharedClient, ModeType.pool, index, first, second, third, fourth, false);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "op.hr(" + ')');
      }
   }
}
