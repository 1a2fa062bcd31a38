/*
 * Finds, checks and memoizes the files of a disk cache under one directory, and holds client
 * routines that act on shared game state. setCacheDirectory or initCacheDirectory must accept an
 * existing directory first, because until then the ready flag is false and resolveCacheFile and
 * getCacheFile throw. Those two lookups share one Hashtable, which the clear methods empty.
 * openCacheFiles runs these steps in order: it sets the directory, resolves the data, per-archive
 * index and master index files, then builds the sector index and on-demand loader over them. The
 * other methods re-add an entity to its scene, read a keyed int with a fallback, ease the camera
 * toward a target, and answer widget queries from the script int stack.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class FileCache {

   /**
    * Becomes true once an existing directory is accepted, and no method here sets it back to
    * false, so clearing the map does not stop later lookups.
    */
   static boolean ready;
   static File cacheDir;
   /**
    * Maps a file name to the File already resolved for it, so a repeat lookup of the same name
    * skips the open-and-write check.
    */
   static Hashtable cache;
   public static final int defaultPriority = 99;
   public static final int defaultTimeout = 42;


   static {
      ready = false;
      cache = new Hashtable(16);
   }

   /**
    * Always throws, so this class cannot be instantiated through this constructor and is used
    * through its static members.
    */
   FileCache() throws Throwable {
      throw new Error();
   }

   static void setCacheDirectory(File directory) {
      // The directory is stored before the existence check, so a missing directory still replaces
      // cacheDir while ready keeps its previous value.
      cacheDir = directory;
      if(!cacheDir.exists()) {
         throw new RuntimeException("");
      } else {
         ready = true;
      }
   }

   /**
    * Returns the memoized File for name, or builds one under cacheDir, proves it can be opened
    * read-write, and memoizes it, so each name is checked only on its first successful call.
    */
   static File resolveCacheFile(String name) {
      if(!ready) {
         throw new RuntimeException("");
      } else {
         File cached = (File)cache.get(name);
         if(cached != null) {
            return cached;
         } else {
            File target = new File(cacheDir, name);
            RandomAccessFile raf = null;

            try {
               // The parent directory must already exist because nothing here creates it; this
               // throw is caught below and surfaces as a RuntimeException with no message.
               File dir = new File(target.getParent());
               if(!dir.exists()) {
                  throw new RuntimeException("");
               }

               // Rewrite the first byte to check that the file is writable
               raf = new RandomAccessFile(target, "rw");
               // On a new or empty file read returns -1 and write stores its low byte 0xFF, so a
               // fresh file becomes one byte of value 255, while an existing file keeps its first
               // byte.
               int value = raf.read();
               raf.seek(0L);
               raf.write(value);
               raf.seek(0L);
               raf.close();
               // Only a file that passed the open, read and write reaches the map; every failing
               // path leaves the map unchanged.
               cache.put(name, target);
               return target;
            } catch (Exception e) {
               // Close errors are swallowed so the caller always gets the same bare
               // RuntimeException, which carries neither the first exception's message nor its
               // cause.
               try {
                  if(null != raf) {
                     raf.close();
                     raf = null;
                  }
               } catch (Exception ignored) {
                  ;
               }

               throw new RuntimeException();
            }
         }
      }
   }

   /**
    * Empties only the name map; the directory and ready flag stay, so the next lookup of each name
    * repeats the write check.
    */
   public static void clearCache() {
      cache.clear();
   }

   /**
    * Has the same effect as clearCache.
    */
   public static void resetCache() {
      cache.clear();
   }

   /**
    * Has the same effect as clearCache.
    */
   public static void clearCacheEntries() {
      cache.clear();
   }

   /**
    * Same steps as setCacheDirectory: stores the directory, throws if it does not exist, otherwise
    * marks the cache ready.
    */
   static void initCacheDirectory(File directory) {
      cacheDir = directory;
      if(!cacheDir.exists()) {
         throw new RuntimeException("");
      } else {
         ready = true;
      }
   }

   /**
    * Opens the disk cache in directory: the data file, the index file of each archive
    * (MapRegionSetting.layers) and the store of the archive indexes, and creates the loader that
    * fetches what the disk lacks (ModeType.pool). Helpers.createRenderable then builds each archive
    * over them.
    */
   static void openCacheFiles(File directory, int archiveCount) throws IOException {
      // Must run first, since it sets ready; without it every resolveCacheFile call below would
      // throw.
      setCacheDirectory(directory);
      GameState.dataFile = new SeekableFile(resolveCacheFile("main_file_cache.dat2"), "rw", -1L);
      MapRegionSetting.layers = new BufferedRandomAccess[archiveCount];
      for(int i = 0; i < archiveCount; ++i) {
         // Index file i is named by appending the decimal index to CACHE_INDEX_NAME, so archive 3
         // uses that prefix followed by 3; with archiveCount 0 the array is empty and no index
         // file is opened.
         MapRegionSetting.layers[i] = new BufferedRandomAccess(new SeekableFile(resolveCacheFile(SortKeyComparator.CACHE_INDEX_NAME + i), "rw", 1048576L), 6000, 0);
      }

      BufferedRandomAccess indexes = new BufferedRandomAccess(new SeekableFile(resolveCacheFile(ReflectionLoader.MASTER_INDEX_FILE), "rw", 1048576L), 6000, 0);
      // The sector index reads through the dataFile opened above together with the master index
      // store, so both must exist before it is built.
      ClientHolder.sharedClient = new SectorIndex(255, GameState.dataFile, indexes, 500000);
      ModeType.pool = new OnDemandLoader();
   }

   /**
    * Same steps as resolveCacheFile on the same map, so a name resolved through either method is
    * returned by the other without a second write check.
    */
   static File getCacheFile(String name) {
      if(!ready) {
         throw new RuntimeException("");
      } else {
         File cached = (File)cache.get(name);
         if(cached != null) {
            return cached;
         } else {
            File target = new File(cacheDir, name);
            RandomAccessFile raf = null;

            try {
               File dir = new File(target.getParent());
               if(!dir.exists()) {
                  throw new RuntimeException("");
               }

               // Rewrite the first byte to check that the file is writable
               raf = new RandomAccessFile(target, "rw");
               int value = raf.read();
               raf.seek(0L);
               raf.write(value);
               raf.seek(0L);
               raf.close();
               cache.put(name, target);
               return target;
            } catch (Exception e) {
               try {
                  if(null != raf) {
                     raf.close();
                     raf = null;
                  }
               } catch (Exception ignored) {
                  ;
               }

               throw new RuntimeException();
            }
         }
      }
   }

   static void updateEntityState(WorldViewImpl worldView, PathfindingEntity entity, boolean released, byte param) {
      try {
         // This flag goes into the tag below and is true only when the destination is interactive
         // and released is false; a param of 0 throws on that path.
         boolean lastReleaseFlag = false;
         if(entity.destination.interactive) {
            if(param == 0) {
               throw new IllegalStateException();
            }

            if(!released) {
               if(param == 0) {
                  throw new IllegalStateException();
               }

               lastReleaseFlag = true;
            }
         }

         boolean releaseFlag = lastReleaseFlag;
         // The tag combines the entity's coordinates converted through localToChunk, the constant
         // 4, the flag above and values derived from the entity's ordinal and the world index; it
         // is passed to addEntity below.
         long tag = GeometryUtil.packBits(entity.readVarInt(-1261334993), PackedCoord.localToChunk(entity.readBits(1191657802), (byte)-90), PackedCoord.localToChunk(entity.readByteValue((byte)122), (byte)-70), 4, releaseFlag, 96143285 * entity.ordinalId, worldView.worldIndex * 1326880253);
         // The Y position is taken from the tile height at the entity's coordinates on the view's
         // plane before the entity is added to the scene.
         entity.currentPosition.setPosY(CollisionChecker.getTileHeight(worldView, entity.readBits(2065962742), entity.readByteValue((byte)57), worldView.plane * -978921491, (byte)1), -1656795278);
         entity.worldView.scene.lastUpdateCycle = 939764361 * client.cycle;
         entity.setSoundEnabled(released, -1871513373);
         // The sprite refresh below runs only when addEntity returns true and released is false;
         // otherwise the method ends after the add.
         if(worldView.scene.addEntity(worldView.plane * -978921491, entity.readBits(1868581545), entity.readByteValue((byte)65), entity.getDisplayX((byte)9), 60, entity.worldView.scene, PathfindingEntity.getSceneHeight(entity, 584871381), tag, false)) {
            if(param == 0) {
               throw new IllegalStateException();
            }

            if(!released) {
               if(param == 0) {
                  throw new IllegalStateException();
               }

               WorldViewImpl referenceCopy = entity.worldView;
               // When localPlayerFirst is set, the local player's sprite is updated before the
               // visibility pass.
               if(client.localPlayerFirst) {
                  if(param == 0) {
                     throw new IllegalStateException();
                  }

                  ConfigDefinition.updateSprite(referenceCopy, client.localPlayerIndex * 1094621461, false, -1306681092);
               }

               ResourceGroup.flushPending(entity.worldView, (byte)-87);
               // The deprioritized npcs go in before the other players, the other npcs after them.
               Archive.setVisibility(entity.worldView, true, -1866002995);
               WorldViewImpl referenceCopy1 = entity.worldView;
               // Walks the first playerCount entries of activeIndices and skips the self id and
               // the local player, who was handled above; a param of 0 returns at the first id
               // that is not self.
               int iterations = 79798673 * client.playerIndices.playerCount;
               int[] ids = client.playerIndices.activeIndices;

               for(int i = 0; i < iterations; ++i) {
                  if(ids[i] != -1958907021 * client.selfPlayerId) {
                     if(param == 0) {
                        return;
                     }

                     if(1094621461 * client.localPlayerIndex != ids[i]) {
                        ConfigDefinition.updateSprite(referenceCopy1, ids[i], true, -1306681092);
                     } else if(param == 0) {
                        throw new IllegalStateException();
                     }
                  }
               }

               // Visibility is switched back to false after the other players, and the player
               // update runs last.
               Archive.setVisibility(entity.worldView, false, -1763391627);
               EntityUpdater.updatePlayers(entity.worldView, (byte)0);
            }
         }

      } catch (RuntimeException e) {
         // Any RuntimeException is rethrown as whatever Mode3.wrapError returns for it and a fixed
         // label; the other methods here use the same pattern.
         throw Mode3.wrapError(e, new StringBuilder().append("kd.jl(").append(')').toString());
      }
   }

   public static void setSelectionListener(TextEditor editor, Lifecycle listener) {
      if(editor == null) {
         editor.isFocusedAlt();
      }

      editor.selectionListener = listener;
   }

   /**
    * Returns the node's value when one exists under hash; a null table or a missing node returns
    * defaultValue only when param is 1 and throws IllegalStateException otherwise, so a null
    * table, param 1 and default 7 give 7.
    */
   static int lookupIntValue(NodeHashTable newState, int hash, int defaultValue, byte param) {
      try {
         if(null == newState) {
            if(param != 1) {
               throw new IllegalStateException();
            } else {
               return defaultValue;
            }
         } else {
            // A node of another type under this hash fails the cast with a ClassCastException,
            // which the catch wraps.
            IntKey node = (IntKey)newState.get(hash);
            if(null == node) {
               if(param != 1) {
                  throw new IllegalStateException();
               } else {
                  return defaultValue;
               }
            } else {
               return node.value;
            }
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("kd.ab(").append(')').toString());
      }
   }

   // Eases each camera coordinate toward its target value
   static final void clampViewport(int worldX, int worldY, int worldZ, int sortDirection) {
      try {
         // Each axis moves by a fixed term from instanceCount plus the gap times the sortCount
         // term divided by 1000, so terms of 2 and 100 with a gap of 500 give a step of 2 +
         // 100*500/1000 = 52; an overshoot snaps the coordinate onto the target.
         if(1252753073 * ClientHolder2.cameraX < worldX) {
            // Most moves and snaps first compare sortDirection with -99471587 and throw or return
            // when it is at or above that value, so easing needs a smaller value.
            if(sortDirection >= -99471587) {
               throw new IllegalStateException();
            }

            ClientHolder2.cameraX += -1880487343 * (MapRegion.instanceCount * 899628159 + ToComparator.sortCount * -2069259715 * (worldX - 1252753073 * ClientHolder2.cameraX) / 1000);
            if(ClientHolder2.cameraX * 1252753073 > worldX) {
               if(sortDirection >= -99471587) {
                  return;
               }

               ClientHolder2.cameraX = worldX * -1880487343;
            }
         }

         // This test follows the increase but can hold only if X started above the target, because
         // the increase ends at or below it.
         if(ClientHolder2.cameraX * 1252753073 > worldX) {
            ClientHolder2.cameraX -= -1880487343 * (MapRegion.instanceCount * 899628159 + (1252753073 * ClientHolder2.cameraX - worldX) * (ToComparator.sortCount * -2069259715) / 1000);
            if(1252753073 * ClientHolder2.cameraX < worldX) {
               if(sortDirection >= -99471587) {
                  return;
               }

               ClientHolder2.cameraX = worldX * -1880487343;
            }
         }

         if(Camera.cameraY * -562752735 < worldY) {
            if(sortDirection >= -99471587) {
               throw new IllegalStateException();
            }

            Camera.cameraY += -620482335 * (MapRegion.instanceCount * 899628159 + ToComparator.sortCount * -2069259715 * (worldY - Camera.cameraY * -562752735) / 1000);
            if(-562752735 * Camera.cameraY > worldY) {
               if(sortDirection >= -99471587) {
                  throw new IllegalStateException();
               }

               Camera.cameraY = worldY * -620482335;
            }
         }

         if(Camera.cameraY * -562752735 > worldY) {
            if(sortDirection >= -99471587) {
               return;
            }

            Camera.cameraY -= -620482335 * (899628159 * MapRegion.instanceCount + -2069259715 * ToComparator.sortCount * (Camera.cameraY * -562752735 - worldY) / 1000);
            if(-562752735 * Camera.cameraY < worldY) {
               if(sortDirection >= -99471587) {
                  throw new IllegalStateException();
               }

               Camera.cameraY = worldY * -620482335;
            }
         }

         if(Camera.cameraZ * -232168375 < worldZ) {
            if(sortDirection >= -99471587) {
               throw new IllegalStateException();
            }

            Camera.cameraZ += (899628159 * MapRegion.instanceCount + (worldZ - -232168375 * Camera.cameraZ) * (-2069259715 * ToComparator.sortCount) / 1000) * 519556601;
            if(Camera.cameraZ * -232168375 > worldZ) {
               if(sortDirection >= -99471587) {
                  throw new IllegalStateException();
               }

               Camera.cameraZ = worldZ * 519556601;
            }
         }

         if(-232168375 * Camera.cameraZ > worldZ) {
            if(sortDirection >= -99471587) {
               throw new IllegalStateException();
            }

            Camera.cameraZ -= (899628159 * MapRegion.instanceCount + -2069259715 * ToComparator.sortCount * (-232168375 * Camera.cameraZ - worldZ) / 1000) * 519556601;
            if(-232168375 * Camera.cameraZ < worldZ) {
               Camera.cameraZ = 519556601 * worldZ;
            }
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("kd.is(").append(')').toString());
      }
   }

   static int handleWidgetOp(int param, ScriptDefinition signlinkApp, boolean flag, byte guard) {
      try {
         // Adjusts WorldMapElement.updateCounter and reads the group id from the stack slot it
         // selects; the adjustment happens before param is checked, so an unmatched param still
         // leaves the counter changed.
         Actor3 dummyRsString = PairNode.sharedTable.getGroup(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], -1161969973);
         // For param 2500 to 2505 the counter is adjusted the opposite way and x, y, width,
         // height, hidden (as 1 or 0) or parentId is written one slot below it, returning 1; guard
         // 0 throws in every branch except 2503.
         if(param == 2500) {
            if(guard == 0) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1685529277 * dummyRsString.x;
               return 1;
            }
         } else if(param == 2501) {
            if(guard == 0) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = dummyRsString.y * 1382257165;
               return 1;
            }
         } else if(param == 2502) {
            if(guard == 0) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -540565877 * dummyRsString.width;
               return 1;
            }
         } else if(param == 2503) {
            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = dummyRsString.height * -1326764757;
            return 1;
         } else if(param == 2504) {
            if(guard == 0) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = dummyRsString.hidden?1:0;
               return 1;
            }
         } else if(2505 == param) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -8451855 * dummyRsString.parentId;
            return 1;
         } else {
            // Any other param returns 2 without writing a result.
            return 2;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("kd.bj(").append(')').toString());
      }
   }
}
