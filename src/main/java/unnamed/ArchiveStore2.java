/*
 * Keeps a target world view together with an origin and a flip flag, and forwards each render
 * callback of the SceneHandler interface to ArrayAccess.spawnGroundItems with that state; while
 * the target is null each callback does nothing. One of the setters (initWith, setTarget,
 * assignTarget, setTargetFields or configureTarget) must run before rendering has any effect, and
 * reset or resetToEmpty turns rendering off again. Separately, the static placeLocTile finds the
 * scene entity on one tile and layer, wraps its renderable in a new DeferredRenderable, and
 * reports the change through CollisionData2.onLocUpdated.
 */
package unnamed;

public class ArchiveStore2 implements SceneHandler {

  /**
   * World view the render callbacks draw into; null, the state after reset, makes every callback
   * return without work.
   */
  WorldViewImpl target;
  static final int MAX_DEPTH = 17;
  boolean flipped;
  /**
   * The origin fields hold the value multiplied by a constant when stored, and the render calls
   * multiply by another constant before handing it on, so write them only through the setters.
   */
  int originX;
  int originY;
  static Archive loader;
  /** The archive the underlay definitions are read from. */
  static Archive configArchive;

  /** Attaches an animated loc to the scene entity already at the given tile. */
  static boolean placeLocTile(
      int plane, int x, int y, int type, int rotation, int layer, int animationId, int check) {
    try {
      // Wraps the renderable already at the tile in an DeferredRenderable chained on the old one. The layer
      // selects decoration, wall decoration, region or scene object. Returns true only if such an
      // entity existed.
      CollisionData2 collision = AsyncLoader.scene.scene;
      // Stays false unless the chosen layer branch finds an entity to wrap, so an empty tile or a
      // layer value matching none of the four branches returns false.
      boolean placed = false;
      // Each layer is compared with a Mode2 constant times the same multiplier; the branches are
      // exclusive, so at most one entity is changed per call.
      if (-1686817903 * Mode2.ZERO.value == layer) {
        DecorationEntity decoration = CollisionData2.getDecorationEntity(collision, plane, x, y);
        if (decoration != null) {
          // Throws IllegalStateException when check is not the expected constant; the same guard
          // repeats in each branch before a change is made.
          if (check != -865395459) {
            throw new IllegalStateException();
          }

          placed = true;
          // The loc id handed to the new renderable comes from the upper bits of the entity's tag.
          int locId = Base64Encoder.upperBits(decoration.tag * -9114907871266542199L);
          // This type has two halves, so both renderable and renderable2 get a new
          // DeferredRenderable with type 2, each wrapping the half it replaces; for rotation 1 the
          // first half gets orientation 5.
          if (type == 803457887 * DebugCommands.TWO.value) {
            if (check != -865395459) {
              throw new IllegalStateException();
            }

            decoration.renderable =
                new DeferredRenderable(
                    AsyncLoader.scene,
                    locId,
                    2,
                    4 + rotation,
                    plane,
                    x,
                    y,
                    animationId,
                    false,
                    decoration.renderable);
            // "1 + rotation & 3" parses as (1 + rotation) & 3 because + binds tighter than &. So rotation 3
            // gives 0, a quarter turn from the first half.
            decoration.renderable2 =
                new DeferredRenderable(
                    AsyncLoader.scene,
                    locId,
                    2,
                    1 + rotation & 3,
                    plane,
                    x,
                    y,
                    animationId,
                    false,
                    decoration.renderable2);
          } else {
            // Any other type keeps its own type and rotation, and only the first half is wrapped.
            decoration.renderable =
                new DeferredRenderable(
                    AsyncLoader.scene, locId, type, rotation, plane, x, y, animationId, false,
                    decoration.renderable);
          }
        }
      } else if (layer == -1686817903 * Mode2.ONE.value) {
        if (check != -865395459) {
          throw new IllegalStateException();
        }

        // Unlike getDecorationEntity above, this lookup takes the coordinates in the order y,
        // plane, x.
        Decoration wallDecoration = CollisionData2.getDecoration(collision, y, plane, x);
        if (wallDecoration != null) {
          if (check != -865395459) {
            throw new IllegalStateException();
          }

          placed = true;
          int locId = Base64Encoder.upperBits(-1360717247176388875L * wallDecoration.tag);
          // The two straight variants keep rotation unchanged. The other variants add 4 to the
          // orientation passed in.
          if (DebugCommands.FOUR.value * 803457887 != type
              && 803457887 * DebugCommands.FIVE.value != type) {
            // Each remaining wall-decoration variant passes type 4, so which variant it was is
            // carried only by the orientation value.
            if (type == 803457887 * DebugCommands.SIX.value) {
              if (check != -865395459) {
                throw new IllegalStateException();
              }

              wallDecoration.renderable =
                  new DeferredRenderable(
                      AsyncLoader.scene,
                      locId,
                      4,
                      rotation + 4,
                      plane,
                      x,
                      y,
                      animationId,
                      false,
                      wallDecoration.renderable);
            } else if (type == DebugCommands.SEVEN.value * 803457887) {
              if (check != -865395459) {
                throw new IllegalStateException();
              }

              // Precedence again: (2 + rotation) & 3, then + 4. So rotation 3 gives 5, the opposite side.
              wallDecoration.renderable =
                  new DeferredRenderable(
                      AsyncLoader.scene,
                      locId,
                      4,
                      (2 + rotation & 3) + 4,
                      plane,
                      x,
                      y,
                      animationId,
                      false,
                      wallDecoration.renderable);
            } else if (type == 803457887 * DebugCommands.EIGHT.value) {
              // Rotation 1 gives orientation 5 for the first half and 4 + (3 & 3) = 7 for the
              // second.
              wallDecoration.renderable =
                  new DeferredRenderable(
                      AsyncLoader.scene,
                      locId,
                      4,
                      4 + rotation,
                      plane,
                      x,
                      y,
                      animationId,
                      false,
                      wallDecoration.renderable);
              // The second half uses the opposite orientation, 4 + ((rotation + 2) & 3).
              wallDecoration.renderable2 =
                  new DeferredRenderable(
                      AsyncLoader.scene,
                      locId,
                      4,
                      4 + (rotation + 2 & 3),
                      plane,
                      x,
                      y,
                      animationId,
                      false,
                      wallDecoration.renderable2);
            }
          } else {
            wallDecoration.renderable =
                new DeferredRenderable(
                    AsyncLoader.scene,
                    locId,
                    4,
                    rotation,
                    plane,
                    x,
                    y,
                    animationId,
                    false,
                    wallDecoration.renderable);
          }
        }
      } else if (-1686817903 * Mode2.TWO.value == layer) {
        if (check != -865395459) {
          throw new IllegalStateException();
        }

        // The region may be null; placed then stays false, but the type substitution below still
        // applies.
        Region region = collision.getRegion(plane, x, y);
        if (803457887 * DebugCommands.ELEVEN.value == type) {
          if (check != -865395459) {
            throw new IllegalStateException();
          }

          // The substitution happens even when no region exists, so onLocUpdated below always
          // receives the substituted type.
          type = 803457887 * DebugCommands.TEN.value;
        }

        if (null != region) {
          if (check != -865395459) {
            throw new IllegalStateException();
          }

          placed = true;
          region.renderable =
              new DeferredRenderable(
                  AsyncLoader.scene,
                  Base64Encoder.upperBits(region.tag * 782806108569820031L),
                  type,
                  rotation,
                  plane,
                  x,
                  y,
                  animationId,
                  false,
                  region.renderable);
        }
      } else if (layer == Mode2.THREE.value * -1686817903) {
        // Scene objects are found by plane, x, y, and their loc id comes from the hash field
        // rather than a tag.
        SceneObject sceneObject = collision.getSceneObject(plane, x, y);
        if (null != sceneObject) {
          if (check != -865395459) {
            throw new IllegalStateException();
          }

          placed = true;
          // Scene objects always use 22 in place of type.
          sceneObject.renderable =
              new DeferredRenderable(
                  AsyncLoader.scene,
                  Base64Encoder.upperBits(5282745047579754191L * sceneObject.hash),
                  22,
                  rotation,
                  plane,
                  x,
                  y,
                  animationId,
                  false,
                  sceneObject.renderable);
        }
      }

      // Runs whichever branch was taken and whether or not anything was placed, with the type
      // possibly replaced in the region branch.
      CollisionData2.onLocUpdated(plane, x, y, type, rotation, layer, animationId);
      return placed;
    } catch (RuntimeException e) {
      // Any RuntimeException is rethrown wrapped by Mode3.wrapError with a tag naming this method.
      throw Mode3.wrapError(e, "vm.kv(" + ')');
    }
  }

