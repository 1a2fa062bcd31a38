/*
 * Saves references to one of two groups of static tables held by other classes and writes them
 * back later. createSnapshot reads the primary or secondary group, and restore assigns each saved
 * reference to the field it came from. Only the array references are kept, so changes made inside
 * those arrays after the snapshot are not undone by restore.
 */
package unnamed;

class StateSnapshot {
   /**
    * The landscape file of each map region being loaded.
    */
   static int[] FRAME_SCRATCH;
   public final byte[][] mapData;
   public final boolean primary;
   public final int[] underlayIds;
   public final int[][][] collisionTiles;
   public final boolean flag;
   public final int[] shapes;
   public final int[][] tileHeights;
   public final byte[][] mapTextures;
   public final int[] overlayIds;

   /**
    * The argument order must follow the constructor's parameter order, because restore writes each
    * field back to the source in that position. The secondary snapshot passes true for flag, which
    * restore asserts.
    */
   public static StateSnapshot createSnapshot(boolean primary) {
      return primary?new StateSnapshot(primary, client.inInstance, client.instanceTemplates, MenuHandler.tileHeights, ItemContainerState.scratchIds, RegionEntry.mapArchiveIds, StateSnapshot.FRAME_SCRATCH, TextBuffer.glyphTables, ReverseComparator.pixelBlocks):new StateSnapshot(primary, true, client.stateCollisionAlt, WidgetScriptUtil.lookupTable, ProjectionRenderer.scratchBuffer, ChatLines.underlayIds, Markers.slotCounts, MapRegionSetting.mapArchives, CanvasWrapper.tileFlags);
   }

   public StateSnapshot(boolean primary, boolean flag, int[][][] collisionTiles, int[][] tileHeights, int[] overlayIds, int[] underlayIds, int[] shapes, byte[][] mapTextures, byte[][] mapData) {
      this.primary = primary;
      this.flag = flag;
      this.collisionTiles = collisionTiles;
      this.tileHeights = tileHeights;
      this.overlayIds = overlayIds;
      this.underlayIds = underlayIds;
      this.shapes = shapes;
      this.mapTextures = mapTextures;
      this.mapData = mapData;
   }

   public void restore() {
      // The primary branch also restores client.inInstance from flag; the secondary branch has no
      // such field.
      if(this.primary) {
         client.inInstance = this.flag;
         client.instanceTemplates = this.collisionTiles;
         MenuHandler.tileHeights = this.tileHeights;
         ItemContainerState.scratchIds = this.overlayIds;
         RegionEntry.mapArchiveIds = this.underlayIds;
         StateSnapshot.FRAME_SCRATCH = this.shapes;
         TextBuffer.glyphTables = this.mapTextures;
         ReverseComparator.pixelBlocks = this.mapData;
      } else {
         // Holds for snapshots made by createSnapshot(false), which passes true for flag.
         assert this.flag;

         client.stateCollisionAlt = this.collisionTiles;
         WidgetScriptUtil.lookupTable = this.tileHeights;
         ProjectionRenderer.scratchBuffer = this.overlayIds;
         ChatLines.underlayIds = this.underlayIds;
         Markers.slotCounts = this.shapes;
         MapRegionSetting.mapArchives = this.mapTextures;
         CanvasWrapper.tileFlags = this.mapData;
      }

   }
}
