/*
 * Declares abstract conversions between an object and byte arrays, with static helpers that
 * normalise a value into a byte array and that write shared indices into an outgoing packet. The
 * four asByteArray variants follow one rule set and differ only in the constant passed on. Null
 * stays null, and a byte array is returned as is or copied on request. A Bytes instance supplies
 * its own bytes through toBytesKeyed, and any other type is rejected.
 */
package unnamed;

public abstract class Bytes {
   static final int VERSION = 1;
   static final int MAX_SIZE = 100;

   abstract byte[] encodeBytes();

   abstract void decodeInto(byte[] data);

   abstract void writeBytes(byte[] data, int key);

   /**
    * The copy flag matters only for raw arrays. A Bytes argument converts the same way under
    * either flag, and any other type throws IllegalArgumentException.
    */
   public static byte[] asByteArray(Object value, boolean copy) {
      if(null == value) {
         return null;
      } else if(value instanceof byte[]) {
         byte[] bytes = (byte[])value;
         if(copy) {
            return Compressor.copyBytes(bytes, 1607354165);
         } else {
            return bytes;
         }
      } else if(value instanceof Bytes) {
         return ((Bytes)value).toBytesKeyed(800435855);
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * A null flags argument fails with NullPointerException from the call inside the check.
    * Otherwise the result comes from computeFlagBits with the scaled midMask, the three flags and
    * 65280.
    */
   public static boolean checkAndSend(BitFlags2 flags, boolean first, boolean second, boolean third) {
      if(null == flags) {
         flags.getNegatedValue();
      }

      return flags.computeFlagBits(28489459 * flags.midMask, first, second, third, 65280);
   }

   /**
    * Writes sixteen ints into packet.buffer: the index of fifteen shared objects, each times the
    * same constant, then a zero. The order and the write method of each call fix the byte layout,
    * so moving or swapping a line changes what is sent.
    */
   static void writeVarps(PooledBuffer packet, int unusedArg) {
      try {
         Buffer3.putIntStaticB(packet.buffer, -1375450129 * CanvasWrapper.renderer.index, (byte) 47);
         Buffer3.putIntStaticB(packet.buffer, -1375450129 * NamedTimestampSetting.sharedStore.index, (byte) 26);
         Buffer3.putIntStaticB(packet.buffer, Mode.pendingQueue.index * -1375450129, (byte) 83);
         Buffer3.putIntStaticB(packet.buffer, ObjectDefinition2.archiveHolder.index * -1375450129, (byte) 78);
         packet.buffer.putIntLE(BitUtil.stream.index * -1375450129, -371286343);
         packet.buffer.putIntReversed(ValueStore.registry.index * -1375450129, -282888438);
         packet.buffer.putIntMix(PlayerList.instance.index * -1375450129, 1700255427);
         packet.buffer.putIntReversed(WorldLoader.logger.index * -1375450129, -1802588439);
         packet.buffer.putIntReversed(-1375450129 * ScriptEventImpl.cachedScriptState.index, 26311041);
         Buffer3.putIntStaticB(packet.buffer, RegionEntry.sharedCache.index * -1375450129, (byte) 19);
         packet.buffer.putIntReversed(-1375450129 * ArrayUtil.sharedValue.index, -407558452);
         Buffer3.putIntStaticB(packet.buffer, ChangeTracker.sharedQueue.index * -1375450129, (byte) 118);
         packet.buffer.putIntMix(ModeType2.pool.index * -1375450129, 99576998);
         packet.buffer.putIntMix(ClientContext.sharedContext.index * -1375450129, -657339553);
         packet.buffer.putIntReversed(-1375450129 * ArchiveDecoder.sharedState.index, -685612644);
         packet.buffer.putIntLE(0, 780215270);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "om.hs(" + ')');
      }
   }

   abstract byte[] readBytes();

   public static byte[] asByteArrayOrNull(Object value, boolean copy) {
      if(null == value) {
         return null;
      } else if(value instanceof byte[]) {
         byte[] bytes = (byte[])value;
         if(copy) {
            return Compressor.copyBytes(bytes, 1647183595);
         } else {
            return bytes;
         }
      } else if(value instanceof Bytes) {
         return ((Bytes)value).toBytesKeyed(578555232);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public static byte[] asByteArrayCopy(Object value, boolean copy) {
      if(null == value) {
         return null;
      } else if(value instanceof byte[]) {
         byte[] bytes = (byte[])value;
         if(copy) {
            return Compressor.copyBytes(bytes, 1937559323);
         } else {
            return bytes;
         }
      } else if(value instanceof Bytes) {
         return ((Bytes)value).toBytesKeyed(1776117481);
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Returns a new array of equal length holding the same bytes. An empty source yields an empty
    * array, and a null source throws NullPointerException at source.length.
    */
   static byte[] copyBytes(byte[] source) {
      int length = source.length;
      byte[] result = new byte[length];
      System.arraycopy(source, 0, result, 0, length);
      return result;
   }

   abstract void loadBytes(byte[] data);

   public static byte[] asByteArrayOpt(Object value, boolean copy) {
      if(null == value) {
         return null;
      } else if(value instanceof byte[]) {
         byte[] bytes = (byte[])value;
         if(copy) {
            return Compressor.copyBytes(bytes, 1775627318);
         } else {
            return bytes;
         }
      } else if(value instanceof Bytes) {
         return ((Bytes)value).toBytesKeyed(224465028);
      } else {
         throw new IllegalArgumentException();
      }
   }

   abstract byte[] toBytes();

   abstract void setBytesKeyed(byte[] data);

   Bytes() {
   }

   /**
    * Every asByteArray variant calls this for Bytes arguments.
    */
   abstract byte[] toBytesKeyed(int key);

   abstract byte[] getBytesAlt();
}
