/*
 * Holds one world-map area read from a byte buffer: an id, a name, a label, a packed position,
 * level, flags, a members flag, a revision and an ordered list of sections. Decoding reads a fixed
 * header, then a count byte and that many sections. Each section is built from a type byte into
 * one of four section classes and fills itself through its own readBody. After all sections are
 * read, each one is handed this area through init. Point queries first test the 64-unit region of
 * a coordinate against stored bounds, then ask the sections in list order, so the first matching
 * section decides the answer.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.WorldMapData;

/**
 * surfaceContainsPosition is the WorldMapData entry for point tests and routes to isInside.
 */
public class WorldMapArea implements WorldMapData {
   /**
    * Lower region-row bound compared with y divided by 64 in the isInside family.
    */
   int minY;
   /**
    * Starts with no position and with maxX and maxY at zero, while the other integer fields take
    * preset encoded values. Decoding replaces the header fields but never assigns minX, maxX, minY
    * or maxY.
    */
   public WorldMapArea() {
      this.level = -802929965;
      this.flags = -1258291200;
      this.revision = 1633484253;
      this.position = null;
      this.minX = 2005035765;
      this.maxX = 0;
      this.minY = 1449378187;
      this.maxY = 0;
      this.members = false;
   }

   /**
    * The read order must match the stream exactly: two strings for name and label, an int unpacked
    * into PackedCoord, ints for level and flags, one discarded byte, a members byte, a revision
    * byte and a section count byte. The count is one unsigned byte, so an area holds 0 to 255
    * sections.
    */
   public void decode(Buffer3 buffer, int areaId) {
      this.id = -1943951625 * areaId;
      this.name = buffer.readStringNull((byte)-9);
      this.label = buffer.readStringNull((byte)53);
      this.position = new PackedCoord(buffer.readIntBE((byte)5));
      this.level = buffer.readIntBE((byte)5) * 802929965;
      this.flags = buffer.readIntBE((byte)5) * 1586494795;
      // This byte is read only to move past it; its value is dropped.
      Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      // Only the value 1 sets members; 0, 2 or 255 all leave it false.
      this.members = Buffer3.readUnsignedByteStatic(buffer, (byte)5) == 1;
      this.revision = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -1633484253;
      int sectionCount = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      // A fresh list replaces any sections from an earlier decode, so decoding twice does not
      // stack sections.
      this.sections = new LinkedList();

      // Sections are appended in stream order, which is the order every lookup below walks.
      for(int i = 0; i < sectionCount; ++i) {
         this.sections.add(this.readSection(buffer, (short)176));
      }

      // init runs only after every section is read, so each section sees the area with its whole
      // header already set.
      this.initSections((byte)66);
   }

