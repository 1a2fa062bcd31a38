/*
 * Defines a small set of fixed Category constants, each carrying a scaled integer code. It also
 * gathers static client helpers that share global scene and cache state. Those helpers resolve a
 * tile position to a vector, load and cache sprite frames, replace the location object on one tile
 * layer, and advance an actor's animation. Several helpers take a check argument: when it fails
 * the expected comparison they throw IllegalStateException. Every RuntimeException is wrapped by
 * Mode3.wrapError with a method tag.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Category implements Codeable {
   static final Category ORDER_BACK;
   public static final int DEFAULT_LIMIT = 62;
   /**
    * Holds the constructor's id multiplied by a constant; every accessor multiplies by a second
    * constant instead of returning the field directly.
    */
   final int value;
   static final Category ORDER_THREE;
   static final Category ORDER_FOUR;
   static final Category ORDER_ONE;
   static final Category ORDER_ZERO;

   static {
      ORDER_ZERO = new Category(0);
      ORDER_ONE = new Category(1);
      ORDER_BACK = new Category(2);
      ORDER_THREE = new Category(3);
      ORDER_FOUR = new Category(4);
   }

   /**
    * Returns a new array on each call, ordered BACK, FOUR, ONE, THREE, ZERO rather than by id.
    */
   static Category[] values() {
      return new Category[]{ORDER_BACK, ORDER_FOUR, ORDER_ONE, ORDER_THREE, ORDER_ZERO};
   }

   /**
    * Builds a fresh array of the four BitFlags2 constants on each call; the argument is ignored.
    */
   public static BitFlags2[] getTypes(short dummy) {
      try {
         return new BitFlags2[]{BitFlags2.NONE, BitFlags2.FLAGS_FIRST, BitFlags2.FLAGS_SECOND, BitFlags2.FLAGS_THIRD};
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "dk.al(" + ')');
      }
   }

   /**
    * Ids 0 to 4 are used, one per static constant, created once in the static block.
    */
   Category(int id) {
      this.value = id * -251966797;
   }

   /**
    * getId, getOrdinal, getValue, getCode and getKey all compute the same product, so they are
    * interchangeable.
    */
   public int getId() {
      return this.value * -34704261;
   }

   public int getOrdinal() {
      return this.value * -34704261;
   }

   public int getValue() {
      return this.value * -34704261;
   }

   @Override
   public int getCode(int dummy) {
      try {
         return this.value * -34704261;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "dk.ab(" + ')');
      }
   }

   /**
    * Falls back to a plain vector at (x, 0, z) when worldView is null, or is the main scene itself
    * and check passes. For any other world view it looks up the entity registered in the main
    * scene's baseChunks under the view's index. It builds that entity's path model at (x, z), or
    * uses the same fallback when no entity is registered.
    */
   static Vector3 getTileModelAt(WorldViewImpl worldView, int x, int z, int check) {
      try {
         if (null != worldView) {
            if (AsyncLoader.scene != worldView) {
               PathfindingEntity entity = (PathfindingEntity)AsyncLoader.scene.baseChunks.get(worldView.worldIndex * 1326880253);
               if (entity == null) {
                  if (check > -1162748425) {
                     return ClientPreferences.obtainVector(x, 0.0F, z, 1998995038);
                  }

                  throw new IllegalStateException();
               }

               return entity.buildPathModelAt(x, z, 1710470501);
            }

            if (check > -1162748425) {
               return ClientPreferences.obtainVector(x, 0.0F, z, 1998995038);
            }

            throw new IllegalStateException();
         }

         return ClientPreferences.obtainVector(x, 0.0F, z, 1998995038);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "dk.if(" + ')');
      }
   }

   public static Frame2 loadSprite(int id, int check) {
      try {
         // The cache is checked first; a hit returns without touching the archives.
         Frame2 cached = (Frame2)AnimationFrame.frameCache.get(id);
         if (cached != null) {
            if (check < -317819209) {
               return cached;
            }

            throw new IllegalStateException();
         } else {
            Archive source = PairNode.streamSource;
            Archive archive = ClientState2.archive;
            Object loaded;
            // If the frame's data is not available yet, the result is null and nothing is cached,
            // so a later call retries.
            if (!Frame2.isAvailable(source, archive, id, (byte)51)) {
               if (check < -317819209) {
                  loaded = null;
               } else {
                  throw new IllegalStateException();
               }
            } else {
               // the shared loader pool is created on first use
               if (Frame2.executor == null) {
                  Frame2.threadCount = 1150451895 * Runtime.getRuntime().availableProcessors();
                  // Core size 0 lets idle threads end, the bounded queue limits pending work, and
                  // LoaderRejectionHandler receives tasks the pool rejects.
                  Frame2.executor = new ThreadPoolExecutor(0, 514088199 * Frame2.threadCount, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + -130787652 * Frame2.threadCount), new LoaderRejectionHandler());
               }

               try {
                  // Any exception while constructing the frame is swallowed and treated as not
                  // loaded.
                  loaded = new Frame2(source, archive, id);
               } catch (Exception e) {
                  loaded = null;
               }
            }

            Frame2 result = (Frame2)loaded;
            // Only successful loads are stored, under the same id used for the lookup.
            if (null != result) {
               if (check < -317819209) {
                  AnimationFrame.frameCache.put(result, id);
               } else {
                  throw new IllegalStateException();
               }
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "dk.av(" + ')');
      }
   }

   /**
    * Replaces the location on one layer of a tile (0 wall, 1 decoration, 2 game object, 3 ground
    * object). It first removes what is there together with its collision, then places id unless id
    * is negative. Tiles outside the interior of the world view are ignored.
    */
   static final void addLocationsAt(WorldViewImpl worldView, int plane, int layer, int x, int y, int id, int orientation, int shape, int data, byte dummy) {
      if (x <= worldView.sizeX * 1058891635 - 2 && y <= worldView.sizeY * 471429473 - 2) {
         // The global flag is saved here and restored in the finally block, so it returns to its
         // earlier value even when an exception is wrapped and rethrown.
         boolean previousFilter = client.filterByPlane;

         try {
            client.filterByPlane = false;
            CollisionData2 scene = worldView.scene;

            int config;
            ComponentLookup definition;
            int typeValue;
            int existingId;
            int rotation;
            int objectType;
            if (x >= 1 && y >= 1 && x <= worldView.sizeX * 1058891635 - 1 && y <= worldView.sizeY * 471429473 - 1 && (!client.filterByPlane || worldView.plane * -978921491 == plane)) {
               SceneEntity renderable1 = null;
               SceneEntity renderable2 = null;
               existingId = -1;
               long tag = 0L;
               config = 0;
               typeValue = 0;
               // A tag of 0 means the layer is empty; then nothing is removed and existingId stays
               // -1.
               if (layer == 0) {
                  tag = scene.getWallTag(plane, x, y);
               }

               if (1 == layer) {
                  tag = scene.getDecorationTag(plane, x, y);
               }

               if (layer == 2) {
                  tag = scene.getGameObjectTag(plane, x, y);
               }

               if (layer == 3) {
                  tag = scene.getGroundObjectTag(plane, x, y);
               }

               // remove whatever currently occupies this layer before placing the new location
               if (0L != tag) {
                  config = scene.getObjectConfig(plane, x, y, tag);
                  existingId = Base64Encoder.upperBits(tag);
                  // The object config packs the shape in its low 5 bits and the rotation in bits 6
                  // and 7. Example: config 90 gives shape 90 & 31 = 26 and rotation (90 >> 6) & 3
                  // = 1.
                  objectType = config & 31;
                  rotation = config >> 6 & 3;
                  definition = ColourGrid.loadDefinition(existingId, 1830877442);
                  worldView.removeEventChecked(plane, x, y, definition, rotation, 766589663);
                  if (layer == 0) {
                     DecorationEntity wall = CollisionData2.getWall(scene, plane, x, y);
                     renderable1 = wall.renderable;
                     renderable2 = wall.renderable2;
                     scene.removeWall(plane, x, y);
                     if (0 != definition.clipType * -1132822887) {
                        worldView.collisionMaps[plane].removeWall(x, y, objectType, rotation, definition.blocksProjectile, (byte)62);
                     }
                  }

                  if (1 == layer) {
                     Decoration decoration = CollisionData2.getDecoration(scene, plane, x, y);
                     renderable1 = decoration.renderable;
                     renderable2 = decoration.renderable2;
                     CollisionData2.removeDecoration(scene, plane, x, y);
                  }

                  if (layer == 2) {
                     renderable1 = scene.getGameObject(plane, x, y).renderable;
                     scene.removeGameObject(plane, x, y);
                     // If the removed object's footprint would reach past the edge, the method
                     // returns after the removal, with its collision still set and no new location
                     // placed.
                     if (976061623 * definition.sizeX + x > 1058891635 * worldView.sizeX - 1 || 976061623 * definition.sizeX + y > 471429473 * worldView.sizeY - 1) {
                        return;
                     }

                     if (142094165 * definition.sizeY + x > worldView.sizeX * 1058891635 - 1 || 142094165 * definition.sizeY + y > worldView.sizeY * 471429473 - 1) {
                        return;
                     }

                     if (definition.clipType * -1132822887 != 0) {
                        worldView.collisionMaps[plane].removeObject(x, y, definition.sizeX * 976061623, 142094165 * definition.sizeY, rotation, definition.blocksProjectile, -2102521135);
                     }
                  }

                  if (3 == layer) {
                     renderable1 = scene.getGroundObject(plane, x, y).renderable;
                     scene.removeGroundObject(plane, x, y);
                     // Only clip type 1 marks the floor as blocked, so only that case is cleared.
                     if (1 == -1132822887 * definition.clipType) {
                        worldView.collisionMaps[plane].clearFloorBlocked(x, y, (byte)2);
                     }
                  }
               }

               // A negative id leaves the tile empty after removal.
               if (id >= 0) {
                  int renderPlane = plane;
                  // When settings bit 2 is set on plane 1 of this tile, locations below plane 3
                  // are rendered one plane higher while collision still uses the given plane.
                  if (plane < 3 && 2 == (worldView.settings[1][x][y] & 2)) {
                     renderPlane = plane + 1;
                  }

                  // the old renderables are only reused when the same location is placed again
                  if (existingId != id) {
                     renderable1 = null;
                     renderable2 = null;
                  }

                  PlayerList.placeLocation(worldView, plane, renderPlane, x, y, id, orientation, shape, data, worldView.collisionMaps[plane], renderable1, renderable2, (byte)-32);
                  definition = ColourGrid.loadDefinition(id, 1655353817);
                  // A sound event is registered only for definitions that report a sound, at the
                  // render plane.
                  if (null != definition && definition.hasSound(701540856)) {
                     worldView.addSoundEvent(renderPlane, x, y, definition, orientation, (byte)-77);
                  }
               }
            }
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "dk.lc(" + ')');
         } finally {
            client.filterByPlane = previousFilter;
         }

      }
   }

   /**
    * Advances the actor's sequence by cycles and returns flag bits. 8 means the frame step equals
    * -1, 4 means at least one frame advanced, 1 means the frame count was passed, and 2 means the
    * loop limit was reached. With no sequence the ticks are reset and 0 is returned. Sequences
    * without a maya frame delegate the stepping to FrameNode.advanceCursor.
    */
   public static int decodeNpcRegion(AnimationState2 actor, int cycles, FrameCallback callback, int check) {
      try {
         int result = 0;
         if (!actor.hasSequence(-1625837005)) {
            if (check == -899731456) {
               throw new IllegalStateException();
            }

            actor.setTicksAndCheck(0, 1988885143);
            return result;
         } else {
            AnimationFrame sequence = actor.getSequence(952786217);
            if (-258050851 * sequence.frameStep == -1) {
               if (check == -899731456) {
                  throw new IllegalStateException();
               }

               result |= 8;
            }

            // Maya-frame sequences restart their tick counter; others add cycles to it.
            if (sequence.hasMayaFrame(1425662978)) {
               actor.setTicksAndCheck(0, 1388636593);
            } else {
               actor.setTicksAndCheck(AnimationState2.ticksOf(actor, (byte)-123) + cycles, -228260691);
            }

            if (!sequence.hasMayaFrame(495683257)) {
               if (check == -899731456) {
                  throw new IllegalStateException();
               }

               return result | FrameNode.advanceCursor(actor, cycles, callback, (byte)-57);
            } else {
               int baseFlags = result;
               int remaining = cycles;
               int flags = 0;
               AnimationFrame current = actor.getSequence(126442612);
               if (current.frameStep * -258050851 > 0) {
                  if (check == -899731456) {
                     throw new IllegalStateException();
                  }

                  // Cuts remaining down to 1..frameStep by dropping whole steps. Example:
                  // frameStep 5, remaining 12 gives (12 - 1) / 5 = 2, so remaining becomes 12 - 10
                  // = 2.
                  remaining -= current.frameStep * -258050851 * ((remaining - 1) / (-258050851 * current.frameStep));
               }

               int frame = actor.getFrameIndex(-1890676830);
               int loops = actor.getDelay(632496179);

               while(remaining > 0) {
                  if (check == -899731456) {
                     throw new IllegalStateException();
                  }

                  --remaining;
                  ++frame;
                  flags |= 4;
                  if (callback != null) {
                     if (check == -899731456) {
                        throw new IllegalStateException();
                     }

                     callback.onFrame(current, frame, -1826818520);
                  }

                  // A frame step of -1 allows a single loop; otherwise the sequence weight sets
                  // the limit.
                  int loopLimit = current.frameStep * -258050851 == -1 ? 1 : -1502412247 * current.weight;
                  int frameCount = current.getDurationTicks((short)-15785);
                  if (frame >= frameCount) {
                     if (check == -899731456) {
                        throw new IllegalStateException();
                     }

                     ++loops;
                     flags |= 1;
                     // Passing the frame count loops back by frameStep. A negative result, a
                     // result still out of range, or a step that is not positive restarts at frame
                     // 0. Example: frameCount 10, frameStep 4, frame 10 gives 6.
                     if (current.frameStep * -258050851 > 0) {
                        if (check == -899731456) {
                           throw new IllegalStateException();
                        }

                        frame -= current.frameStep * -258050851;
                        if (frame >= 0) {
                           if (check == -899731456) {
                              throw new IllegalStateException();
                           }

                           if (frame >= frameCount) {
                              if (check == -899731456) {
                                 throw new IllegalStateException();
                              }

                              frame = 0;
                           }
                        } else {
                           frame = 0;
                        }
                     } else {
                        frame = 0;
                     }

                     // After the loop limit the callback is not told the new frame; before it, the
                     // callback is called again for the frame after the wrap.
                     if (loops >= loopLimit) {
                        if (check == -899731456) {
                           throw new IllegalStateException();
                        }

                        flags |= 2;
                     } else if (null != callback) {
                        callback.onFrame(current, frame, -1826818520);
                     }
                  }
               }

               // The new frame and loop count are stored once, after all remaining cycles are
               // processed.
               actor.assignFrameDelay(frame, loops, (byte)45);
               return baseFlags | flags;
            }
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "dk.al(" + ')');
      }
   }

   /**
    * Same product as getId and the other accessors.
    */
   public int getKey() {
      return this.value * -34704261;
   }
}
