/*
 * Decodes map region tile data from a byte buffer into per-plane arrays of underlay ids, overlay
 * ids, overlay shapes, overlay orientations and location object lists, and tracks whether a region
 * has been loaded. The load methods fetch a file from an Archive, pass it to the abstract
 * decodeBody that a subclass supplies, and only then set both loaded and ready. The clear methods
 * null those five arrays and reset both flags, so the next load fetches the file again. The tile
 * readers take one flag byte per tile, which selects a short form or a full form, and must be
 * called in the same order the bytes were written. The class also holds static helpers: a
 * menu-action permission check, a locale-aware case-insensitive string comparison, a comparator
 * adapter and a cache initializer.
 */
package unnamed;

import java.util.LinkedList;

/**
 * Subclasses supply decodeHeader, decodeBody, decodeOverlays and decodeUnderlays; of these, this
 * class itself calls only decodeBody, from its three load methods.
 */
public abstract class MapRegionLoader {
   int size;
   int baseX;
   int sizeX;
   int sizeY;
   /**
    * Indexed [plane][x][y]; the tile readers write underlays only at plane 0.
    */
   short[][][] underlays;
   /**
    * Indexed [layer][x][y]. The full tile readers need at least as many layers as the overlay
    * count read from the stream, and the short form writes layer 0 only.
    */
   short[][][] overlays;
   /**
    * Upper six bits of an overlay's shape byte; for example, byte 23 stores shape 5.
    */
   byte[][][] shapes;
   /**
    * Low two bits of the same shape byte, so 0 to 3; byte 23 stores orientation 3.
    */
   byte[][][] orientations;
   /**
    * Indexed [plane][x][y]. Each cell holds an array sized by the count read from the stream, and
    * it keeps its previous value when that count is 0.
    */
   Compressor[][][][] locObjects;
   int identity;
   int revision;
   /**
    * Stored scaled; the load methods multiply it, and fileId, by a fixed constant before passing
    * them to getFile.
    */
   int archiveKey = 696574769;
   int fileId = 1892410837;
   /**
    * Set together with ready after a successful decode and cleared together with it by the clear
    * methods; isLoaded and isReady both require both flags.
    */
   boolean loaded;
   boolean ready;

   MapRegionLoader() {
      this.loaded = false;
      this.ready = false;
      new LinkedList();
   }

   /**
    * Reads a tile's flag byte and dispatches on it. A value of 0 means nothing more is stored for
    * this tile, so only that one byte is consumed. If bit 0 is set, the short form follows: an
    * optional overlay short, then the underlay short. Otherwise the full form follows, with
    * overlay layers and location lists.
    */
   void readTile(int x, int y, Buffer3 buf) {
      int planeMask = Buffer3.readUnsignedByteStatic(buf, (byte)5);
      if(planeMask != 0) {
         if(0 != (planeMask & 1)) {
            this.readTileSimpleData(x, y, buf, planeMask, -1546635483);
         } else {
            // The byte passed here is not 8, so readTileChecked decodes the whole tile rather than
            // stopping early.
            this.readTileChecked(x, y, buf, planeMask, (byte)-91);
         }

      }
   }

   /**
    * Short form. Bit 1 of planeMask says an overlay id comes before the underlay id: mask 3 reads
    * two shorts (overlay, then underlay), and mask 1 reads one. Both values go to plane 0 at (x,
    * y).
    */
   void readTileSimpleData(int x, int y, Buffer3 buf, int planeMask, int guard) {
      try {
         boolean hasOverlay = (planeMask & 2) != 0;
         if(hasOverlay) {
            // Each caller in this class passes -1546635483, so this throw is not reached from
            // them.
            if(guard != -1546635483) {
               throw new IllegalStateException();
            }

            this.overlays[0][x][y] = (short)buf.readUShortAlt(1839738836);
         }

         this.underlays[0][x][y] = (short)buf.readUShortAlt(1053222457);
      } catch (RuntimeException e) {
         // Any runtime failure, such as an index beyond the arrays' bounds, is rethrown wrapped by
         // Mode3.wrapError with a label for this method.
         throw Mode3.wrapError(e, "lm.bi(" + ')');
      }
   }

