package unnamed;

public class TileRenderer extends TitleBackground {
	static String label;

	public TileRenderer(int dimension) {
		super(dimension);
	}

	@Override
	void renderTile(Buffer3 buffer, int tileIndex, int step) {
		try {
			// Draws nothing for any tile.
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uz.al(" + ')');
		}
	}

	@Override
	void renderOverlay(Buffer3 buffer, int tileIndex) {
	}

	static void computeTile(int level, int tileX, int tileY, int type, int shape, int layer, int id, int offsetX, int offsetY, int minX, int minY, int maxX, int maxY, Actor2 actor, byte flag) {
		try {
			ComponentLookup component = ColourGrid.loadDefinition(id, 1524223901);
			int spanY;
			int spanX;
			// Shapes 1 and 3 swap the component's X and Y sizes before placement. Other shapes
			// keep them as they are.
			if (1 != shape) {
				if (flag <= 0) {
					throw new IllegalStateException();
				}

				if (shape != 3) {
					spanY = component.sizeY * 976061623;
					spanX = 142094165 * component.sizeX;
				} else {
					if (flag <= 0) {
						throw new IllegalStateException();
					}

					spanY = 142094165 * component.sizeX;
					spanX = component.sizeY * 976061623;
				}
			} else {
				spanY = 142094165 * component.sizeX;
				spanX = component.sizeY * 976061623;
			}

			// Half the span rounded down and up picks the tiles either side of the footprint
			// centre. With span 3 at tileX 10, the columns are 11 and 12.
			int x0 = (spanY >> 1) + tileX;
			int x1 = (spanY + 1 >> 1) + tileX;
			int y0 = (spanX >> 1) + tileY;
			int y1 = (spanX + 1 >> 1) + tileY;
			int[][] heights = AsyncLoader.scene.heights[level];
			// Average of the four corner heights. The >> 2 divides by 4 and rounds toward negative
			// infinity.
			int averageHeight = heights[x1][y0] + heights[x0][y0] + heights[x0][y1] + heights[x1][y1] >> 2;
			// Tile units are shifted by 7 (×128), so the centre is tileX·128 + span·64. Example:
			// tileX 10 and span 2 give 1280 + 128 = 1408.
			ModelData2 model = component.buildModel(type, shape, heights, (spanY << 6) + (tileX << 7), averageHeight, (tileY << 7) + (spanX << 6), 1042137495);
			// When the component builds no model, nothing is placed and the actor is left
			// untouched.
			if (null != model) {
				if (flag <= 0) {
					throw new IllegalStateException();
				}

				MouseInputHandler.addOrUpdateEntry(AsyncLoader.scene, level, tileX, tileY, layer, -1, 0, 0, 31, null, offsetX + 1, 1 + offsetY, 1900381948);
				actor.baseX = 324951623 * (client.cycle * 939764361 + offsetX);
				actor.baseY = -2071191627 * (offsetY + client.cycle * 939764361);
				actor.model = model;
				actor.sceneX = spanY * 1778302912 + tileX * -738361472;
				actor.sceneY = -502623360 * tileY + -251311680 * spanX;
				actor.height = -1031484557 * averageHeight;
				// Swapping keeps min ≤ max, so callers may pass the bounds in either order.
				if (minX > maxX) {
					if (flag <= 0) {
						return;
					}

					int tmp = minX;
					minX = maxX;
					maxX = tmp;
				}

				if (minY > maxY) {
					if (flag <= 0) {
						throw new IllegalStateException();
					}

					int tmp = minY;
					minY = maxY;
					maxY = tmp;
				}

				actor.minX = (tileX + minX) * -1374701355;
				actor.maxX = (maxX + tileX) * -1905584461;
				actor.minY = (tileY + minY) * -1756916207;
				actor.maxY = (maxY + tileY) * 722574505;
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uz.kq(" + ')');
		}
	}
}
