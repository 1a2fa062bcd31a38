/*
 * Projects world-space tile corners and model vertices to screen space through a RotationMatrix
 * and hands the results to the inherited render methods. Tiles go drawTile → projectTileChecked →
 * renderProjectedTile, and models go drawPolygon → projectPolygonChecked, which fills ModelData3's
 * static arrays and then calls renderProjectedModel. Any point with a projected depth below 50
 * culls the whole tile or model. Every projection writes into the shared screenPoint buffer, so
 * each result is copied out before the next call. The static helpers set shared archive and config
 * fields, restart a hash-table walk and clear a tile's item layer.
 */
package unnamed;

import net.runelite.api.FloatProjection;

/**
 * getCurrentCycle gives the login screen's state (ConfigKeys.loginState, read with its factor); any
 * runtime error is rethrown through Mode3.wrapError with this method's label.
 */
public class ProjectionRenderer extends Drawer implements FloatProjection {
   static int getCurrentCycle(byte unused) {
      try {
         return -565834461 * ConfigKeys.loginState;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ic.af(" + ')');
      }
   }

   public static LinkedHashNode resetFromStream(NodeHashTable index) {
      if(index == null) {
         index.resetIterator();
      }

      // Resetting bucketIndex to 0 before advanceNode makes the walk start again from the first
      // bucket.
      index.bucketIndex = 0;
      return index.advanceNode();
   }

   public static void clearTileOverlay(CollisionData2 collisionData, int plane, int x, int y) {
      if(collisionData == null) {
         collisionData.clearTile(plane, plane, plane);
      } else {
         // Tiles are indexed [plane][x][y]; an empty slot is left alone, and only the item layer of
         // an existing tile is cleared.
         GroundTile tile = collisionData.tiles[plane][x][y];
         if(tile == null) {
            return;
         }

         tile.itemLayer = null;
      }

   }

   /**
    * The archives, members flag and font go into static fields that other code reads.
    */
   public static void init(Archive config, Archive interfaces, boolean members, FontRenderer font, byte unused) {
      try {
         ClientState3.configArchive = config;
         GameConfig.interfaceArchive = interfaces;
         GameConfig.members = members;
         // This reads through ClientState3.configArchive, so that field has to be assigned first,
         // as it is on the line above; the file count of group 10 is stored multiplied by a
         // factor.
         ModeValues.sharedIndex = ClientState3.configArchive.getFileCount(10, 524023136) * 238091773;
         RangeNode.font = font;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ic.al(" + ')');
      }
   }

   /**
    * Set only by the constructor and used by every projection and draw method here.
    */
   RotationMatrix projector;
   public static final int FLAG_MASK = 131072;
   /**
    * Static and shared by all instances, so each getProjection call overwrites the array that
    * earlier callers got back.
    */
   public static final float[] projectionMatrix = new float[16];
   public static final int VERTEX_STRIDE = 4;
   static int[] scratchBuffer;
   static final int STRIDE = 4;

   /**
    * Corners sit 128 units apart (tileX << 7): tileX = 3 gives x1 = 384 and x2 = 512. tileHeights
    * must be indexable at tileX + 1 and tileY + 1. Corners are projected in the order (x1,z1),
    * (x2,z1), (x2,z2), (x1,z2), and the first one with depth under 50 stops the rest from being
    * projected or drawn.
    */
   @Override
   void projectTile(CollisionData2 tile, BufferPool scenePlane, int plane, int tileX, int tileY) {
      float x1 = (float)(tileX << 7);
      float z1 = (float)(tileY << 7);
      float x2 = x1 + 128.0F;
      float z2 = 128.0F + z1;
      float h1 = tile.tileHeights[plane][tileX][tileY];
      float h2 = tile.tileHeights[plane][1 + tileX][tileY];
      float h3 = tile.tileHeights[plane][tileX + 1][tileY + 1];
      float h4 = tile.tileHeights[plane][tileX][tileY + 1];
      this.projector.projectVertex(x1, h1, z1, this.screenPoint, 486207415);
      // Copied out now because the next projectVertex call overwrites screenPoint.
      float d1 = this.screenPoint[2];
      float sx1 = this.screenPoint[0];
      float sy1 = this.screenPoint[1];
      if(!(d1 < 50.0F)) {
         this.projector.projectVertex(x2, h2, z1, this.screenPoint, -924517871);
         float d2 = this.screenPoint[2];
         float sx2 = this.screenPoint[0];
         float sy2 = this.screenPoint[1];
         if(!(d2 < 50.0F)) {
            this.projector.projectVertex(x2, h3, z2, this.screenPoint, -1165744002);
            float d3 = this.screenPoint[2];
            float sx3 = this.screenPoint[0];
            float sy3 = this.screenPoint[1];
            if(!(d3 < 50.0F)) {
               this.projector.projectVertex(x1, h4, z2, this.screenPoint, -980873146);
               float d4 = this.screenPoint[2];
               float sx4 = this.screenPoint[0];
               float sy4 = this.screenPoint[1];
               if(!(d4 < 50.0F)) {
                  // Receives each corner's screen x, screen y and depth, in the same corner order.
                  this.renderProjectedTile(tile, scenePlane, tileX, tileY, sx1, sx2, sx3, sx4, sy1, sy2, sy3, sy4, d1, d2, d3, d4, 758925534);
               }
            }
         }
      }
   }

   /**
    * Index 0 holds screen-relative x, 1 holds y and 2 holds depth, as every caller reads them.
    */
   float[] screenPoint = new float[3];

   /**
    * Each vertex is projected in turn, and one vertex under depth 50 drops the whole model without
    * rendering it. The earlier vertices have already been written into the static arrays by then.
    */
   @Override
   void projectPolygon(CollisionData2 model, ModelData3 surface, int elementPos, int elementHash) {
      int vertexCount = surface.verticesX.length;

      for(int v = 0; v < vertexCount; ++v) {
         float sx = surface.verticesX[v];
         float sy = surface.verticesY[v];
         float sz = surface.verticesZ[v];
         this.projector.projectVertex(sx, sy, sz, this.screenPoint, 692279208);
         sx = this.screenPoint[0];
         sy = this.screenPoint[1];
         sz = this.screenPoint[2];
         if(sz < 50.0F) {
            return;
         }

         // View-space coordinates are kept, truncated to int, only for surfaces that have face
         // textures.
         if(surface.faceTextures != null) {
            ModelData3.viewX[v] = (int)sx;
            ModelData3.viewY[v] = (int)sy;
            ModelData3.viewZ[v] = (int)sz;
         }

         // Perspective divide: centre plus coordinate × zoom / depth. For example, sx = 100, zoom
         // = 512 and sz = 200 put the point 256 pixels right of centre.
         ModelData3.screenX[v] = Rasterizer.getCenterX() + sx * Rasterizer.getZoom() / sz;
         ModelData3.screenY[v] = Rasterizer.getCenterY() + sy * Rasterizer.getZoom() / sz;
         ModelData3.vertexDepth[v] = ClientUtils.inverseScale(sz);
      }

      this.renderProjectedModel(model, surface, elementPos, elementHash, 2020650433);
   }

   /**
    * Works like projectPolygon, except that check == 2 throws IllegalStateException on the cull
    * branch and on the textured branch. drawPolygon passes -15, so neither throw fires from there,
    * and any runtime error is rewrapped with this method's label.
    */
   @Override
   void projectPolygonChecked(CollisionData2 model, ModelData3 surface, int elementPos, int elementHash, byte check) {
      try {
         int vertexCount = surface.verticesX.length;

         for(int v = 0; v < vertexCount; ++v) {
            float sx = surface.verticesX[v];
            float sy = surface.verticesY[v];
            float sz = surface.verticesZ[v];
            this.projector.projectVertex(sx, sy, sz, this.screenPoint, -1229493108);
            sx = this.screenPoint[0];
            sy = this.screenPoint[1];
            sz = this.screenPoint[2];
            if(sz < 50.0F) {
               if(check == 2) {
                  throw new IllegalStateException();
               }

               return;
            }

            if(surface.faceTextures != null) {
               if(check == 2) {
                  throw new IllegalStateException();
               }

               ModelData3.viewX[v] = (int)sx;
               ModelData3.viewY[v] = (int)sy;
               ModelData3.viewZ[v] = (int)sz;
            }

            ModelData3.screenX[v] = Rasterizer.getCenterX() + sx * Rasterizer.getZoom() / sz;
            ModelData3.screenY[v] = Rasterizer.getCenterY() + sy * Rasterizer.getZoom() / sz;
            ModelData3.vertexDepth[v] = ClientUtils.inverseScale(sz);
         }

         this.renderProjectedModel(model, surface, elementPos, elementHash, 1587204809);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ic.ac(" + ')');
      }
   }

   /**
    * Returns screenPoint itself, not a copy, so the next projection on this renderer changes the
    * values the caller holds.
    */
   @Override
   public float[] project(float x, float y, float z) {
      this.projector.projectVertex(x, y, z, this.screenPoint, 0);
      return this.screenPoint;
   }

   /**
    * Same corner projection as projectTile. When one of the first three corners fails the depth
    * test and check is not -1433574360, it throws. drawTile passes exactly that value, so culled
    * tiles just return, and a failing fourth corner never throws.
    */
   @Override
   void projectTileChecked(CollisionData2 tile, BufferPool scenePlane, int plane, int tileX, int tileY, int check) {
      try {
         float x1 = (float)(tileX << 7);
         float z1 = (float)(tileY << 7);
         float x2 = x1 + 128.0F;
         float z2 = 128.0F + z1;
         float h1 = tile.tileHeights[plane][tileX][tileY];
         float h2 = tile.tileHeights[plane][1 + tileX][tileY];
         float h3 = tile.tileHeights[plane][tileX + 1][tileY + 1];
         float h4 = tile.tileHeights[plane][tileX][tileY + 1];
         this.projector.projectVertex(x1, h1, z1, this.screenPoint, -1677705754);
         float d1 = this.screenPoint[2];
         float sx1 = this.screenPoint[0];
         float sy1 = this.screenPoint[1];
         if(!(d1 < 50.0F)) {
            this.projector.projectVertex(x2, h2, z1, this.screenPoint, -1592390143);
            float d2 = this.screenPoint[2];
            float sx2 = this.screenPoint[0];
            float sy2 = this.screenPoint[1];
            if(!(d2 < 50.0F)) {
               this.projector.projectVertex(x2, h3, z2, this.screenPoint, 205227623);
               float d3 = this.screenPoint[2];
               float sx3 = this.screenPoint[0];
               float sy3 = this.screenPoint[1];
               if(!(d3 < 50.0F)) {
                  this.projector.projectVertex(x1, h4, z2, this.screenPoint, -1830178410);
                  float d4 = this.screenPoint[2];
                  float sx4 = this.screenPoint[0];
                  float sy4 = this.screenPoint[1];
                  if(!(d4 < 50.0F)) {
                     this.renderProjectedTile(tile, scenePlane, tileX, tileY, sx1, sx2, sx3, sx4, sy1, sy2, sy3, sy4, d1, d2, d3, d4, 668741728);
                  }
               } else if(check != -1433574360) {
                  throw new IllegalStateException();
               }
            } else if(check != -1433574360) {
               throw new IllegalStateException();
            }
         } else if(check != -1433574360) {
            throw new IllegalStateException();
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ic.ab(" + ')');
      }
   }

   /**
    * Same projection, culling and array writes as projectPolygon; only the constants given to
    * projectVertex and renderProjectedModel differ.
    */
   @Override
   void projectPolygonFast(CollisionData2 model, ModelData3 surface, int elementPos, int elementHash) {
      int vertexCount = surface.verticesX.length;

      for(int v = 0; v < vertexCount; ++v) {
         float sx = surface.verticesX[v];
         float sy = surface.verticesY[v];
         float sz = surface.verticesZ[v];
         this.projector.projectVertex(sx, sy, sz, this.screenPoint, -1331613272);
         sx = this.screenPoint[0];
         sy = this.screenPoint[1];
         sz = this.screenPoint[2];
         if(sz < 50.0F) {
            return;
         }

         if(surface.faceTextures != null) {
            ModelData3.viewX[v] = (int)sx;
            ModelData3.viewY[v] = (int)sy;
            ModelData3.viewZ[v] = (int)sz;
         }

         ModelData3.screenX[v] = Rasterizer.getCenterX() + sx * Rasterizer.getZoom() / sz;
         ModelData3.screenY[v] = Rasterizer.getCenterY() + sy * Rasterizer.getZoom() / sz;
         ModelData3.vertexDepth[v] = ClientUtils.inverseScale(sz);
      }

      this.renderProjectedModel(model, surface, elementPos, elementHash, 1719627246);
   }

   /**
    * Identical in behaviour to projectPolygonFast apart from the constants passed along.
    */
   @Override
   void projectPolygonSafe(CollisionData2 model, ModelData3 surface, int elementPos, int elementHash) {
      int vertexCount = surface.verticesX.length;

      for(int v = 0; v < vertexCount; ++v) {
         float sx = surface.verticesX[v];
         float sy = surface.verticesY[v];
         float sz = surface.verticesZ[v];
         this.projector.projectVertex(sx, sy, sz, this.screenPoint, 198467770);
         sx = this.screenPoint[0];
         sy = this.screenPoint[1];
         sz = this.screenPoint[2];
         if(sz < 50.0F) {
            return;
         }

         if(surface.faceTextures != null) {
            ModelData3.viewX[v] = (int)sx;
            ModelData3.viewY[v] = (int)sy;
            ModelData3.viewZ[v] = (int)sz;
         }

         ModelData3.screenX[v] = Rasterizer.getCenterX() + sx * Rasterizer.getZoom() / sz;
         ModelData3.screenY[v] = Rasterizer.getCenterY() + sy * Rasterizer.getZoom() / sz;
         ModelData3.vertexDepth[v] = ClientUtils.inverseScale(sz);
      }

      this.renderProjectedModel(model, surface, elementPos, elementHash, 1982517356);
   }

   /**
    * This method, drawTextured and drawPlain all forward unchanged to drawEntity with this
    * renderer's projector.
    */
   @Override
   void drawSimple(SceneEntity entity, int elementHash, int vertexCount, int elementPos, int agArraysCount, long triangleCount) {
      entity.drawEntity(elementHash, this.projector, vertexCount, elementPos, agArraysCount, triangleCount);
   }

   @Override
   void drawTextured(SceneEntity entity, int elementHash, int vertexCount, int elementPos, int agArraysCount, long triangleCount) {
      entity.drawEntity(elementHash, this.projector, vertexCount, elementPos, agArraysCount, triangleCount);
   }

   @Override
   void drawPlain(SceneEntity entity, int elementHash, int vertexCount, int elementPos, int agArraysCount, long triangleCount) {
      entity.drawEntity(elementHash, this.projector, vertexCount, elementPos, agArraysCount, triangleCount);
   }

   /**
    * Renders through renderEntity only when client.cameraMode is 0; in any other mode nothing is
    * drawn.
    */
   @Override
   void drawIfVisible(SceneEntity entity, int elementHash, int vertexCount, int elementPos, int agArraysCount, long triangleCount) {
      if(client.cameraMode == 0) {
         entity.renderEntity(elementHash, this.projector, vertexCount, elementPos, agArraysCount, triangleCount);
      }

   }

   ProjectionRenderer(RotationMatrix projector) {
      this.projector = projector;
   }

   @Override
   public void drawTile(CollisionData2 tile, BufferPool scenePlane, int plane, int tileX, int tileY) {
      this.projectTileChecked(tile, scenePlane, plane, tileX, tileY, -1433574360);
   }

   /**
    * Copies the projector's current matrix into the shared static array and returns that array.
    */
   @Override
   public float[] getProjection() {
      this.projector.copyMatrix(projectionMatrix);
      return projectionMatrix;
   }

   /**
    * Uses the checked polygon path with -15, a value that keeps its check == 2 exceptions from
    * firing.
    */
   @Override
   public void drawPolygon(CollisionData2 model, ModelData3 surface, int elementPos, int elementHash) {
      this.projectPolygonChecked(model, surface, elementPos, elementHash, (byte)-15);
   }
}
