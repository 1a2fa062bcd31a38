/*
 * Holds a chat-list entry with a world number, a flags value and an index, each stored scaled by
 * an integer multiplier. Setters multiply the incoming value by one constant, and getters multiply
 * the stored field by a different one. A world value above zero counts as active or in-world. The
 * class also carries static helpers that read bits 7 to 13 of a mouse-entity tag, take a
 * ConfigBlock grid's width, and rewind a ListCursor.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import net.runelite.api.ChatPlayer;

public class WorldPlayer extends NameEntry implements ChatPlayer {
   public int worldId;
   static final long serialVersionUID = -3932672073523589310L;
   public int index;
   public int flags;

   public boolean isActive() {
      // isActive, hasPosition and isInWorld apply this same positive-world test.
      return worldId * 372329187 > 0;
   }

   /**
    * The tile y (bits 7 to 13) of the tag of the entry-th entity under the mouse.
    */
   static int tagY(int entry, int guard) {
      return (int)(ViewportMouse.entityTags[entry] >>> 7 & 127L);
   }

   public static int getWidth(ConfigBlock buffers) {
      // Width is the length of the first grid row, so grid needs at least one row.
      return buffers.grid[0].length;
   }

   /**
    * Writes x into the world field and y into flags, each scaled; setCords and setCoordsAlt do the
    * same.
    */
   void setPosition(int x, int y, int dummy) {
      try {
         this.worldId = -890484021 * x;
         this.flags = y * -642570687;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "to.ba(" + ')');
      }
   }

   public int getLevel(int dummy) {
      try {
         return worldId * 372329187;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "to.bh(" + ')');
      }
   }

   public boolean isInWorld(int dummy) {
      try {
         boolean result;
         if (worldId * 372329187 > 0) {
            if (dummy == 939764361) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "to.bg(" + ')');
      }
   }

   void setCords(int x, int y) {
      this.worldId = -890484021 * x;
      this.flags = y * -642570687;
   }

   public static boolean checkEntity(SSLSocket entity) {
      return entity == null ? entity.getWantClientAuth() : false;
   }

   @Override
   public int getWorld() {
      return worldId * 372329187;
   }

   void setCoordsAlt(int x, int y) {
      this.worldId = -890484021 * x;
      this.flags = y * -642570687;
   }

   public static void resetCursor(ListCursor cursor) {
      if (cursor == null) {
         cursor.init();
      } else {
         // Restarts at the node after the first bucket's head, sets the bucket index to 1, and
         // clears the current entry.
         cursor.position = cursor.list.buckets[0].next;
         cursor.index = 1;
         cursor.current = null;
      }

   }

   public int getRawX() {
      return this.worldId * 372329187;
   }

   public int getIndex() {
      return index * 1073770257;
   }

   WorldPlayer() {
      this.worldId = 890484021;
   }

   public int getRawY() {
      return this.flags * -1604326975;
   }

   public boolean hasPosition() {
      return worldId * 372329187 > 0;
   }

   public static int getFlagBits(int slot, int dummy) {
      try {
         // Same extraction as tagY: shifts right 7 bits and keeps 7 bits, giving 0 to 127.
         return (int)(ViewportMouse.entityTags[slot] >>> 7 & 127L);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "to.ac(" + ')');
      }
   }
}
