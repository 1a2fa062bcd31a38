/*
 * One piece of an area's shape: each section reads its own body, gets its owning area through
 * init, and answers point and level containment and position lookups.
 */
package unnamed;

public interface WorldMapSection {
   void readBody(Buffer3 buffer, int check);

   PackedCoord getPosition(int x, int y);

   void load(WorldMapArea area);

   int[] getLayers(int level, int x, int y);

   void readData(Buffer3 buffer);

   PackedCoord getPositionAlt(int x, int y);

   boolean isHidden(int level, int x, int y);

   boolean isEdge(int x, int y);

   boolean isBlocked(int level, int x, int y);

   void unload(WorldMapArea area);

   boolean containsPointAtLevel(int level, int x, int y, int check);

   boolean isVisible(int level, int x, int y);

   boolean containsPoint(int x, int y, byte check);

   boolean isWater(int level, int x, int y);

   PackedCoord getPositionAt(int x, int y, int check);

   boolean isLand(int level, int x, int y);

   void init(WorldMapArea area, byte check);

   int[] getTiles(int level, int x, int y);

   /**
    * The area calls this only on the first section whose containsPointAtLevel accepted the same
    * point.
    */
   int[] getIconPixels(int level, int x, int y, int check);
}