  /**
   * Stores the target world view, origin and flip flag, wrapping any RuntimeException through
   * Mode3.wrapError.
   */
  public void initWith(WorldViewImpl world, int originX, int originY, boolean flipped, byte flag) {
    try {
      this.target = world;
      this.originX = -240498793 * originX;
      this.originY = 1097995957 * originY;
      this.flipped = flipped;
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vm.au(" + ')');
    }
  }

  /**
   * Only the target is cleared; origin and flip keep their old values until the next setter call
   * overwrites them.
   */
  public void reset(byte flag) {
    try {
      this.target = null;
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vm.as(" + ')');
    }
  }

  /**
   * The three render variants and renderLayer make the same call and differ only in the final
   * constant passed to spawnGroundItems.
   */
  @Override
  public void renderBase(AnimationFrame sceneData, int layer) {
    if (this.target == null) {
    } else {
      ArrayAccess.spawnGroundItems(
          this.target,
          sceneData,
          layer,
          this.originX * 856467495,
          1515759517 * this.originY,
          this.flipped,
          -1207760407);
    }
  }

  @Override
  public void renderOverlay(AnimationFrame sceneData, int layer) {
    if (this.target == null) {
    } else {
      ArrayAccess.spawnGroundItems(
          this.target,
          sceneData,
          layer,
          this.originX * 856467495,
          1515759517 * this.originY,
          this.flipped,
          -1999150195);
    }
  }

  @Override
  public void renderHighlight(AnimationFrame sceneData, int layer) {
    if (this.target == null) {
    } else {
      ArrayAccess.spawnGroundItems(
          this.target,
          sceneData,
          layer,
          856467495 * this.originX,
          1515759517 * this.originY,
          this.flipped,
          -1929768316);
    }
  }

  /**
   * Same stores as initWith, without the exception wrapping; assignTarget and setTargetFields
   * repeat it.
   */
  public void setTarget(WorldViewImpl world, int originX, int originY, boolean flipped) {
    this.target = world;
    this.originX = -240498793 * originX;
    this.originY = 1097995957 * originY;
    this.flipped = flipped;
  }

  public void assignTarget(WorldViewImpl world, int originX, int originY, boolean flipped) {
    this.target = world;
    this.originX = -240498793 * originX;
    this.originY = 1097995957 * originY;
    this.flipped = flipped;
  }

  /**
   * Delegates to initWith with a fixed flag, so a failure there comes back wrapped.
   */
  public void configureTarget(WorldViewImpl world, int originX, int originY, boolean flipped) {
    this.initWith(world, originX, originY, flipped, (byte) -72);
  }

  @Override
  public void renderLayer(AnimationFrame sceneData, int layer, int check) {
    try {
      if (this.target == null) {
      } else {
        ArrayAccess.spawnGroundItems(
            this.target,
            sceneData,
            layer,
            this.originX * 856467495,
            1515759517 * this.originY,
            this.flipped,
            -2072361868);
      }
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vm.al(" + ')');
    }
  }

  @Override
  public void renderDefault(AnimationFrame sceneData, int layer) {
    // Routes through renderLayer with its check constant, so it behaves exactly as renderLayer
    // does.
    this.renderLayer(sceneData, layer, -1826818520);
  }

  /**
   * Same as reset: drops the target and leaves origin and flip in place.
   */
  public void resetToEmpty() {
    this.reset((byte) 111);
  }

  public void setTargetFields(WorldViewImpl world, int originX, int originY, boolean flipped) {
    this.target = world;
    this.originX = -240498793 * originX;
    this.originY = 1097995957 * originY;
    this.flipped = flipped;
  }
}
