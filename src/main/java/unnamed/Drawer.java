package unnamed;

/**
 * What the scene walk (WorldSorter.floodFill) draws through: a tile's paint, a tile's shaped model
 * and the renderables standing on it. A subclass projects the points (ProjectionRenderer); the
 * triangles are filled here through the Rasterizer.
 */
public abstract class Drawer {
	abstract void projectTile(CollisionData2 scene, BufferPool paint, int plane, int tileX, int tileY);

	abstract void projectTileChecked(CollisionData2 scene, BufferPool paint, int plane, int tileX, int tileY, int check);

	abstract void projectPolygon(CollisionData2 scene, ModelData3 model, int tileX, int tileY);

	abstract void projectPolygonChecked(CollisionData2 scene, ModelData3 model, int tileX, int tileY, byte check);

	abstract void projectPolygonFast(CollisionData2 scene, ModelData3 model, int tileX, int tileY);

	abstract void projectPolygonSafe(CollisionData2 scene, ModelData3 model, int tileX, int tileY);

	abstract void drawSimple(SceneEntity entity, int orientation, int x, int y, int z, long tag);

	abstract void drawTextured(SceneEntity entity, int orientation, int x, int y, int z, long tag);

	abstract void drawPlain(SceneEntity entity, int orientation, int x, int y, int z, long tag);

	abstract void drawIfVisible(SceneEntity entity, int orientation, int x, int y, int z, long tag);

	public abstract void drawTile(CollisionData2 scene, BufferPool paint, int plane, int tileX, int tileY);

	public abstract void drawPolygon(CollisionData2 scene, ModelData3 model, int tileX, int tileY);

	final void drawPaint(CollisionData2 scene, BufferPool paint, int plane, int tileX, int tileY, int guard) {
		this.projectTileChecked(scene, paint, plane, tileX, tileY, guard);
	}

	final void drawModel(CollisionData2 scene, ModelData3 model, int tileX, int tileY, byte guard) {
		this.projectPolygonChecked(scene, model, tileX, tileY, guard);
	}

	final void drawRenderable(SceneEntity entity, int orientation, int x, int y, int z, long tag) {
		if (entity != null) {
			this.drawSimple(entity, orientation, x, y, z, tag);
		}
	}

	/**
	 * Fills a projected tile as two triangles, north-east/north-west/south-east and
	 * south-west/south-east/north-west, shaded between the corner colours. Corners 1 to 4 are
	 * south-west, south-east, north-east and north-west, given in view space with their view
	 * depths depth1 to depth4, and put on the screen here as projectPolygon puts a model's.
	 */
	final void renderProjectedTile(CollisionData2 scene, BufferPool paint, int tileX, int tileY, float sx1, float sx2, float sx3, float sx4, float sy1, float sy2, float sy3, float sy4, float depth1, float depth2, float depth3, float depth4, int guard) {
		if (paint.swColor == 12345678) {
			return;
		}
		sx1 = Rasterizer.getCenterX() + sx1 * Rasterizer.getZoom() / depth1;
		sx2 = Rasterizer.getCenterX() + sx2 * Rasterizer.getZoom() / depth2;
		sx3 = Rasterizer.getCenterX() + sx3 * Rasterizer.getZoom() / depth3;
		sx4 = Rasterizer.getCenterX() + sx4 * Rasterizer.getZoom() / depth4;
		sy1 = Rasterizer.getCenterY() + sy1 * Rasterizer.getZoom() / depth1;
		sy2 = Rasterizer.getCenterY() + sy2 * Rasterizer.getZoom() / depth2;
		sy3 = Rasterizer.getCenterY() + sy3 * Rasterizer.getZoom() / depth3;
		sy4 = Rasterizer.getCenterY() + sy4 * Rasterizer.getZoom() / depth4;
		scene.pickTile(tileX, tileY, sx3, sy3, sx4, sy4, sx2, sy2);
		scene.pickTile(tileX, tileY, sx1, sy1, sx2, sy2, sx4, sy4);
		float z1 = ClientUtils.inverseScale(depth1);
		float z2 = ClientUtils.inverseScale(depth2);
		float z3 = ClientUtils.inverseScale(depth3);
		float z4 = ClientUtils.inverseScale(depth4);
		Rasterizer.drawTriangleLit(sy3, sy4, sy2, sx3, sx4, sx2, z3, z4, z2, paint.neColor, paint.nwColor, paint.seColor);
		Rasterizer.drawTriangleLit(sy1, sy2, sy4, sx1, sx2, sx4, z1, z2, z4, paint.swColor, paint.seColor, paint.nwColor);
	}

	/**
	 * Fills the triangles of a tile model from the projection left in ModelData3's static arrays.
	 */
	final void renderProjectedModel(CollisionData2 scene, ModelData3 model, int tileX, int tileY, int guard) {
		for (int face = 0; face < model.faceX.length; face++) {
			int a = model.faceX[face];
			int b = model.faceY[face];
			int c = model.faceZ[face];
			scene.pickTile(tileX, tileY, ModelData3.screenX[a], ModelData3.screenY[a], ModelData3.screenX[b], ModelData3.screenY[b], ModelData3.screenX[c], ModelData3.screenY[c]);
			if (model.triangleColorA[face] == 12345678) {
				continue;
			}
			if (model.faceTextures != null && model.faceTextures[face] != -1) {
				Rasterizer.drawTexturedPolygon(ModelData3.screenY[a], ModelData3.screenY[b], ModelData3.screenY[c], ModelData3.screenX[a], ModelData3.screenX[b], ModelData3.screenX[c], ModelData3.vertexDepth[a], ModelData3.vertexDepth[b], ModelData3.vertexDepth[c], model.triangleColorA[face], model.triangleColorB[face], model.triangleColorC[face], ModelData3.viewX[a], ModelData3.viewX[b], ModelData3.viewX[c], ModelData3.viewY[a], ModelData3.viewY[b], ModelData3.viewY[c], ModelData3.viewZ[a], ModelData3.viewZ[b], ModelData3.viewZ[c], model.faceTextures[face]);
			} else {
				Rasterizer.drawTriangleLit(ModelData3.screenY[a], ModelData3.screenY[b], ModelData3.screenY[c], ModelData3.screenX[a], ModelData3.screenX[b], ModelData3.screenX[c], ModelData3.vertexDepth[a], ModelData3.vertexDepth[b], ModelData3.vertexDepth[c], model.triangleColorA[face], model.triangleColorB[face], model.triangleColorC[face]);
			}
		}
	}
}