   /**
    * Reads one type byte, finds the matching WidgetOpcode through ZoneList.findById, and picks the
    * section class from that entry's decoded id. Id 0 builds RegionMap, 1 CollisionMap2, 2
    * CollisionMap3 and 3 MapRegion2; any other id throws IllegalStateException. The new section
    * then reads its own body from the same buffer, which leaves the buffer just past this section.
    */
   WorldMapSection readSection(Buffer3 buffer, short check) {
      try {
         int typeId = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         WidgetOpcode type = (WidgetOpcode)ZoneList.findById(WidgetOpcode.valuesFor(2067226370), typeId, (byte)-23);
         WorldMapSection section;
         switch(type.id * 981328529) {
         case 0:
            section = new RegionMap();
            break;
         case 1:
            section = new CollisionMap2();
            break;
         case 2:
            section = new CollisionMap3();
            break;
         case 3:
            section = new MapRegion2();
            break;
         default:
            throw new IllegalStateException("");
         }

         section.readBody(buffer, -1001820155);
         return section;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.ab(").append(')').toString());
      }
   }

   /**
    * Passes this area to init on each section in list order. A check of 5 or less throws
    * IllegalStateException once the list is non-empty; decode passes 66 and decodeFromBuffer
    * passes 60.
    */
   void initSections(byte check) {
      try {
         Iterator iterator = this.sections.iterator();

         while(iterator.hasNext()) {
            if(check <= 5) {
               throw new IllegalStateException();
            }

            WorldMapSection section = (WorldMapSection)iterator.next();
            section.init(this, (byte)78);
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.ah(").append(')').toString());
      }
   }

   /**
    * getId(), getIdAlt and getIdValue return the same decoded id.
    */
   public int getId(int check) {
      try {
         return this.id * 1292303047;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.ap(").append(')').toString());
      }
   }

   public boolean isMembers(int check) {
      try {
         return this.members;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.am(").append(')').toString());
      }
   }

   public String getName(int check) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.aj(").append(')').toString());
      }
   }

   /**
    * Each call builds a new PackedCoord from the stored position rather than returning the field
    * itself; clonePosition, copyPositionAlt and copyPositionAlt2 do the same.
    */
   public PackedCoord copyPosition() {
      return new PackedCoord(this.position);
   }

   public PackedCoord clonePosition(byte check) {
      try {
         return new PackedCoord(this.position);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.ad(").append(')').toString());
      }
   }

   /**
    * getLevelAlt and getPlaneValue return the same decoded level.
    */
   int getLevel(byte check) {
      try {
         return this.level * 1696242341;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.ay(").append(')').toString());
      }
   }

   public int getPositionX(short check) {
      try {
         return this.position.y * -118146823;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.az(").append(')').toString());
      }
   }

   public int getPositionYValue(int check) {
      try {
         return this.position.plane * 1891528233;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.ao(").append(')').toString());
      }
   }

   public int getPositionPlane(int check) {
      try {
         return this.position.x * -37082139;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.aq(").append(')').toString());
      }
   }

   /**
    * getFlagsBase and getFlagsAlt return the same decoded flags.
    */
   int getFlags(int check) {
      try {
         return this.flags * -385375133;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.aa(").append(')').toString());
      }
   }

   /**
    * Turns x and y into region indices by dividing by 64, so x 3200 and x 3263 both give region
    * 50. The area matches only when both indices lie inside minX..maxX and minY..maxY inclusive,
    * and at least one section's containsPoint accepts the raw x and y. Integer division truncates
    * toward zero, so any x from -63 to 63 lands in region 0.
    */
   public boolean isInside(int x, int y, int check) {
      try {
         int regionX = x / 64;
         int regionY = y / 64;
         if(regionX >= this.minX * -1931833693) {
            // Every branch comparing check with this value throws IllegalStateException;
            // surfaceContainsPosition passes a different value, so its calls run only the
            // bounds-then-sections test.
            if(check == -286155393) {
               throw new IllegalStateException();
            }

            if(regionX <= this.maxX * 1229593925) {
               if(regionY >= this.minY * 1873617373) {
                  if(check == -286155393) {
                     throw new IllegalStateException();
                  }

                  if(regionY <= this.maxY * 1679252963) {
                     Iterator iterator = this.sections.iterator();

                     // The first accepting section ends the search; later sections are not asked.
                     while(iterator.hasNext()) {
                        if(check == -286155393) {
                           throw new IllegalStateException();
                        }

                        WorldMapSection section = (WorldMapSection)iterator.next();
                        if(section.containsPoint(x, y, (byte)-21)) {
                           if(check == -286155393) {
                              throw new IllegalStateException();
                           }

                           return true;
                        }
                     }

                     // Reached when the point is inside the region bounds but no section contains
                     // it, including an empty list.
                     return false;
                  }

                  if(check == -286155393) {
                     throw new IllegalStateException();
                  }
               }

               return false;
            }

            if(check == -286155393) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.av(").append(')').toString());
      }
   }

   /**
    * Same test as isInside without a check argument: region bounds first, then any section
    * containing the point.
    */
   public boolean isInsideRegion(int x, int y) {
      int regionX = x / 64;
      int regionY = y / 64;
      if(regionX >= this.minX * -1931833693 && regionX <= this.maxX * 1229593925) {
         if(regionY >= this.minY * 1873617373 && regionY <= this.maxY * 1679252963) {
            Iterator iterator = this.sections.iterator();

            while(iterator.hasNext()) {
               WorldMapSection section = (WorldMapSection)iterator.next();
               if(section.containsPoint(x, y, (byte)-35)) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Gives the same answer as isInsideRegion; only the constant passed to containsPoint differs.
    */
   public boolean isInsideArea(int x, int y) {
      int regionX = x / 64;
      int regionY = y / 64;
      if(regionX >= this.minX * -1931833693 && regionX <= this.maxX * 1229593925) {
         if(regionY >= this.minY * 1873617373 && regionY <= this.maxY * 1679252963) {
            Iterator iterator = this.sections.iterator();

            while(iterator.hasNext()) {
               WorldMapSection section = (WorldMapSection)iterator.next();
               if(section.containsPoint(x, y, (byte)-72)) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Walks sections until one reports containsPointAtLevel for this level and point. It returns
    * false for an empty list or when none match. No region-bound test comes first, unlike
    * isInside.
    */
   public boolean hasSectionAt(int level, int x, int y) {
      Iterator iterator = this.sections.iterator();

      WorldMapSection section;
      do {
         if(!iterator.hasNext()) {
            return false;
         }

         section = (WorldMapSection)iterator.next();
      } while(!section.containsPointAtLevel(level, x, y, 1481086759));

      return true;
   }

   /**
    * Same first-match loop as hasSectionAt, with any runtime failure wrapped through
    * Mode3.wrapError.
    */
   public boolean containsPointOnLevel(int level, int x, int y, int check) {
      try {
         Iterator iterator = this.sections.iterator();

         WorldMapSection section;
         do {
            if(!iterator.hasNext()) {
               return false;
            }

            section = (WorldMapSection)iterator.next();
         } while(!section.containsPointAtLevel(level, x, y, 828092552));

         return true;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.ac(").append(')').toString());
      }
   }

   /**
    * Finds the first section whose containsPoint accepts x and y and returns that section's
    * getPositionAt result, or null when none does. A check other than the compared value throws
    * IllegalStateException, but only once a containing section has been found.
    */
   public PackedCoord getPositionAt(int x, int y, int check) {
      try {
         Iterator iterator = this.sections.iterator();

         WorldMapSection section;
         do {
            if(!iterator.hasNext()) {
               return null;
            }

            section = (WorldMapSection)iterator.next();
         } while(!section.containsPoint(x, y, (byte)-29));

         if(check != -1396170113) {
            throw new IllegalStateException();
         }

         return section.getPositionAt(x, y, -596761800);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.as(").append(')').toString());
      }
   }

   /**
    * Returns getIconPixels from the first section that contains the point on the given level, or
    * null when none does. The guard runs before each section is read and throws unless check is
    * below the compared value, so any non-negative check fails once the list is non-empty.
    */
   public int[] findSectionDataFromBuffer(int level, int x, int y, int check) {
      try {
         Iterator iterator = this.sections.iterator();

         WorldMapSection section;
         do {
            if(!iterator.hasNext()) {
               return null;
            }

            if(check >= -1519417489) {
               throw new IllegalStateException();
            }

            section = (WorldMapSection)iterator.next();
         } while(!section.containsPointAtLevel(level, x, y, 1494468832));

         return section.getIconPixels(level, x, y, -826920955);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.au(").append(')').toString());
      }
   }

   /**
    * Same loop and result as hasSectionAt.
    */
   public boolean hasSectionAtLevel(int level, int x, int y) {
      Iterator iterator = this.sections.iterator();

      WorldMapSection section;
      do {
         if(!iterator.hasNext()) {
            return false;
         }

         section = (WorldMapSection)iterator.next();
      } while(!section.containsPointAtLevel(level, x, y, 118695664));

      return true;
   }

   /**
    * Same first-match lookup as findSectionDataFromBuffer but without a check guard;
    * getSectionDataAt is identical.
    */
   public int[] getSectionData(int level, int x, int y) {
      Iterator iterator = this.sections.iterator();

      WorldMapSection section;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         section = (WorldMapSection)iterator.next();
      } while(!section.containsPointAtLevel(level, x, y, -314650523));

      return section.getIconPixels(level, x, y, -826920955);
   }

   public int[] getSectionDataAt(int level, int x, int y) {
      Iterator iterator = this.sections.iterator();

      WorldMapSection section;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         section = (WorldMapSection)iterator.next();
      } while(!section.containsPointAtLevel(level, x, y, 671416594));

      return section.getIconPixels(level, x, y, -826920955);
   }

   /**
    * Calls init with this area on every section again; unloadSections and reloadAllStatic run the
    * same loop.
    */
   void reloadSections() {
      Iterator iterator = this.sections.iterator();

      while(iterator.hasNext()) {
         WorldMapSection section = (WorldMapSection)iterator.next();
         section.init(this, (byte)26);
      }

   }

   void unloadSections() {
      Iterator iterator = this.sections.iterator();

      while(iterator.hasNext()) {
         WorldMapSection section = (WorldMapSection)iterator.next();
         section.init(this, (byte)-50);
      }

   }

   public int getId() {
      return 1292303047 * this.id;
   }

   public String getLabel() {
      return this.label;
   }

   /**
    * The four bound getters return the region bounds that isInside compares with coordinates
    * divided by 64.
    */
   public int getMinX() {
      return this.minX * -1931833693;
   }

   public int getMinY() {
      return this.minY * 1873617373;
   }

   public int getMaxX() {
      return this.maxX * 1229593925;
   }

   public int getMaxY() {
      return this.maxY * 1679252963;
   }

   public int getMinRegionX() {
      return this.minX * 1291599988;
   }

   public int getPositionYBase() {
      return this.position.plane * -850779943;
   }

   /**
    * Same first-match lookup as getPositionAt without the check guard; it returns null when no
    * section contains the point.
    */
   public PackedCoord getPositionAtSection(int x, int y) {
      Iterator iterator = this.sections.iterator();

      WorldMapSection section;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         section = (WorldMapSection)iterator.next();
      } while(!section.containsPoint(x, y, (byte)-3));

      return section.getPositionAt(x, y, 1262683849);
   }

   int getFlagsBase() {
      return this.flags * -385375133;
   }

   /**
    * Same type-byte dispatch as readSection without error wrapping, so an unknown type surfaces as
    * a plain IllegalStateException. readSectionByKind repeats it unchanged.
    */
   WorldMapSection readSectionByType(Buffer3 buffer) {
      int typeId = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      WidgetOpcode type = (WidgetOpcode)ZoneList.findById(WidgetOpcode.valuesFor(2014861296), typeId, (byte)-51);
      WorldMapSection section;
      switch(type.id * 981328529) {
      case 0:
         section = new RegionMap();
         break;
      case 1:
         section = new CollisionMap2();
         break;
      case 2:
         section = new CollisionMap3();
         break;
      case 3:
         section = new MapRegion2();
         break;
      default:
         throw new IllegalStateException("");
      }

      section.readBody(buffer, -1291826159);
      return section;
   }

   WorldMapSection readSectionByKind(Buffer3 buffer) {
      int typeId = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      WidgetOpcode type = (WidgetOpcode)ZoneList.findById(WidgetOpcode.valuesFor(1794068914), typeId, (byte)-124);
      WorldMapSection section;
      switch(type.id * 981328529) {
      case 0:
         section = new RegionMap();
         break;
      case 1:
         section = new CollisionMap2();
         break;
      case 2:
         section = new CollisionMap3();
         break;
      case 3:
         section = new MapRegion2();
         break;
      default:
         throw new IllegalStateException("");
      }

      section.readBody(buffer, 889833344);
      return section;
   }

   public String getLabelText(byte check) {
      try {
         return this.label;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.ag(").append(')').toString());
      }
   }

   /**
    * Static form of the type-byte dispatch. For a non-null area, the area plays no part in
    * choosing or reading the section.
    */
   public static WorldMapSection readSectionByTag(WorldMapArea area, Buffer3 buffer) {
      if(area == null) {
         area.getPositionPlaneAlt();
      }

      int typeId = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      WidgetOpcode type = (WidgetOpcode)ZoneList.findById(WidgetOpcode.valuesFor(1369400778), typeId, (byte)-83);
      WorldMapSection section;
      switch(type.id * 981328529) {
      case 0:
         section = new RegionMap();
         break;
      case 1:
         section = new CollisionMap2();
         break;
      case 2:
         section = new CollisionMap3();
         break;
      case 3:
         section = new MapRegion2();
         break;
      default:
         throw new IllegalStateException("");
      }

      section.readBody(buffer, 1225973909);
      return section;
   }

   /**
    * Static counterpart of decodeFromBuffer that fills the given area with the same header and
    * section layout. If check equals the compared value and the count is above zero, the loop
    * returns before reading any section. That leaves an empty list and skips initSections. With a
    * zero count the loop never runs and init is still reached.
    */
   public static void decodeInto(WorldMapArea area, Buffer3 buffer, int areaId, int check) {
      if(area == null) {
         area.decodeFromBuffer(buffer, areaId, areaId);
      } else {
         try {
            area.id = -1943951625 * areaId;
            area.name = buffer.readStringNull((byte)66);
            area.label = buffer.readStringNull((byte)-18);
            area.position = new PackedCoord(buffer.readIntBE((byte)5));
            area.level = buffer.readIntBE((byte)5) * 802929965;
            area.flags = buffer.readIntBE((byte)5) * 1586494795;
            Buffer3.readUnsignedByteStatic(buffer, (byte)5);
            area.members = Buffer3.readUnsignedByteStatic(buffer, (byte)5) == 1;
            area.revision = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -1633484253;
            int sectionCount = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
            area.sections = new LinkedList();

            for(int i = 0; i < sectionCount; ++i) {
               if(check == -1863420930) {
                  return;
               }

               area.sections.add(area.readSection(buffer, (short)176));
            }

            area.initSections((byte)60);
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("lr.al(").append(')').toString());
         }
      }

   }

   int getFlagsAlt() {
      return this.flags * -385375133;
   }

   /**
    * Static form of containsPointOnLevel for a non-null area: true at the first section containing
    * the point on that level.
    */
   public static boolean containsPointStatic(WorldMapArea area, int level, int x, int y, int check) {
      if(area == null) {
         return area.containsPointOnLevel(level, level, level, level);
      } else {
         try {
            Iterator iterator = area.sections.iterator();

            WorldMapSection section;
            do {
               if(!iterator.hasNext()) {
                  return false;
               }

               section = (WorldMapSection)iterator.next();
            } while(!section.containsPointAtLevel(level, x, y, 828092552));

            return true;
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("lr.ac(").append(')').toString());
         }
      }
   }

   /**
    * For a non-null area, returns its decoded minY.
    */
   public static int getMinYStatic(WorldMapArea area, int check) {
      if(area == null) {
         return area.getMaxYNext(check);
      } else {
         try {
            return area.minY * 1873617373;
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("lr.at(").append(')').toString());
         }
      }
   }

   public int getRevisionValue(int check) {
      try {
         return this.revision * -317801077;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.ai(").append(')').toString());
      }
   }

   /**
    * Static form of findSectionDataFromBuffer with the same check guard before each section is
    * read.
    */
   public static int[] findSectionDataStatic(WorldMapArea area, int level, int x, int y, int check) {
      if(area == null) {
         return area.findSectionDataFromBuffer(level, level, level, level);
      } else {
         try {
            Iterator iterator = area.sections.iterator();

            WorldMapSection section;
            do {
               if(!iterator.hasNext()) {
                  return null;
               }

               if(check >= -1519417489) {
                  throw new IllegalStateException();
               }

               section = (WorldMapSection)iterator.next();
            } while(!section.containsPointAtLevel(level, x, y, 1494468832));

            return section.getIconPixels(level, x, y, -826920955);
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("lr.au(").append(')').toString());
         }
      }
   }

   int getLevelAlt() {
      return this.level * 1696242341;
   }

   /**
    * For a non-null area, returns its decoded revision.
    */
   public static int getRevisionStatic(WorldMapArea area, int check) {
      if(area == null) {
         return area.getRevisionValue(check);
      } else {
         try {
            return area.revision * -317801077;
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("lr.ai(").append(')').toString());
         }
      }
   }

   /**
    * Re-runs init on every section of the given area in list order; the area must already have a
    * section list.
    */
   public static void reloadAllStatic(WorldMapArea area) {
      Iterator iterator = area.sections.iterator();

      while(iterator.hasNext()) {
         WorldMapSection section = (WorldMapSection)iterator.next();
         section.init(area, (byte)9);
      }

   }

   public int getIdAlt() {
      return this.id * 1292303047;
   }

   /**
    * For a non-null area, returns its decoded minX.
    */
   public static int getPlaneStatic(WorldMapArea area, int check) {
      if(area == null) {
         return area.getPlaneValue(check);
      } else {
         try {
            return area.minX * -1931833693;
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("lr.ak(").append(')').toString());
         }
      }
   }

   public int getIdValue() {
      return this.id * 1292303047;
   }

   public int getPlaneValue(int check) {
      try {
         return this.level * 1696242341;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.ak(").append(')').toString());
      }
   }

   public int getMaxXAlt(byte check) {
      try {
         return this.maxX * 1229593925;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.ar(").append(')').toString());
      }
   }

   public static String getLabelStatic(WorldMapArea area, byte check) {
      if(area == null) {
         return area.getLabelText(check);
      } else {
         try {
            return area.label;
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("lr.ag(").append(')').toString());
         }
      }
   }

   /**
    * Returns the stream held by the given output buffer; no area state is read.
    */
   public static ConnectionStream getTileOf(OutputBuffer buffer) {
      return buffer.stream;
   }

   public int getPositionXAlt() {
      return this.position.y * -118146823;
   }

   public int getPositionPlaneAlt() {
      return this.position.x * -37082139;
   }

   public int getMaxYAlt() {
      return this.maxY * 1679252963;
   }

   /**
    * Forwards to isInside with a check value that avoids its throwing branches.
    */
   @Override
   public boolean surfaceContainsPosition(int x, int y) {
      return this.isInside(x, y, -1892049521);
   }

   public int getRevisionAlt() {
      return this.revision * -317801077;
   }

   public static int getMaxYStatic(WorldMapArea area, int check) {
      if(area == null) {
         return area.getMinYNext(check);
      } else {
         try {
            return area.maxY * 1679252963;
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("lr.ax(").append(')').toString());
         }
      }
   }

   public int getPositionXAlt2() {
      return this.position.y * -118146823;
   }

   public int getPositionPlaneAlt2() {
      return this.position.x * -37082139;
   }

   public int getPositionIdAlt() {
      return this.position.plane * 1891528233;
   }

   public PackedCoord copyPositionAlt() {
      return new PackedCoord(this.position);
   }

   public int getPositionIdAlt2() {
      return this.position.plane * 1891528233;
   }

   public boolean isMembersAlt() {
      return this.members;
   }

   public PackedCoord copyPositionAlt2() {
      return new PackedCoord(this.position);
   }

   public int getPositionYBaseAlt() {
      return this.position.plane * 1662198646;
   }

   /**
    * Same stream layout as decode, with wrapped errors. A check equal to the compared value stops
    * before the first section when the count is above zero, leaving the list empty and skipping
    * initSections.
    */
   public void decodeFromBuffer(Buffer3 buffer, int areaId, int check) {
      try {
         this.id = -1943951625 * areaId;
         this.name = buffer.readStringNull((byte)66);
         this.label = buffer.readStringNull((byte)-18);
         this.position = new PackedCoord(buffer.readIntBE((byte)5));
         this.level = buffer.readIntBE((byte)5) * 802929965;
         this.flags = buffer.readIntBE((byte)5) * 1586494795;
         Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         this.members = Buffer3.readUnsignedByteStatic(buffer, (byte)5) == 1;
         this.revision = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -1633484253;
         int sectionCount = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         this.sections = new LinkedList();

         for(int i = 0; i < sectionCount; ++i) {
            if(check == -1863420930) {
               return;
            }

            this.sections.add(this.readSection(buffer, (short)176));
         }

         this.initSections((byte)60);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.al(").append(')').toString());
      }
   }

   public int getMaxYValue() {
      return this.maxY * 1679252963;
   }

   /**
    * Returns the decoded maxY, as getMaxYAlt and getMaxYValue do.
    */
   public int getMinYNext(int check) {
      try {
         return this.maxY * 1679252963;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.ax(").append(')').toString());
      }
   }

   /**
    * Returns the decoded minY, as getMinY does.
    */
   public int getMaxYNext(int check) {
      try {
         return this.minY * 1873617373;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("lr.at(").append(')').toString());
      }
   }

   // Integer fields hold values multiplied by fixed constants; the accessors multiply them back.
   int id = 1943951625;
   /**
    * First string after the header starts; getName returns it.
    */
   String name;
   /**
    * Second string from the stream; getLabel, getLabelText and getLabelStatic return it.
    */
   String label;
   /**
    * Null until a decode runs; every position getter dereferences it, so they need a decoded area.
    */
   PackedCoord position;
   int level;
   int minX;
   int maxX;
   boolean members;
   /**
    * Sections in stream order, null until a decode runs; every lookup depends on this order for
    * its first-match result.
    */
   LinkedList sections;
   static int[] tempBuffer;
   /**
    * Read from a single unsigned byte, so the decoded revision is 0 to 255.
    */
   int revision;
   int flags;
   static int instanceCount;
   int maxY;
}