   public static int getRevisionOf(MapRegionLoader loader, byte guard) {
      if(loader == null) {
         return loader.getIdentityOf(guard);
      } else {
         try {
            return loader.revision * 1371372753;
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lm.bo(" + ')');
         }
      }
   }

   int getRevisionValue() {
      return 2038605916 * this.revision;
   }

   int getSizeOf(int guard) {
      try {
         return 1571400723 * this.size;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lm.be(" + ')');
      }
   }

   /**
    * Fetches and decodes the region once; when isLoaded already reports true, nothing is read. If
    * the archive returns null, both flags stay false, so a later call tries again.
    */
   void loadFromArchive(Archive arch) {
      if(!this.isLoaded(1719414289)) {
         byte[] data = arch.getFile(this.archiveKey * 285764143, -1451109245 * this.fileId, -2076403399);
         if(data != null) {
            Buffer3 buffer = new Buffer3(data);
            this.decodeBody(buffer, -1787881357);
            // The flags are set only after decodeBody returns, so a decode that throws never
            // leaves the region marked as loaded.
            this.loaded = true;
            this.ready = true;
         }
      }
   }

   public static void clearDataRef(MapRegionLoader loader) {
      if(loader == null) {
         loader.getSize();
      }

      // Dropping the arrays and both flags makes isLoaded false, so the next load call fetches and
      // decodes the file again.
      loader.underlays = (short[][][])null;
      loader.overlays = (short[][][])null;
      loader.shapes = (byte[][][])null;
      loader.orientations = (byte[][][])null;
      loader.locObjects = (Compressor[][][][])null;
      loader.loaded = false;
      loader.ready = false;
   }

   int getIdentity() {
      return 1571400723 * this.identity;
   }

   int getRevisionCopy() {
      return 1371372753 * this.revision;
   }

   void clearDataAlt() {
      this.underlays = (short[][][])null;
      this.overlays = (short[][][])null;
      this.shapes = (byte[][][])null;
      this.orientations = (byte[][][])null;
      this.locObjects = (Compressor[][][][])null;
      this.loaded = false;
      this.ready = false;
   }

   abstract void decodeOverlays(Buffer3 buf);

   abstract void decodeUnderlays(Buffer3 buf);

   public static void clearDataOf(MapRegionLoader loader, byte guard) {
      if(loader == null) {
         loader.clearDataFlags(guard);
      }

      try {
         loader.underlays = (short[][][])null;
         loader.overlays = (short[][][])null;
         loader.shapes = (byte[][][])null;
         loader.orientations = (byte[][][])null;
         loader.locObjects = (Compressor[][][][])null;
         loader.loaded = false;
         loader.ready = false;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lm.bj(" + ')');
      }
   }

   void clearDataFlags(byte guard) {
      try {
         this.overlays = (short[][][])null;
         this.underlays = (short[][][])null;
         this.shapes = (byte[][][])null;
         this.orientations = (byte[][][])null;
         this.locObjects = (Compressor[][][][])null;
         this.loaded = false;
         this.ready = false;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lm.bj(" + ')');
      }
   }

   /**
    * Same short-form read as readTileSimpleData, but without its guard check or exception
    * wrapping. When bit 1 is set, the overlay short comes before the underlay short.
    */
   void readTileShort(int x, int y, Buffer3 buf, int planeMask) {
      boolean hasOverlay = (planeMask & 2) != 0;
      if(hasOverlay) {
         this.overlays[0][x][y] = (short)buf.readUShortAlt(878845269);
      }

      this.underlays[0][x][y] = (short)buf.readUShortAlt(1556360763);
   }

   abstract void decodeHeader(Buffer3 buf);

   /**
    * Unlike isLoaded, this takes no guard argument and has no path that throws.
    */
   boolean isReady() {
      return this.loaded && this.ready;
   }

   void clearData() {
      this.underlays = (short[][][])null;
      this.overlays = (short[][][])null;
      this.shapes = (byte[][][])null;
      this.orientations = (byte[][][])null;
      this.locObjects = (Compressor[][][][])null;
      this.loaded = false;
      this.ready = false;
   }

   /**
    * Same fetch-then-decode sequence as loadFromArchive, including the retry on a later call when
    * the archive returns null.
    */
   void loadFromCache(Archive arch) {
      if(!this.isLoaded(860140235)) {
         byte[] data = arch.getFile(this.archiveKey * 285764143, -1451109245 * this.fileId, 404956323);
         if(data != null) {
            Buffer3 buffer = new Buffer3(data);
            this.decodeBody(buffer, -1394278032);
            this.loaded = true;
            this.ready = true;
         }
      }
   }

   /**
    * Same dispatch as readTile; the byte passed to readTileChecked is not 8, so the tile is
    * decoded fully.
    */
   void readTileSimple(int x, int y, Buffer3 buf) {
      int planeMask = Buffer3.readUnsignedByteStatic(buf, (byte)5);
      if(planeMask != 0) {
         if(0 != (planeMask & 1)) {
            this.readTileSimpleData(x, y, buf, planeMask, -1546635483);
         } else {
            this.readTileChecked(x, y, buf, planeMask, (byte)54);
         }

      }
   }

   /**
    * Works like loadFromArchive, except that when guard is 346121259 or less it returns after the
    * fetch without decoding, leaving both flags false.
    */
   void loadFromStore(Archive arch, int guard) {
      try {
         if(!this.isLoaded(-788992662)) {
            byte[] data = arch.getFile(this.archiveKey * 285764143, -1451109245 * this.fileId, -390293443);
            if(data != null) {
               if(guard <= 346121259) {
                  return;
               }

               Buffer3 buffer = new Buffer3(data);
               this.decodeBody(buffer, -1513260144);
               this.loaded = true;
               this.ready = true;
            }
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lm.ae(" + ')');
      }
   }

   abstract void decodeBody(Buffer3 buf, int guard);

   /**
    * Full form. Bits 3 and 4 of planeMask give the number of planes with location lists, bit 1
    * says overlay layers follow, and bit 2 says location lists follow. For example, mask 30 is
    * binary 11110: bit 0 is clear, overlays and locations are present, and planeCount is 1 + ((30
    * >> 3) & 3) = 4. The underlay short is read first and stored at plane 0.
    */
   void readTileData(int x, int y, Buffer3 buf, int planeMask) {
      // Shift binds tighter than &, so this is (planeMask >> 3) & 3, giving 1 to 4 planes.
      int planeCount = 1 + (3 & planeMask >> 3);
      boolean hasOverlays = 0 != (planeMask & 2);
      boolean hasLocs = 0 != (planeMask & 4);
      this.underlays[0][x][y] = (short)buf.readUShortAlt(596002036);
      if(hasOverlays) {
         // One count byte comes first, then for each layer a short id and, only when that id is
         // nonzero, a shape byte. A zero id consumes no shape byte and leaves that layer's cells
         // unchanged.
         int overlayCount = Buffer3.readUnsignedByteStatic(buf, (byte)5);

         for(int layer = 0; layer < overlayCount; ++layer) {
            int overlayId = buf.readUShortAlt(1951809423);
            if(overlayId != 0) {
               this.overlays[layer][x][y] = (short)overlayId;
               int shapeInfo = Buffer3.readUnsignedByteStatic(buf, (byte)5);
               // Shape byte 23 (binary 10111) splits into shape 5 and orientation 3.
               this.shapes[layer][x][y] = (byte)(shapeInfo >> 2);
               this.orientations[layer][x][y] = (byte)(shapeInfo & 3);
            }
         }
      }

      if(hasLocs) {
         for(int plane = 0; plane < planeCount; ++plane) {
            // Each plane starts with a count byte; a count of 0 reads nothing more for that plane
            // and leaves the previous array in locObjects in place.
            int locCount = Buffer3.readUnsignedByteStatic(buf, (byte)5);
            if(locCount != 0) {
               Compressor[] locs = this.locObjects[plane][x][y] = new Compressor[locCount];

               for(int i = 0; i < locCount; ++i) {
                  // Each entry is a nullable smart-encoded id followed by one info byte. The info
                  // byte's upper bits and its low two bits become the Compressor's second and
                  // third arguments.
                  int objId = buf.readSmartNullable(-1676081691);
                  int locInfo = Buffer3.readUnsignedByteStatic(buf, (byte)5);
                  locs[i] = new Compressor(objId, locInfo >> 2, locInfo & 3);
               }
            }
         }
      }

   }

   /**
    * Reads the same byte layout as readTileData, in the same order, into the same arrays.
    */
   void readTileDataWide(int x, int y, Buffer3 buf, int planeMask) {
      int planeCount = 1 + (3 & planeMask >> 3);
      boolean hasOverlays = 0 != (planeMask & 2);
      boolean hasLocs = 0 != (planeMask & 4);
      this.underlays[0][x][y] = (short)buf.readUShortAlt(557128467);
      if(hasOverlays) {
         int overlayCount = Buffer3.readUnsignedByteStatic(buf, (byte)5);

         for(int layer = 0; layer < overlayCount; ++layer) {
            int overlayId = buf.readUShortAlt(546443168);
            if(overlayId != 0) {
               this.overlays[layer][x][y] = (short)overlayId;
               int shapeInfo = Buffer3.readUnsignedByteStatic(buf, (byte)5);
               this.shapes[layer][x][y] = (byte)(shapeInfo >> 2);
               this.orientations[layer][x][y] = (byte)(shapeInfo & 3);
            }
         }
      }

      if(hasLocs) {
         for(int plane = 0; plane < planeCount; ++plane) {
            int locCount = Buffer3.readUnsignedByteStatic(buf, (byte)5);
            if(locCount != 0) {
               Compressor[] locs = this.locObjects[plane][x][y] = new Compressor[locCount];

               for(int i = 0; i < locCount; ++i) {
                  int objId = buf.readSmartNullable(-1329473167);
                  int locInfo = Buffer3.readUnsignedByteStatic(buf, (byte)5);
                  locs[i] = new Compressor(objId, locInfo >> 2, locInfo & 3);
               }
            }
         }
      }

   }

   /**
    * Full-form reader used by the tile dispatchers, with the same layout as readTileData. A guard
    * of 8 makes it return or throw before or during the reads; each caller in this class passes a
    * different value. Runtime failures, such as an overlay count larger than the number of overlay
    * layers, are wrapped by Mode3.wrapError.
    */
   void readTileChecked(int x, int y, Buffer3 buf, int planeMask, byte guard) {
      try {
         int planeCount = 1 + (planeMask >> 3 & 3);
         boolean hasOverlays = (planeMask & 2) != 0;
         if(hasOverlays && guard == 8) {
            return;
         }

         boolean hasLocs = 0 != (planeMask & 4);
         if(hasLocs && guard == 8) {
            throw new IllegalStateException();
         }

         this.underlays[0][x][y] = (short)buf.readUShortAlt(1723826543);
         if(hasOverlays) {
            if(guard == 8) {
               return;
            }

            int overlayCount = Buffer3.readUnsignedByteStatic(buf, (byte)5);

            for(int layer = 0; layer < overlayCount; ++layer) {
               if(guard == 8) {
                  throw new IllegalStateException();
               }

               int overlayId = buf.readUShortAlt(1404922325);
               if(overlayId != 0) {
                  this.overlays[layer][x][y] = (short)overlayId;
                  int shapeInfo = Buffer3.readUnsignedByteStatic(buf, (byte)5);
                  this.shapes[layer][x][y] = (byte)(shapeInfo >> 2);
                  this.orientations[layer][x][y] = (byte)(shapeInfo & 3);
               }
            }
         }

         if(hasLocs) {
            if(guard == 8) {
               throw new IllegalStateException();
            }

            for(int plane = 0; plane < planeCount; ++plane) {
               int locCount = Buffer3.readUnsignedByteStatic(buf, (byte)5);
               if(locCount == 0) {
                  if(guard == 8) {
                     throw new IllegalStateException();
                  }
               } else {
                  Compressor[] locs = this.locObjects[plane][x][y] = new Compressor[locCount];

                  for(int i = 0; i < locCount; ++i) {
                     if(guard == 8) {
                        return;
                     }

                     int objId = buf.readSmartNullable(-1663029284);
                     int locInfo = Buffer3.readUnsignedByteStatic(buf, (byte)5);
                     locs[i] = new Compressor(objId, locInfo >> 2, locInfo & 3);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lm.bw(" + ')');
      }
   }

   /**
    * Static form of readTileData acting on the given loader, with the same byte layout and the
    * same writes.
    */
   public static void readTileDataOf(MapRegionLoader loader, int x, int y, Buffer3 buf, int planeMask) {
      if(loader == null) {
         loader.getRevisionCopy();
      }

      int planeCount = 1 + (3 & planeMask >> 3);
      boolean hasOverlays = 0 != (planeMask & 2);
      boolean hasLocs = 0 != (planeMask & 4);
      loader.underlays[0][x][y] = (short)buf.readUShortAlt(2140845741);
      if(hasOverlays) {
         int overlayCount = Buffer3.readUnsignedByteStatic(buf, (byte)5);

         for(int layer = 0; layer < overlayCount; ++layer) {
            int overlayId = buf.readUShortAlt(397644305);
            if(overlayId != 0) {
               loader.overlays[layer][x][y] = (short)overlayId;
               int shapeInfo = Buffer3.readUnsignedByteStatic(buf, (byte)5);
               loader.shapes[layer][x][y] = (byte)(shapeInfo >> 2);
               loader.orientations[layer][x][y] = (byte)(shapeInfo & 3);
            }
         }
      }

      if(hasLocs) {
         for(int plane = 0; plane < planeCount; ++plane) {
            int locCount = Buffer3.readUnsignedByteStatic(buf, (byte)5);
            if(locCount != 0) {
               Compressor[] locs = loader.locObjects[plane][x][y] = new Compressor[locCount];

               for(int i = 0; i < locCount; ++i) {
                  int objId = buf.readSmartNullable(-1026547582);
                  int locInfo = Buffer3.readUnsignedByteStatic(buf, (byte)5);
                  locs[i] = new Compressor(objId, locInfo >> 2, locInfo & 3);
               }
            }
         }
      }

   }

   /**
    * Same dispatch as readTile; the byte passed on is not 8, so full-form tiles are decoded
    * completely.
    */
   void readTileMaybe(int x, int y, Buffer3 buf) {
      int planeMask = Buffer3.readUnsignedByteStatic(buf, (byte)5);
      if(planeMask != 0) {
         if(0 != (planeMask & 1)) {
            this.readTileSimpleData(x, y, buf, planeMask, -1546635483);
         } else {
            this.readTileChecked(x, y, buf, planeMask, (byte)-14);
         }

      }
   }

   public static void clearDataNullable(MapRegionLoader loader) {
      if(loader == null) {
         loader.clearData();
      } else {
         // Resets the same five arrays and two flags as clearData.
         loader.underlays = (short[][][])null;
         loader.overlays = (short[][][])null;
         loader.shapes = (byte[][][])null;
         loader.orientations = (byte[][][])null;
         loader.locObjects = (Compressor[][][][])null;
         loader.loaded = false;
         loader.ready = false;
      }
   }

   int getRevision() {
      return 1371372753 * this.revision;
   }

   /**
    * Returns the size field multiplied by a fixed constant; getSizeOf, and getIdentity on the
    * identity field, use the same constant.
    */
   int getSize() {
      return 1571400723 * this.size;
   }

   /**
    * Same dispatch as readTile, but after the flag byte is read, any guard other than -729969503
    * throws when the tile is empty or in short form. The full form is entered without that check.
    */
   void readTileOrThrow(int x, int y, Buffer3 buf, int guard) {
      try {
         int planeMask = Buffer3.readUnsignedByteStatic(buf, (byte)5);
         if(planeMask == 0) {
            if(guard != -729969503) {
               throw new IllegalStateException();
            }

            return;
         }

         if(0 != (planeMask & 1)) {
            if(guard != -729969503) {
               throw new IllegalStateException();
            }

            this.readTileSimpleData(x, y, buf, planeMask, -1546635483);
         } else {
            this.readTileChecked(x, y, buf, planeMask, (byte)16);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lm.bn(" + ')');
      }
   }

   /**
    * Replaces ItemContainerState.cache with a fresh NodeHashTable of 32, dropping whatever the
    * previous table held; the guard argument is not read.
    */
   static void initBuffer(int guard) {
      try {
         ItemContainerState.cache = new NodeHashTable(32);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lm.ah(" + ')');
      }
   }

   /**
    * Adapts an Object-based comparison to OrderComparator.compareWith; both arguments must be
    * CellSize instances, or the cast throws ClassCastException.
    */
   public static int compareKeys(OrderComparator comparator, Object first, Object second) {
      if(comparator == null) {
         comparator.referenceEquals(first);
      }

      return OrderComparator.compareWith(comparator, (CellSize)first, (CellSize)second, -1967285615);
   }

   /**
    * Decides whether a menu opcode may run in a world view by testing that view's zone flags for
    * each opcode group. Any failing group check returns false, and opcodes that belong to no group
    * return true.
    */
   static boolean isMenuActionAllowed(int viewId, int opcode, byte guard) {
      try {
         // Opcodes of 2000 and above are shifted down by 2000 and checked as their base action;
         // for example, 2003 is checked as 3.
         if(opcode >= 2000) {
            if(guard == 3) {
               throw new IllegalStateException();
            }

            opcode -= 2000;
         }

         // Each check below passes this flag object the same three values: a constant true,
         // whether viewId is -1, and whether viewId is the client's current view.
         BitFlags2 permissions = client.worldViews.getZone(viewId, (byte)-27);
         boolean noView = viewId == -1;
         if(noView && guard == 3) {
            throw new IllegalStateException();
         }

         boolean isCurrentView = 1276664445 * client.worldViewId == viewId;
         if(isCurrentView && guard == 3) {
            throw new IllegalStateException();
         }

         boolean enabled = true;
         boolean objectAction;
         // Opcodes 1 to 6 and 1001 form one group, tested with matchesFlagsC.
         if(opcode == 1) {
            objectAction = true;
         } else {
            if(guard == 3) {
               throw new IllegalStateException();
            }

            objectAction = opcode == 2 || opcode >= 3 && opcode <= 6 || opcode == 1001;
         }

         if(objectAction) {
            if(guard == 3) {
               throw new IllegalStateException();
            }

            if(!permissions.matchesFlagsC(enabled, noView, isCurrentView, 985574739)) {
               return false;
            }
         }

         // Ground-item opcodes are recognised by MenuOpcodes.isGroundItemAction rather than listed
         // here.
         if(MenuOpcodes.isGroundItemAction(opcode, 2084845139) && !permissions.matchesFlagsD(enabled, noView, isCurrentView, -614602003)) {
            return false;
         }

         // Opcodes 7 to 13 share one check, while 14, 15 and 44 to 51 share another; 1002, 1003
         // and 1004 each have their own.
         if((opcode == 7 || opcode == 8 || opcode >= 9 && opcode <= 13) && !permissions.matchesFlagsI(enabled, noView, isCurrentView, (byte)1)) {
            return false;
         }

         if((opcode == 14 || opcode == 15 || opcode >= 44 && opcode <= 51) && !permissions.matchesFlagsF(enabled, noView, isCurrentView, (byte)0)) {
            return false;
         }

         if(opcode == 1002 && !permissions.matchesFlagsG(enabled, noView, isCurrentView, (byte)62)) {
            return false;
         }

         if(opcode == 1004 && !permissions.matchesFlagsH(enabled, noView, isCurrentView, 1436388473)) {
            return false;
         }

         if(opcode == 1003 && !permissions.matchesFlagsK(enabled, noView, isCurrentView, (byte)16)) {
            return false;
         }

         return true;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lm.md(" + ')');
      }
   }

   public static void readTileDataInto(MapRegionLoader loader, int x, int y, Buffer3 buf, int planeMask) {
      if(loader == null) {
         loader.getRevisionValue();
      }

      int planeCount = 1 + (3 & planeMask >> 3);
      boolean hasOverlays = 0 != (planeMask & 2);
      boolean hasLocs = 0 != (planeMask & 4);
      loader.underlays[0][x][y] = (short)buf.readUShortAlt(145298984);
      if(hasOverlays) {
         int overlayCount = Buffer3.readUnsignedByteStatic(buf, (byte)5);

         for(int layer = 0; layer < overlayCount; ++layer) {
            int overlayId = buf.readUShortAlt(-307398359);
            if(overlayId != 0) {
               loader.overlays[layer][x][y] = (short)overlayId;
               int shapeInfo = Buffer3.readUnsignedByteStatic(buf, (byte)5);
               loader.shapes[layer][x][y] = (byte)(shapeInfo >> 2);
               loader.orientations[layer][x][y] = (byte)(shapeInfo & 3);
            }
         }
      }

      if(hasLocs) {
         for(int plane = 0; plane < planeCount; ++plane) {
            int locCount = Buffer3.readUnsignedByteStatic(buf, (byte)5);
            if(locCount != 0) {
               Compressor[] locs = loader.locObjects[plane][x][y] = new Compressor[locCount];

               for(int i = 0; i < locCount; ++i) {
                  int objId = buf.readSmartNullable(-1327123057);
                  int locInfo = Buffer3.readUnsignedByteStatic(buf, (byte)5);
                  locs[i] = new Compressor(objId, locInfo >> 2, locInfo & 3);
               }
            }
         }
      }

   }

   int getIdentityOf(byte guard) {
      try {
         return this.identity * 1371372753;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lm.bo(" + ')');
      }
   }

   /**
    * Compares two sequences for sorting in three tiers. The first tier compares letters after
    * ligature expansion and diacritic folding, ignoring case. On a tie, the raw characters are
    * compared position by position ignoring case (from the end when direction is
    * CameraState2.REVERSE), then the lengths, then the raw characters exactly. Letter differences
    * are ranked by WorldMapRegionView.charCaseIndex, not by char code.
    */
   public static int compareIgnoreCase(CharSequence seqA, CharSequence seqB, CameraState2 direction, int guard) {
      try {
         int lenA = seqA.length();
         int lenB = seqB.length();
         int ja = 0;
         int jb = 0;
         // extraA and extraB hold the second letter of a ligature just read, to be compared on the
         // next round before the index advances; 0 means nothing is queued.
         int extraA = 0;
         int extraB = 0;

         while(true) {
            // Subtracting the queued letter's code stops a sequence from counting as finished
            // while a letter is still pending. For A = "Æ" after one read, ja is 1 and extraA is
            // 69, so 1 - 69 < 1 and the loop continues.
            if(ja - extraA >= lenA && jb - extraB >= lenB) {
               if(guard >= 2140922250) {
                  throw new IllegalStateException();
               }

               // Reached only when the folded comparison found no difference, for example "Ab"
               // against "ab"; the tie is then broken using the raw characters.
               int min = Math.min(lenA, lenB);

               for(int k = 0; k < min; ++k) {
                  int ia;
                  int ib;
                  if(CameraState2.REVERSE == direction) {
                     if(guard >= 2140922250) {
                        throw new IllegalStateException();
                     }

                     ia = lenA - 1 - k;
                     ib = lenB - 1 - k;
                  } else {
                     ib = k;
                     ia = k;
                  }

                  char charA = seqA.charAt(ia);
                  char charB = seqB.charAt(ib);
                  if(charB != charA) {
                     if(guard >= 2140922250) {
                        throw new IllegalStateException();
                     }

                     // Characters that are equal after upper-casing count as the same here; only a
                     // pair that also differs in lower case decides the order.
                     if(Character.toUpperCase(charA) != Character.toUpperCase(charB)) {
                        if(guard >= 2140922250) {
                           throw new IllegalStateException();
                        }

                        char lowerA = Character.toLowerCase(charA);
                        char lowerB = Character.toLowerCase(charB);
                        if(lowerB != lowerA) {
                           if(guard >= 2140922250) {
                              throw new IllegalStateException();
                           }

                           return WorldMapRegionView.charCaseIndex(lowerA, direction, (byte)-76) - WorldMapRegionView.charCaseIndex(lowerB, direction, (byte)59);
                        }
                     }
                  }
               }

               // When the letters match but the lengths differ, the shorter sequence sorts first;
               // lengths 3 and 5 give -2.
               int lengthDiff = lenA - lenB;
               if(lengthDiff != 0) {
                  if(guard >= 2140922250) {
                     throw new IllegalStateException();
                  }

                  return lengthDiff;
               }

               // The last tier compares exact characters from the start, whatever the direction.
               // The first differing pair decides through charCaseIndex, and with no differing
               // pair the result is 0.
               for(int k = 0; k < min; ++k) {
                  if(guard >= 2140922250) {
                     throw new IllegalStateException();
                  }

                  char charA = seqA.charAt(k);
                  char charB = seqB.charAt(k);
                  if(charA != charB) {
                     if(guard >= 2140922250) {
                        throw new IllegalStateException();
                     }

                     return WorldMapRegionView.charCaseIndex(charA, direction, (byte)44) - WorldMapRegionView.charCaseIndex(charB, direction, (byte)-56);
                  }
               }

               return 0;
            }

            // A has run out while B still has letters, so A sorts first; the next check handles
            // the mirror case.
            if(ja - extraA >= lenA) {
               if(guard >= 2140922250) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            if(jb - extraB >= lenB) {
               if(guard >= 2140922250) {
                  throw new IllegalStateException();
               }

               return 1;
            }

            char charA;
            // A queued ligature letter is used before the next character is read from the
            // sequence.
            if(0 != extraA) {
               if(guard >= 2140922250) {
                  throw new IllegalStateException();
               }

               charA = (char)extraA;
               extraA = 0;
            } else {
               charA = seqA.charAt(ja);
               ++ja;
            }

            char charB;
            if(0 != extraB) {
               charB = (char)extraB;
               extraB = 0;
            } else {
               charB = seqB.charAt(jb);
               ++jb;
            }

            //hard coded latin characters char compare
            if(charA == '\u00c6') {
               if(guard >= 2140922250) {
                  throw new IllegalStateException();
               }

               // Æ, æ, Œ and œ queue E or e, and ß queues s. The ligature's own character is
               // compared in this round and its second letter in the next.
               extraA = 69;
            } else if('\u00e6' == charA) {
               if(guard >= 2140922250) {
                  throw new IllegalStateException();
               }

               extraA = 101;
            } else if(charA == '\u00df') {
               extraA = 115;
            } else if('\u0152' == charA) {
               if(guard >= 2140922250) {
                  throw new IllegalStateException();
               }

               extraA = 69;
            } else if(charA == '\u0153') {
               if(guard >= 2140922250) {
                  throw new IllegalStateException();
               }

               extraA = 101;
            } else {
               extraA = 0;
            }

            if(charB == '\u00c6') {
               extraB = 69;
            } else if(charB == '\u00e6') {
               if(guard >= 2140922250) {
                  throw new IllegalStateException();
               }

               extraB = 101;
            } else if(charB == '\u00df') {
               if(guard >= 2140922250) {
                  throw new IllegalStateException();
               }

               extraB = 115;
            } else if(charB == '\u0152') {
               if(guard >= 2140922250) {
                  throw new IllegalStateException();
               }

               extraB = 69;
            } else if(charB == '\u0153') {
               extraB = 101;
            } else {
               extraB = 0;
            }

            // Both characters are folded by DeferredTask.stripDiacritics for the given direction
            // and then compared ignoring case; a pair that is equal after folding moves on to the
            // next round.
            char foldedA = DeferredTask.stripDiacritics(charA, direction, (byte)3);
            char foldedB = DeferredTask.stripDiacritics(charB, direction, (byte)3);
            if(foldedB != foldedA && Character.toUpperCase(foldedA) != Character.toUpperCase(foldedB)) {
               char lowerA = Character.toLowerCase(foldedA);
               char lowerB = Character.toLowerCase(foldedB);
               if(lowerA != lowerB) {
                  if(guard >= 2140922250) {
                     throw new IllegalStateException();
                  }

                  // The first folded pair that differs even in lower case decides the order by
                  // charCaseIndex.
                  return WorldMapRegionView.charCaseIndex(lowerA, direction, (byte)-17) - WorldMapRegionView.charCaseIndex(lowerB, direction, (byte)-50);
               }
            }
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lm.al(" + ')');
      }
   }

   /**
    * True only when both loaded and ready are set. With guard -1982150510 and loaded set, it
    * throws instead, and the exception is wrapped by Mode3.wrapError.
    */
   boolean isLoaded(int guard) {
      try {
         if(this.loaded) {
            if(guard == -1982150510) {
               throw new IllegalStateException();
            }

            if(this.ready) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "lm.an(" + ')');
      }
   }
}
