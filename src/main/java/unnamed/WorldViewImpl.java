/*
 * Holds the state of one scene view (player, NPC and entity tables, per-tile ground items,
 * heights, settings, flags, one collision map per plane and a list of ambient sound areas) and
 * exposes it through the WorldView interface. The constructor sizes every per-tile array from the
 * given width and depth, builds the collision maps and a CollisionData2 scene, then links that
 * scene back to this view. The reset methods empty the tables, ground items, scene and collision
 * maps so one instance can be filled again. Ambient sound areas are appended to eventQueue when
 * placed, announced through the client callbacks, and later found again by footprint and sound
 * fields so they can be released. The static drawEntities walks an array of drawable entries
 * recursively, clipping each to its parent's box and drawing it according to its type.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Actor;
import net.runelite.api.Deque;
import net.runelite.api.IndexedObjectSet;
import net.runelite.api.Projectile;
import net.runelite.api.Tile;
import net.runelite.api.WorldView;
import net.runelite.api.events.AmbientSoundEffectCreated;
import net.runelite.api.events.ItemSpawned;

/**
 * A view whose world index reads back as -1 is the top-level one (see isTopLevel and
 * getWorldView). Every other index gets smaller hash tables and collision maps built with the
 * nested flag set.
 */
public class WorldViewImpl extends Node2 implements WorldView {
   public Deque2 pendingEvents = new Deque2();
   /**
    * Indexed [plane][x][y] with four planes. It is allocated in the constructor but none of the
    * reset methods shown clear it.
    */
   public final Deque2[][][] groundObjects;
   public int sizeX;
   /**
    * NPCs keyed by index. drawEntities looks up model-type 6 entries by index in the top-level
    * view's table, not in this one.
    */
   NodeHashTable npcs;
   /**
    * One CollisionMap per plane, four in all. Each is created with the nested flag and reset by
    * every scene reset.
    */
   CollisionMap[] collisionMaps;
   public int sizeY;
   /**
    * Stored multiplied by a constant. Every read here multiplies by -978921491 (getPlane,
    * saveCurrentPlane, postItemSpawns), so new reads must use the same factor.
    */
   public int plane;
   int baseX;
   Deque2 graphicsObjects;
   Deque2 tempQueue;
   public int[] mapRegions;
   NodeHashTable players;
   /**
    * Replaced by a fresh Deque2 in the constructor, so it is non-null once construction finishes.
    * It holds the AmbientSoundArea nodes that the add, remove and release methods walk.
    */
   Deque2 eventQueue = null;
   public int lastPlane;
   int baseY;
   /**
    * Built in the constructor with this view's heights array and then given a back-reference to
    * this view through linkToScene.
    */
   public CollisionData2 scene;
   /**
    * Both stacks are reset at the start of every scene reset. Their capacities (149 and 25) are
    * fixed here.
    */
   IntStack sceneCache = new IntStack(149);
   IntStack zoneCache = new IntStack(25);
   /**
    * Has no plane dimension, unlike settings and heights, so it covers only one sizeX by sizeY
    * layer.
    */
   int[][] flags;
   byte[][][] settings;
   public boolean isInstance;
   /**
    * Sized sizeX+1 by sizeY+1 for each of the four planes, one more entry than there are tiles in
    * each direction. The same array reference is passed to the CollisionData2 constructor.
    */
   int[][][] heights;
   /** The camera this view was last seen with (ItemCategory picks menu targets with it). */
   SceneCamera camera = new SceneCamera();
   public int[][][] templateChunks;
   NodeHashTable baseChunks;
   static String sysMacAddrHash;
   /**
    * A list of SceneItem nodes per [plane][x][y], or null where a tile has no items.
    * postItemSpawns reads it, and the reset methods set every slot back to null.
    */
   Deque2[][][] groundItems;
   /**
    * Written as id * -1842483371 and read everywhere as worldIndex * 1326880253. A read value of
    * -1 marks the top-level view.
    */
   int worldIndex;
   final WorldViewCanvas canvas = new WorldViewCanvas();

   /**
    * Drops every player but keeps the NPCs. It only resets each NPC's targetOrientation and clears
    * atTarget. Unlike resetPlayers, it does not call setInteracting.
    */
   void resetClientPlayers() {
      this.players.clear();
      for (Actor2 npc : (Iterable<Actor2>) this.npcs) {
         npc.targetOrientation = 1840908191;
         npc.atTarget = false;
      }

   }

   /**
    * The index argument is ignored, and the same eventQueue is returned as by getEventList,
    * getEventChain, getEventRoot and getEventQueueAlt. The catch adds a short tag through
    * Mode3.wrapError before rethrowing.
    */
   Deque2 getEventQueueAt(int idx) {
      try {
         return this.eventQueue;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("dj.au(").append(')').toString());
      }
   }

   void resetEventQueue() {
      // Passes every queued area to AmbientSoundArea.releaseToPoolOf. clearEventQueue runs the
      // same loop with only a different second argument.
      for (AmbientSoundArea ev = (AmbientSoundArea) this.eventQueue.firstNode(); null != ev; ev = (AmbientSoundArea) this.eventQueue.nextNode()) {
         AmbientSoundArea.releaseToPoolOf(ev, 228190807);
      }
   }

   @Override
   public Tile getSelectedSceneTile() {
      // While a menu is open, the tile recorded for the menu is used rather than the tile under
      // the mouse. Because of this, the answer stays fixed while the player picks an option.
      int px = ClientHolder2.instance.isMenuOpen() ? this.scene.menuTileX : this.scene.hoverTileX;
      int py = ClientHolder2.instance.isMenuOpen() ? this.scene.menuTileY : this.scene.hoverTileY;
      // The range is half-open: minTile values are inside and maxTile values are outside. Any
      // hover position off the scene gives null.
      if(px >= this.scene.minTileX && py >= this.scene.minTileY && px < this.scene.maxTileX && py < this.scene.maxTileY) {
         // Scene coordinates are shifted by tileOffset to index the tile array. For example, with
         // a tileOffset of 2, px 10 and py 7 read tiles[plane][12][9] on the current plane.
         return this.scene.tiles[this.getPlane()][px + this.scene.tileOffset][py + this.scene.tileOffset];
      }
      return null;
   }

   void clearEventQueue() {
      for (AmbientSoundArea ev = (AmbientSoundArea) this.eventQueue.firstNode(); null != ev; ev = (AmbientSoundArea) this.eventQueue.nextNode()) {
         AmbientSoundArea.releaseToPoolOf(ev, 459505010);
      }
   }

   @Override
   public int getSizeX() {
      // Multiplies back the stored sizeX. The reset loops use the same factor, 1058891635, for
      // their x bound.
      return this.sizeX * 1058891635;
   }

   Deque2 getEventList() {
      return this.eventQueue;
   }

   /**
    * Everything sized by the view dimensions is created here. A mistake in any dimension shows up
    * later as index errors in the reset loops and in drawEntities.
    */
   WorldViewImpl(int id, int sizeX, int sizeY, int scenePlanes, SyncState syncMask) {
      this.groundObjects = new Deque2[4][sizeX][sizeY];
      this.eventQueue = new Deque2();
      this.collisionMaps = new CollisionMap[4];
      this.tempQueue = new Deque2();
      this.graphicsObjects = new Deque2();
      // The id and sizes are stored multiplied by constants. Only the read-side factors used in
      // the getters give back the plain values.
      this.worldIndex = id * -1842483371;
      this.sizeX = sizeX * 1469257147;
      this.sizeY = sizeY * 236122785;
      // The top-level view (id -1) gets larger tables: 512 player slots, 128 NPC slots and 32
      // entity slots. Any other view gets 8, 8 and 1.
      this.players = new NodeHashTable(-1 == id?512:8);
      this.npcs = new NodeHashTable(id == -1?128:8);
      this.baseChunks = new NodeHashTable(-1 == id?32:1);
      this.groundItems = new Deque2[4][sizeX][sizeY];
      // The extra row and column let the heights array hold values one past the last tile index on
      // both axes.
      this.heights = new int[4][sizeX + 1][sizeY + 1];
      this.settings = new byte[4][sizeX][sizeY];
      this.flags = new int[sizeX][sizeY];
      // Any view other than the top-level one builds its collision maps with the nested flag set
      // to true.
      boolean nested = -1 != id;

      for (int plane = 0; plane < 4; ++plane) {
         this.collisionMaps[plane] = new CollisionMap(sizeX, sizeY, nested);
      }

      // The scene is always built with four planes plus the caller's scenePlanes and syncMask, and
      // it receives the heights array allocated just above.
      this.scene = new CollisionData2(id, 4, sizeX, sizeY, scenePlanes, syncMask, this.heights);
      this.linkToScene();
   }

   @Override
   public IndexedObjectSet worldEntities() {
      // The entity table returned here is baseChunks. It is sized 32 for the top-level view and 1
      // otherwise.
      return this.baseChunks;
   }

   public static WorldViewImpl getWorldView(int id) {
      // Id -1 goes straight to AsyncLoader.scene without a table lookup. Any other id is resolved
      // through client.worldViews.
      if(id == -1) {
         return AsyncLoader.scene;
      }
      return client.worldViews.lookupWorldView(id);
   }

   // guard always carries 899027973; any other value ends the pass early
   static final void drawEntities(Actor3[] entities, int startIndex, int endIndex, int parentId, int childId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int rootIndex, int guard) {
      // preDrawComponents runs before any drawing, and postDrawComponents runs with the same
      // arguments both after the loop and before every early return. The two calls are paired on
      // every exit path except a thrown exception.
      client.preDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
      try {
         // The clip rectangle passed in is applied first. Every branch that changes the clip for
         // one entry sets it back to these four values before moving on.
         Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
         Rasterizer.resetClipToWindowB();

         // Both ends are inclusive. Callers pass children.length - 1 as endIndex.
         for (int index = startIndex; index <= endIndex; ++index) {
            Actor3 head = entities[index];
            if(null == head) {
               if(guard != 899027973) {
                  client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                  return;
               }
            } else {
               // An entry is drawn if its parentId equals parentId and its matchKey equals
               // childId. It is also drawn if parentId is -1412584499 and the entry is
               // client.clickedComponent. Any other entry is skipped by the continue.
               matched: {
                  if(head.parentId * -8451855 == parentId) {
                     if(guard != 899027973) {
                        client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                        return;
                     }

                     if(childId == head.matchKey * -502912513) {
                        break matched;
                     }
                  }

                  if(-1412584499 != parentId || head != client.clickedComponent) {
                     continue;
                  }
               }

               int drawIndex;
               // A rootIndex of -1 marks a top-level pass. The entry's screen box is then recorded
               // in the rootComponent arrays at the current count, and the count is advanced.
               // Nested calls inherit the rootIndex of the entry that started them.
               if(rootIndex == -1) {
                  client.rootComponentXs[-516585421 * client.rootComponentCount] = head.x * -1685529277 + offsetX;
                  client.rootComponentYs[client.rootComponentCount * -516585421] = offsetY + 1382257165 * head.y;
                  client.rootComponentWidths[client.rootComponentCount * -516585421] = head.width * -540565877;
                  client.rootComponentHeights[-516585421 * client.rootComponentCount] = -1326764757 * head.height;
                  // The counter is updated in place, and drawIndex is derived from its new value.
                  // Every recursive call below then passes drawIndex down as rootIndex.
                  drawIndex = (client.rootComponentCount -= 1729056005) * -516585421 - 1;
               } else {
                  drawIndex = rootIndex;
               }

               // The root slot and the current client cycle are stored on the entry whether or not
               // it is drawn below.
               head.rootIndex = drawIndex * 1250626123;
               head.cycle = client.cycle * 1857759575;
               // Hidden entries with isIf3 set are dropped entirely here. Hidden entries without
               // isIf3 carry on and are filtered later by their type branch.
               if(!head.isIf3 || !Actor3.isHidden(head, 1782613859)) {
                  if(head.contentType * -690426589 > 0) {
                     SceneComparator.updateSceneEntity(head, -1957028796);
                  }

                  int drawX = offsetX + -1685529277 * head.x;
                  int drawY = offsetY + 1382257165 * head.y;
                  // alpha starts as the top transparency and is overridden to 128 only for a
                  // dragged non-scroll-bar entry.
                  int alpha = head.transparencyTop * 1986507341;
                  // For the clicked entry, when parentId is not the special value and the entry is
                  // not a scroll bar, the entries array and offsets are saved in static fields.
                  // The entry is then skipped in this pass.
                  if(head == client.clickedComponent) {
                     if(guard != 899027973) {
                        client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                        return;
                     }

                     if(-1412584499 != parentId) {
                        if(guard != 899027973) {
                           client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                           return;
                        }

                        if(!head.isScrollBar) {
                           CanvasWrapper.scenes = entities;
                           AudioBuffer.tickCount = 1485745983 * offsetX;
                           ProfileComparator.frameTicks = offsetY * -1486798241;
                           continue;
                        }
                     }

                     // While a drag is active and has moved, the entry follows the saved mouse
                     // position minus the click offset, clamped to the drag area. For example,
                     // with dragAreaX 100, a parent width of 200 and an entry width of 50, a raw x
                     // of 280 is clamped to 250.
                     if(client.componentDragging && client.componentDragMoved) {
                        int limit = MouseInputHandler.savedMouseX * 1356785139;
                        int limity = -1953188989 * MouseInputHandler.savedMouseY;
                        int scolx = limit - 206032845 * client.dragClickX;
                        int scoly = limity - -166213365 * client.dragClickY;
                        if(scolx < client.dragAreaX * 402415725) {
                           scolx = client.dragAreaX * 402415725;
                        }

                        if(scolx + -540565877 * head.width > client.dragAreaX * 402415725 + -540565877 * client.dragParent.width) {
                           scolx = client.dragAreaX * 402415725 + -540565877 * client.dragParent.width - -540565877 * head.width;
                        }

                        if(scoly < -2125285485 * client.dragAreaY) {
                           scoly = -2125285485 * client.dragAreaY;
                        }

                        if(scoly + -1326764757 * head.height > -2125285485 * client.dragAreaY + -1326764757 * client.dragParent.height) {
                           scoly = client.dragParent.height * -1326764757 + client.dragAreaY * -2125285485 - head.height * -1326764757;
                        }

                        drawX = scolx;
                        drawY = scoly;
                     }

                     // A dragged entry that is not a scroll bar is drawn with alpha 128. Through
                     // 256 - (alpha & 255), that becomes a weight of 128.
                     if(!head.isScrollBar) {
                        if(guard != 899027973) {
                           client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                           return;
                        }

                        alpha = 128;
                     }
                  }

                  int left;
                  int top;
                  int right;
                  int bottom;
                  // Type 9 entries may have a negative width or height, so the corners are sorted
                  // first. They are widened by one pixel so the end point lies inside the box. For
                  // example, drawX 10 with width -4 gives x1 6 and x2 11.
                  if(head.type * -1300290173 == 9) {
                     int x1 = drawX;
                     int y1 = drawY;
                     int x2 = head.width * -540565877 + drawX;
                     int y2 = head.height * -1326764757 + drawY;
                     if(x2 < x1) {
                        int swap = x1;
                        x1 = x2;
                        x2 = swap;
                     }

                     if(y2 < y1) {
                        int swap = y1;
                        y1 = y2;
                        y2 = swap;
                     }

                     // The increment makes the right and bottom bounds exclusive, like the clip
                     // values they are compared against.
                     ++x2;
                     ++y2;
                     int clampedLeft;
                     if(x1 > clipLeft) {
                        if(guard != 899027973) {
                           client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                           return;
                        }

                        clampedLeft = x1;
                     } else {
                        clampedLeft = clipLeft;
                     }

                     left = clampedLeft;
                     top = y1 > clipTop ? y1 : clipTop;
                     right = x2 < clipRight ? x2 : clipRight;
                     bottom = y2 < clipBottom ? y2 : clipBottom;
                  } else {
                     // For every other type, the box is intersected with the parent clip: left and
                     // top take the larger value, right and bottom take the smaller.
                     int x2 = drawX + head.width * -540565877;
                     int y2 = -1326764757 * head.height + drawY;
                     left = drawX > clipLeft ? drawX : clipLeft;
                     int clampedTop;
                     if(drawY > clipTop) {
                        if(guard != 899027973) {
                           client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                           return;
                        }

                        clampedTop = drawY;
                     } else {
                        clampedTop = clipTop;
                     }

                     top = clampedTop;
                     right = x2 < clipRight ? x2 : clipRight;
                     bottom = y2 < clipBottom ? y2 : clipBottom;
                  }

                  // Entries with isIf3 set whose box lies fully outside the clip are skipped.
                  // Entries without isIf3 are drawn even when the intersection is empty.
                  if(!head.isIf3 || left < right && top < bottom) {
                     if(0 != -690426589 * head.contentType) {
                        // Content type 1336 draws two right-aligned lines, Fps and Mem, 15 pixels
                        // apart. It draws them only when FriendManager.cachedSender.isMuted()
                        // returns true. It draws nothing else for this entry.
                        if(1336 == head.contentType * -690426589) {
                           if(FriendManager.cachedSender.isMuted()) {
                              drawY += 15;
                              JsonContent.defaultRuntime.drawRight("Fps:" + 1745632755 * GameApplet.cycleDuration, drawX + -540565877 * head.width, drawY, 16776960, -1);
                              drawY += 15;
                              Runtime runtime = Runtime.getRuntime();
                              // Used heap is converted from bytes to KiB. For example, 400 MiB in
                              // use shows as 409600k.
                              int memory = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                              int colour16 = 16776960;
                              // Memory above 327680 KiB (320 MiB) is shown in the second colour
                              // unless client.highMemoryAllowed is set.
                              if(memory > 327680 && !client.highMemoryAllowed) {
                                 colour16 = 16711680;
                              }

                              JsonContent.defaultRuntime.drawRight("Mem:" + memory + "k", drawX + head.width * -540565877, drawY, colour16, -1);
                              drawY += 15;
                           }
                           continue;
                        }

                        // Content type 1337 records the entry position as the viewport origin,
                        // calls refreshInterface and marks its root slot as drawn. The clip is
                        // restored afterwards, and no type-specific drawing follows.
                        if(head.contentType * -690426589 == 1337) {
                           client.viewportX = 729646235 * drawX;
                           client.viewportY = drawY * -597906215;
                           ClientPreferences.refreshInterface(drawX, drawY, head.width * -540565877, head.height * -1326764757, (short) 6638);
                           client.rootComponentDrawn[-1518473373 * head.rootIndex] = true;
                           Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           continue;
                        }

                        // Types 1338 and 1339 each hand the entry to a single draw call, restore
                        // the clip and skip the type branches.
                        if(1338 == -690426589 * head.contentType) {
                           DefinitionLoader.drawMinimapIcon(head, drawX, drawY, drawIndex, -1665024579);
                           Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           continue;
                        }

                        if(1339 == -690426589 * head.contentType) {
                           ObjectDefinition2.drawIcon(head, drawX, drawY, drawIndex, -544411000);
                           Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           continue;
                        }

                        // Content types 1400 to 1402 draw and then fall through to the type
                        // handling below; they have no continue.
                        if(1400 == -690426589 * head.contentType) {
                           MathTables.cachedSink.draw(drawX, drawY, -540565877 * head.width, head.height * -1326764757, client.cycle * 939764361, FriendManager.cachedSender.getVolumeLevelChecked((byte) 91));
                        }

                        if(1401 == head.contentType * -690426589) {
                           WorldMap.drawOverview(MathTables.cachedSink, drawX, drawY, head.width * -540565877, -1326764757 * head.height, (byte) 105);
                        }

                        if(head.contentType * -690426589 == 1402) {
                           FireRenderer.drawFire(SoundSynth.fireRenderer, drawX, client.cycle * 939764361, (short) 19672);
                        }
                     }

                     // A type 0 entry draws its descendants. A hidden entry without isIf3 is
                     // skipped unless it is the hovered entry.
                     if(head.type * -1300290173 == 0) {
                        if(!head.isIf3 && Actor3.isHidden(head, 1782613859) && head != GameState.mouseOverComponent) {
                           continue;
                        }

                        if(!head.isIf3) {
                           // For entries without isIf3, scrollY is clamped to between 0 and
                           // scrollHeight minus height. For example, with scrollHeight 300 and
                           // height 100, a scrollY of 250 becomes 200.
                           if(-58877143 * head.scrollY > -1336709509 * head.scrollHeight - -1326764757 * head.height) {
                              if(guard != 899027973) {
                                 client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                 return;
                              }

                              head.scrollY = 342250755 * head.scrollHeight - 1734845491 * head.height;
                           }

                           if(head.scrollY * -58877143 < 0) {
                              head.scrollY = 0;
                           }
                        }

                        // The first recursion draws the slice minChildIndex..maxChildIndex of the
                        // same array. It uses this entry's id and childIndex as the match keys,
                        // this entry's clipped box as the new clip, and its origin shifted by the
                        // scroll offsets.
                        drawEntities(entities, head.minChildIndex * -1983617125, -32189175 * head.maxChildIndex, -1992961173 * head.id, head.childIndex * -64977777, left, top, right, bottom, drawX - -221183769 * head.scrollX, drawY - -58877143 * head.scrollY, drawIndex, 899027973);
                        if(null != head.children) {
                           // The second recursion draws the entry's own children array in full,
                           // with childId -1 so the matchKey test is replaced by the parentId test
                           // alone.
                           drawEntities(head.children, 0, head.children.length - 1, -1992961173 * head.id, -1, left, top, right, bottom, drawX - head.scrollX * -221183769, drawY - -58877143 * head.scrollY, drawIndex, 899027973);
                        }

                        // A container with childIndex -1 that has an entry in
                        // client.interfaceParents also paints the region named by that entry's
                        // widgetId, inside the same clipped box.
                        if(head.childIndex * -64977777 == -1) {
                           WidgetNodeData parent = (WidgetNodeData) client.interfaceParents.get(-1992961173 * head.id);
                           if(parent != null) {
                              if(guard != 899027973) {
                                 client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                 return;
                              }

                              DrawContext.paintRegion(-993511513 * parent.widgetId, left, top, right, bottom, drawX, drawY, drawIndex, -792903551);
                           }
                        }

                        // The children may have changed the clip, so it is restored to this call's
                        // rectangle before the next sibling.
                        Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        Rasterizer.resetClipToWindowB();
                     } else if(11 == head.type * -1300290173) {
                        if(Actor3.isHidden(head, 1782613859) && GameState.mouseOverComponent != head) {
                           if(guard != 899027973) {
                              client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                              return;
                           }
                           continue;
                        }

                        if(head.children != null) {
                           drawEntities(head.children, 0, head.children.length - 1, head.id * -1992961173, -1, left, top, right, bottom, drawX - -221183769 * head.scrollX, drawY - head.scrollY * -58877143, drawIndex, 899027973);
                        }

                        Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        Rasterizer.resetClipToWindowB();
                     }

                     // Everything below is drawn only on a full redraw, when this entry's root
                     // slot is dirty, or when redrawCount reads back above 1.
                     if(client.redrawAll || client.rootComponentDirty[drawIndex] || 2066432327 * client.redrawCount > 1) {
                        // A scroll bar is drawn at the right edge of a container without isIf3
                        // whose scrollHeight exceeds its height.
                        if(0 == head.type * -1300290173 && (!head.isIf3 && -1336709509 * head.scrollHeight > head.height * -1326764757)) {
                           Scrollbar.draw(-540565877 * head.width + drawX, drawY, head.scrollY * -58877143, head.height * -1326764757, -1336709509 * head.scrollHeight, -1834103823);
                        }

                        if(-1300290173 * head.type != 1) {
                           // Type 3 draws a rectangle. When matchesConditions holds, activeColor
                           // is used, or activeHoverColor while hovered if that is non-zero.
                           // Otherwise color is used, or hoverColor while hovered if that is
                           // non-zero.
                           if(-1300290173 * head.type == 3) {
                              if(guard != 899027973) {
                                 client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                 return;
                              }

                              int drawColour;
                              if(Priority.matchesConditions(head, 492997486)) {
                                 drawColour = head.activeColor * -466734897;
                                 if(GameState.mouseOverComponent == head) {
                                    if(guard != 899027973) {
                                       client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                       return;
                                    }

                                    if(474903355 * head.activeHoverColor != 0) {
                                       drawColour = 474903355 * head.activeHoverColor;
                                    }
                                 }
                              } else {
                                 drawColour = head.color * -1766903527;
                                 if(head == GameState.mouseOverComponent && head.hoverColor * -1361785331 != 0) {
                                    drawColour = head.hoverColor * -1361785331;
                                 }
                              }

                              if(head.filled) {
                                 // For filled rectangles, level ordinal 1 draws a gradient from
                                 // color to activeColor. Ordinal 2 adds top and bottom
                                 // transparencies. Any other ordinal draws a solid fill in
                                 // drawColour, blended when alpha is non-zero.
                                 switch(-488888901 * head.level.ordinal) {
                                 case 1:
                                    Rasterizer.fillGradient(drawX, drawY, head.width * -540565877, head.height * -1326764757, -1766903527 * head.color, head.activeColor * -466734897);
                                    break;
                                 case 2:
                                    Rasterizer.fillGradientAlpha(drawX, drawY, head.width * -540565877, head.height * -1326764757, head.color * -1766903527, -466734897 * head.activeColor, 255 - (head.transparencyTop * 1986507341 & 255), 255 - (head.transparencyBottom * 975068161 & 255));
                                    break;
                                 default:
                                    if(0 == alpha) {
                                       Rasterizer.fillRect(drawX, drawY, -540565877 * head.width, -1326764757 * head.height, drawColour);
                                       break;
                                    }

                                    // The blend weight is 256 - (alpha & 255). For example, an
                                    // alpha of 64 gives a weight of 192.
                                    Rasterizer.fillRectAlpha(drawX, drawY, head.width * -540565877, -1326764757 * head.height, drawColour, 256 - (alpha & 255));
                                    break;
                                 }
                              } else if(0 == alpha) {
                                 Rasterizer.drawRect(drawX, drawY, -540565877 * head.width, head.height * -1326764757, drawColour);
                              } else {
                                 Rasterizer.drawRectAlpha(drawX, drawY, -540565877 * head.width, -1326764757 * head.height, drawColour, 256 - (alpha & 255));
                              }
                           } else if(head.type * -1300290173 == 4) {
                              // Type 4 draws text. When the font cannot be found yet, the entry is
                              // passed to markSelected if Actor3.retryMissing is set, and nothing
                              // is drawn.
                              FontRenderer font = head.getFont(PairNode.sharedTable, (byte) 5);
                              if(font == null) {
                                 if(Actor3.retryMissing) {
                                    GameRenderer.markSelected(head, (byte) 2);
                                 }
                              } else {
                                 String text = head.text;
                                 int drawColour;
                                 if(Priority.matchesConditions(head, 1757286734)) {
                                    drawColour = -466734897 * head.activeColor;
                                    if(head == GameState.mouseOverComponent && head.activeHoverColor * 474903355 != 0) {
                                       drawColour = head.activeHoverColor * 474903355;
                                    }

                                    if(!head.activeText.isEmpty()) {
                                       text = head.activeText;
                                    }
                                 } else {
                                    drawColour = -1766903527 * head.color;
                                    if(head == GameState.mouseOverComponent && 0 != -1361785331 * head.hoverColor) {
                                       if(guard != 899027973) {
                                          client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                          return;
                                       }

                                       drawColour = -1361785331 * head.hoverColor;
                                    }
                                 }

                                 // With isIf3 set and an item id present, the item's name replaces
                                 // the text, falling back to Strings.defaultItemName when the name
                                 // is null.
                                 if(head.isIf3 && head.itemId * -23200605 != -1) {
                                    GameConfig item = GameConfig.get(-23200605 * head.itemId);
                                    text = item.name;
                                    if(null == text) {
                                       text = Strings.defaultItemName;
                                    }

                                    // A quantity suffix is appended when the item is stackable or
                                    // the quantity is not 1, but never for quantity -1. For
                                    // example, a non-stackable item with quantity 1 shows just its
                                    // name, while 250000 adds " x" and a white 250 with suffixK.
                                    if((1 == item.stackable * 170263685 || 1 != head.itemQuantity * 1704537035) && head.itemQuantity * 1704537035 != -1) {
                                       if(guard != 899027973) {
                                          client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                          return;
                                       }

                                       text = AmbientSoundArea.colorTag(16748608, 514619658) + text + "</col>" + " " + 'x' + formatQuantity(head.itemQuantity * 1704537035);
                                    }
                                 }

                                 // An entry that equals client.pausedWidget shows
                                 // Strings.pendingText in its base color instead.
                                 if(client.pausedWidget == head) {
                                    text = Strings.pendingText;
                                    drawColour = head.color * -1766903527;
                                 }

                                 if(!head.isIf3) {
                                    text = MapRegion2.formatMessage(text, head, 1817046756);
                                 }

                                 // Shadow colour 0 turns the shadow on and -1 turns it off.
                                 // Opacity comes from opacityOf, so a transparencyTop of 0 draws
                                 // solid text.
                                 font.drawLines(text, drawX, drawY, head.width * -540565877, -1326764757 * head.height, drawColour, head.textShadowed?0:-1, opacityOf(1986507341 * head.transparencyTop), head.textXAlignment * -676729309, 378779159 * head.textYAlignment, head.textLineHeight * -1777567141);
                              }
                           } else if(5 == -1300290173 * head.type) {
                              // For entries without isIf3, the sprite is chosen by whether
                              // matchesConditions holds. A missing sprite is handed to
                              // markSelected only when Actor3.retryMissing is set.
                              if(!head.isIf3) {
                                 Sprite sprite = head.getSprite(PairNode.sharedTable, Priority.matchesConditions(head, 818352082), (byte) 0);
                                 if(sprite != null) {
                                    sprite.draw(drawX, drawY);
                                 } else if(Actor3.retryMissing) {
                                    if(guard != 899027973) {
                                       client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                       return;
                                    }

                                    GameRenderer.markSelected(head, (byte) 2);
                                 }
                              } else {
                                 Sprite sprite;
                                 if(-1 != -23200605 * head.itemId) {
                                    // An item sprite is rendered at no less than 36 by 32. For
                                    // example, a 20 by 20 entry still asks for a 36 by 32 image.
                                    sprite = GroundLoader.renderSprite(-23200605 * head.itemId, 1704537035 * head.itemQuantity, head.spriteOutline * 1796173045, head.shadowColor * -1475932345, head.quantityMode * -2117727243, false, Math.max(36, head.width * -540565877), Math.max(32, head.height * -1326764757), (byte) 53);
                                 } else {
                                    sprite = head.getSprite(PairNode.sharedTable, false, (byte) 0);
                                 }

                                 if(null != sprite) {
                                    int spriteWidth = sprite.width;
                                    int spriteHeight = sprite.height;
                                    if(head.spriteTiling) {
                                       Rasterizer.setClip(drawX, drawY, head.width * -540565877 + drawX, drawY + -1326764757 * head.height);
                                       // The tile counts round up so partly covered cells are
                                       // still drawn. The clip set just above trims them. For
                                       // example, width 100 with a 32-pixel sprite gives (100 +
                                       // 31) / 32 = 4 columns.
                                       int columns = (head.width * -540565877 + (spriteWidth - 1)) / spriteWidth;
                                       int rows = (spriteHeight - 1 + head.height * -1326764757) / spriteHeight;

                                       for (int column = 0; column < columns; ++column) {
                                          for (int row = 0; row < rows; ++row) {
                                             if(0 != -516211205 * head.spriteAngle) {
                                                // Rotated tiles are drawn about each cell's centre
                                                // at scale 4096, so every cell is drawn whole before
                                                // clipping.
                                                sprite.drawRotated(drawX + column * spriteWidth + spriteWidth / 2, spriteHeight / 2 + (row * spriteHeight + drawY), head.spriteAngle * -516211205, 4096);
                                             } else if(alpha != 0) {
                                                Sprite.drawAlpha(sprite, drawX + column * spriteWidth, drawY + row * spriteHeight, 256 - (alpha & 255));
                                             } else {
                                                sprite.draw(spriteWidth * column + drawX, drawY + spriteHeight * row);
                                             }
                                          }
                                       }

                                       // The per-entry clip used for tiling is replaced by the
                                       // caller's clip before the next entry.
                                       Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                    } else {
                                       int scale = head.width * 2045292544 / spriteWidth;
                                       if(0 != -516211205 * head.spriteAngle) {
                                          sprite.drawRotated(head.width * -540565877 / 2 + drawX, drawY + -1326764757 * head.height / 2, -516211205 * head.spriteAngle, scale);
                                       } else if(alpha != 0) {
                                          SpriteImage.drawScaledTransparent(sprite, drawX, drawY, head.width * -540565877, head.height * -1326764757, 256 - (alpha & 255));
                                       } else {
                                          // Only an exact size match takes the plain draw and
                                          // moves on. Any other size falls through to drawScaled
                                          // with the entry's width and height.
                                          if(spriteWidth == head.width * -540565877) {
                                             if(-1326764757 * head.height == spriteHeight) {
                                                sprite.draw(drawX, drawY);
                                                continue;
                                             }

                                             if(guard != 899027973) {
                                                client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                                return;
                                             }
                                          }

                                          sprite.drawScaled(drawX, drawY, head.width * -540565877, head.height * -1326764757);
                                       }
                                    }
                                 } else if(Actor3.retryMissing) {
                                    GameRenderer.markSelected(head, (byte) 2);
                                 }
                              }
                           } else if(head.type * -1300290173 == 6) {
                              AnimationFrame sequence = null;
                              int frame = -1;
                              boolean active = Priority.matchesConditions(head, 1976443078);
                              int sequenceId;
                              // When matchesConditions holds, the alternate sequence is used. A
                              // sequence id of -1 leaves sequence null and frame -1, so the model
                              // is not animated.
                              if(active) {
                                 sequenceId = 275848073 * head.alternateSequenceId;
                              } else {
                                 sequenceId = head.sequenceId * 1442885011;
                              }

                              if(sequenceId != -1) {
                                 sequence = RestRequest.loadDefinition(sequenceId, (byte) -25);
                                 frame = head.frameIndex * 380104199;
                              }

                              ModelData2 model = null;
                              int heightOffset = 0;
                              // The model source is chosen by the first rule that applies: an item
                              // id, then modelType 5, 7, 8 or 9, and otherwise getModel with an
                              // optional NPC or object definition.
                              if(-1 != -23200605 * head.itemId) {
                                 GameConfig item = GameConfig.get(-23200605 * head.itemId);
                                 if(item != null) {
                                    model = item.getCountVariant(1704537035 * head.itemQuantity, 1282100317).buildModel(1, -1828575637);
                                    if(model != null) {
                                       model.computeBounds();
                                       // For item models, heightOffset is half the model height
                                       // after computeBounds. It is later added to the vertical
                                       // offset so the model is centred in the box.
                                       heightOffset = 1899900991 * model.modelHeight / 2;
                                    } else {
                                       GameRenderer.markSelected(head, (byte) 2);
                                    }
                                 }
                              } else if(head.modelType * -205925847 == 5) {
                                 if(guard != 899027973) {
                                    client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 // For modelType 5, a modelId of 0 uses client.playerAppearance.
                                 // Any other modelId uses the local player's current model.
                                 if(0 == head.modelId * 1297474565) {
                                    if(guard != 899027973) {
                                       client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                       return;
                                    }

                                    model = client.playerAppearance.getAnimatedModel(null, -1, null, -1, (byte) -45);
                                 } else {
                                    model = Constants.localPlayer.getCurrentModel((byte) 15);
                                 }
                              } else if(7 == head.modelType * -205925847) {
                                 if(guard != 899027973) {
                                    client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 // Type 7 animates the entry's own appearance with the local
                                 // player's idle sequence and current frame.
                                 model = head.appearance.getAnimatedModel(null, -1, RestRequest.loadDefinition(-1621036649 * Constants.localPlayer.idleSequence, (byte) 48), Constants.localPlayer.animation.getFrameIndex(-1814398460), (byte) -25);
                              } else if(-205925847 * head.modelType == 8) {
                                 if(1297474565 * head.modelId != -1) {
                                    model = ComponentLookup.createModel(ComponentLookup.loadPart(1297474565 * head.modelId), 10, 0, (int[][]) null, 0, 0, 0, sequence, frame, 1487089270);
                                 }
                              } else if(9 == -205925847 * head.modelType) {
                                 if(-1 != head.modelId * 1297474565) {
                                    if(guard != 899027973) {
                                       client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                       return;
                                    }

                                    model = DefinitionLoader.getObjectDefinition(1297474565 * head.modelId, (byte) 104).getAnimatedModel(sequence, frame, null, -1, null, -62934283);
                                 }
                              } else {
                                 Bucket npcDefinition = null;
                                 ModelContext overrides = null;
                                 if(head.modelType * -205925847 == 6) {
                                    // For modelType 6, modelId is an NPC index looked up in the
                                    // top-level view. A negative index or an NPC without a
                                    // definition leaves npcDefinition and overrides null.
                                    int npcIndex = 1297474565 * head.modelId;
                                    if(npcIndex >= 0) {
                                       DialogState npc = (DialogState) AsyncLoader.scene.npcs.get(npcIndex);
                                       if(npc != null && null != npc.definition) {
                                          npcDefinition = npc.definition;
                                          if(null != npcDefinition.transforms) {
                                             npcDefinition = Bucket.transform(npcDefinition, 1178203682);
                                          }

                                          overrides = npc.modelContext;
                                       }
                                    }
                                 } else if(2 == -205925847 * head.modelType) {
                                    npcDefinition = DefinitionLoader.getObjectDefinition(head.modelId * 1297474565, (byte) 27);
                                    if(npcDefinition.transforms != null) {
                                       npcDefinition = Bucket.transform(npcDefinition, 290420239);
                                    }
                                 }

                                 model = head.getModel(PairNode.sharedTable, sequence, frame, active, Constants.localPlayer.appearance, npcDefinition, overrides, (byte) -125);
                                 if(null == model) {
                                    if(guard != 899027973) {
                                       client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                       return;
                                    }

                                    if(Actor3.retryMissing) {
                                       GameRenderer.markSelected(head, (byte) 2);
                                    }
                                 }
                              }

                              // The clip origin is moved to the centre of the entry's box, and
                              // resetCenter at the end of this branch undoes it.
                              Rasterizer.drawAtClipOrigin(head.width * -540565877 / 2 + drawX, -1326764757 * head.height / 2 + drawY);
                              // The zoom is multiplied by the sine and cosine table values for
                              // modelAngleX, and >> 16 divides the product by 65536. For example,
                              // zoom 1000 with a table value of 32768 gives 500.
                              int xLengthSin = Rasterizer.sine[-1670967949 * head.modelAngleX] * (888631261 * head.modelZoom) >> 16;
                              int yLengthCos = head.modelZoom * 888631261 * Rasterizer.cosine[-1670967949 * head.modelAngleX] >> 16;
                              if(model != null) {
                                 Rasterizer.setAcceleration(false);
                                 // Entries without isIf3 use only the Y and X angles with no
                                 // offsets. Entries with isIf3 add the Z angle, the model offsets
                                 // and heightOffset, and orthographic ones project with the zoom.
                                 if(!head.isIf3) {
                                    model.transformVertices(0, head.modelAngleY * -1139997191, 0, head.modelAngleX * -1670967949, 0, xLengthSin, yLengthCos);
                                 } else {
                                    model.computeBounds();
                                    if(head.modelOrthographic) {
                                       if(guard != 899027973) {
                                          client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                          return;
                                       }

                                       model.projectVertices(0, -1139997191 * head.modelAngleY, -648359643 * head.modelAngleZ, head.modelAngleX * -1670967949, -1940378351 * head.modelOffsetX, head.modelOffsetY * -578503125 + (heightOffset + xLengthSin), yLengthCos + head.modelOffsetY * -578503125, 888631261 * head.modelZoom);
                                    } else {
                                       model.transformVertices(0, -1139997191 * head.modelAngleY, -648359643 * head.modelAngleZ, -1670967949 * head.modelAngleX, -1940378351 * head.modelOffsetX, -578503125 * head.modelOffsetY + (xLengthSin + heightOffset), yLengthCos + head.modelOffsetY * -578503125);
                                    }
                                 }
                              }

                              Rasterizer.context.resetCenter();
                           } else if(-1300290173 * head.type == 8) {
                              // The tooltip is drawn only for the hovered entry, and only on the
                              // cycle where mouseIdleCycles equals tooltipDelay exactly.
                              if(GameState.mouseOverComponent == head && client.mouseIdleCycles * -1119045371 == client.tooltipDelay * 2053580465) {
                                 int boxWidth = 0;
                                 int boxHeight = 0;
                                 FontRenderer font = JsonContent.defaultRuntime;
                                 String remaining = MapRegion2.formatMessage(head.text, head, 1817046756);
                                 while(!remaining.isEmpty()) {
                                    int breakIndex = remaining.indexOf("<br>");
                                    String line;
                                    if(breakIndex != -1) {
                                       line = remaining.substring(0, breakIndex);
                                       // Skipping 4 characters past the break assumes
                                       // "<br>" is four characters long. Both loops
                                       // here depend on that length.
                                       remaining = remaining.substring(breakIndex + 4);
                                    } else {
                                       line = remaining;
                                       remaining = "";
                                    }

                                    int lineWidth = font.stringWidth(line);
                                    if(lineWidth > boxWidth) {
                                       boxWidth = lineWidth;
                                    }

                                    boxHeight += font.ascent + 1;
                                 }

                                 boxWidth += 6;
                                 boxHeight += 7;
                                 // The box is right-aligned 5 pixels inside the entry and placed 5
                                 // pixels below it. It is then pushed right to at least drawX + 5
                                 // and pulled back so it ends at clipRight and clipBottom.
                                 int boxX = head.width * -540565877 + drawX - 5 - boxWidth;
                                 int boxY = 5 + (drawY + head.height * -1326764757);
                                 if(boxX < 5 + drawX) {
                                    boxX = 5 + drawX;
                                 }

                                 if(boxWidth + boxX > clipRight) {
                                    if(guard != 899027973) {
                                       client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                       return;
                                    }

                                    boxX = clipRight - boxWidth;
                                 }

                                 if(boxY + boxHeight > clipBottom) {
                                    boxY = clipBottom - boxHeight;
                                 }

                                 // The box is filled and then outlined in black (colour 0). Each
                                 // line is drawn 3 pixels in from the left edge.
                                 Rasterizer.fillRect(boxX, boxY, boxWidth, boxHeight, 16777120);
                                 Rasterizer.drawRect(boxX, boxY, boxWidth, boxHeight, 0);
                                 String text = head.text;
                                 int lineY = 2 + (boxY + font.ascent);
                                 String pending = MapRegion2.formatMessage(text, head, 1817046756);
                                 while(!pending.isEmpty()) {
                                    int breakIndex = pending.indexOf("<br>");
                                    String line;
                                    if(breakIndex != -1) {
                                       line = pending.substring(0, breakIndex);
                                       pending = pending.substring(breakIndex + 4);
                                    } else {
                                       line = pending;
                                       pending = "";
                                    }

                                    font.draw(line, 3 + boxX, lineY, 0, -1);
                                    lineY += font.ascent + 1;
                                 }
                              }
                           } else if(9 == -1300290173 * head.type) {
                              int px1;
                              int py1;
                              int px2;
                              int py2;
                              // lineDirection draws from bottom-left to top-right. Otherwise the
                              // line runs from top-left to bottom-right.
                              if(head.lineDirection) {
                                 if(guard != 899027973) {
                                    client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 px1 = drawX;
                                 py1 = drawY + head.height * -1326764757;
                                 px2 = drawX + head.width * -540565877;
                                 py2 = drawY;
                              } else {
                                 px1 = drawX;
                                 py1 = drawY;
                                 px2 = drawX + -540565877 * head.width;
                                 py2 = -1326764757 * head.height + drawY;
                              }

                              // A width of 1 uses the plain rasterizer line. Any other width goes
                              // to GameRenderer.drawLine with that thickness.
                              if(1 == head.lineWidth * -420118651) {
                                 if(guard != 899027973) {
                                    client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 Rasterizer.drawLine(px1, py1, px2, py2, head.color * -1766903527);
                              } else {
                                 GameRenderer.drawLine(px1, py1, px2, py2, head.color * -1766903527, head.lineWidth * -420118651, (byte) 5);
                              }
                           } else if(12 == head.type * -1300290173) {
                              if(guard != 899027973) {
                                 client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
                                 return;
                              }

                              // Type 12 draws a text input. It needs an input, a style node, a
                              // valid input and a font, and skips drawing if any is missing.
                              TextEditor input = head.getTextInput(1886313571);
                              ScriptUtil style = Actor3.lookupNode(head, (byte) 53);
                              if(input != null && null != style && input.isValid(-122731800)) {
                                 FontRenderer font = head.getFont(PairNode.sharedTable, (byte) 5);
                                 if(null != font) {
                                    client.textInputRenderer.setBounds(drawX, drawY, -540565877 * head.width, head.height * -1326764757, TextEditor.getScrollX(input, -1647484601), input.scrollY * -2104112029, input.getSelectionEnd((byte) 104), input.getSelectionStart((byte) 15), input.isFocused((byte) 104), (byte) -50);
                                    int shadowColour = head.textShadowed ? head.shadowColor * -1475932345 : -1;
                                    // An unfocused input with empty text paints getUndoBuffer
                                    // using the style's values. Otherwise the live buffer is
                                    // painted in the entry's color.
                                    if(!input.isFocused((byte) 104) && com.google.common.base.Strings.isNullOrEmpty(input.getText(-1126371035))) {
                                       client.textInputRenderer.setPadding(style.lastY * 1961953701, shadowColour, style.activeSlot * 791485867, 48389859 * style.pendingCount, -897170206);
                                       client.textInputRenderer.paint(input.getUndoBuffer(1500592321), font, -66574983);
                                    } else {
                                       client.textInputRenderer.setPadding(-1766903527 * head.color, shadowColour, 791485867 * style.activeSlot, style.pendingCount * 48389859, -1602586384);
                                       client.textInputRenderer.paint(input.getBuffer(-204889106), font, -625827952);
                                    }

                                    Rasterizer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // This runs after the loop when no early return was taken. It balances the
         // preDrawComponents call at the start.
         client.postDrawComponents(entities, startIndex, endIndex, parentId, childId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex);
      } catch (RuntimeException e) {
         // Any runtime error from a nested draw is wrapped with a short tag before rethrowing. The
         // recursive calls wrap again at each level.
         throw Mode3.wrapError(e, new StringBuilder().append("dj.mu(").append(')').toString());
      }
   }

   /**
    * Performs the same clearing as resetScene: caches, tables, graphics objects, a fresh
    * tempQueue, every ground item slot across four planes, the scene and then the collision maps.
    * eventQueue, heights and settings are left as they are.
    */
   void resetSceneAlt() {
      this.sceneCache.reset(793920705);
      this.zoneCache.reset(1751751431);
      this.players.clear();
      this.npcs.clear();
      this.baseChunks.clear();
      this.graphicsObjects.removeAll();
      this.tempQueue = new Deque2();

      for (int plane = 0; plane < 4; ++plane) {
         for (int x = 0; x < this.sizeX * 1058891635; ++x) {
            for (int y = 0; y < this.sizeY * 471429473; ++y) {
               this.groundItems[plane][x][y] = null;
            }
         }
      }

      this.scene.clear();

      for (int plane = 0; plane < 4; ++plane) {
         this.collisionMaps[plane].reset(1530886866);
      }

   }

   @Override
   public IndexedObjectSet players() {
      return this.players;
   }

   @Override
   public int getPlane() {
      // Reads back the stored plane. The selected-tile and item-spawn code index tiles with this
      // value.
      return this.plane * -978921491;
   }

   @Override
   public int getId() {
      // isTopLevel, isRootWorld, hasNoWorldId and isRootWorldFlag all apply the same -1 test to
      // this value.
      return 1326880253 * this.worldIndex;
   }

   @Override
   public boolean isTopLevel() {
      return this.worldIndex * 1326880253 == -1;
   }

   public static void removeEventStatic(WorldViewImpl worldView, int plane, int x, int y, ComponentLookup objectComposition, int orientation) {
      if(worldView == null) {
         worldView.releaseAllEvents(plane);
      }

      // Only objects reporting an ambient sound are looked up. Orientations 1 and 3 swap the
      // footprint, so a 2 by 3 object at orientation 1 covers 3 by 2.
      if(null != objectComposition && objectComposition.hasAmbientSound(-345010766)) {
         int width = 976061623 * objectComposition.sizeX;
         int length = 142094165 * objectComposition.sizeY;
         if(orientation == 1 || orientation == 3) {
            width = objectComposition.sizeY * 142094165;
            length = 976061623 * objectComposition.sizeX;
         }

         int x1 = PackedCoord.toLocal(x + width, -751624576);
         int y1 = PackedCoord.toLocal(y + length, -751624576);
         int x2 = PackedCoord.toLocal(x, -751624576);
         int y2 = PackedCoord.toLocal(y, -751624576);
         int soundId = objectComposition.ambientSoundId * 1439603373;
         int volume_max = PackedCoord.toLocal(objectComposition.soundRange * -1670246677, -751624576);
         int volume_min = PackedCoord.toLocal(-385839769 * objectComposition.soundInnerRange, -751624576);
         // When the object has transforms that resolve, the sound id and both ranges come from the
         // transformed object. The footprint still comes from the original.
         if(objectComposition.transforms != null) {
            ComponentLookup transformed = objectComposition.transform(-1574374989);
            if(null != transformed) {
               soundId = transformed.ambientSoundId * 1439603373;
               volume_max = PackedCoord.toLocal(transformed.soundRange * -1670246677, -751624576);
               volume_min = PackedCoord.toLocal(-385839769 * transformed.soundInnerRange, -751624576);
            }
         }

         // Every one of the eight fields must match for an area to be released. The method returns
         // after the first match, so any duplicates stay queued.
         for (AmbientSoundArea area = (AmbientSoundArea) worldView.eventQueue.firstNode(); null != area; area = (AmbientSoundArea) worldView.eventQueue.nextNode()) {
            if(area.getPlaneLevel(430990942) == plane && area.getMinX(-742509427) == x2 && AmbientSoundArea.getMinYOf(area, 1520841005) == y2 && area.getMaxX((short) 352) == x1 && area.getMaxYOf(-2290252) == y1 && area.getSoundId(-1633299559) == soundId && AmbientSoundArea.getVolumeMaxOf(area, 640290239) == volume_max && area.getVolumeMinScaled(-1985056576) == volume_min) {
               AmbientSoundArea.releaseToPoolOf(area, -865405217);
               return;
            }
         }

      }
   }

   @Override
   public IndexedObjectSet npcs() {
      return this.npcs;
   }

   /**
    * Clears every player, then resets each NPC's orientation target, interaction and atTarget
    * flag. A playerIndex of 1398392051 or more throws on the first NPC, and the catch wraps it. An
    * empty NPC table never checks the value.
    */
   void resetPlayers(int playerIndex) {
      try {
         this.players.clear();
         Iterator iterator = this.npcs.iterator();

         while(iterator.hasNext()) {
            if(playerIndex >= 1398392051) {
               throw new IllegalStateException();
            }

            Actor2 npc = (Actor2)iterator.next();
            npc.targetOrientation = 1356414649;
            npc.setInteracting(-1);
            npc.atTarget = false;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("dj.ac(").append(')').toString());
      }

   }

   void resetSize(int sceneMask) {
      this.sizeX = this.sizeY * -978921491;
   }

   boolean isRootWorld() {
      return this.worldIndex * 1326880253 == -1;
   }

   public void saveCurrentPlane(int dummy) {
      // Stores the plane as getPlane returns it, so lastPlane holds the read-back value rather
      // than the stored one. The argument is unused.
      this.lastPlane = -978921491 * this.plane;
   }

   @Override
   public Projectile createProjectile(int id, int plane, int x1, int y1, int tangentHeight, int startCycle, int endCycle, int slope, int startHeight, int endHeight, Actor actor, int targetIndex, int spriteId) {
      // All arguments are passed through unchanged to the client instance, which builds the
      // projectile.
      return ClientHolder2.instance.newProjectile(id, plane, x1, y1, tangentHeight, startCycle, endCycle, slope, startHeight, endHeight, actor, targetIndex, spriteId);
   }

   @Override
   public boolean isInstance() {
      return this.isInstance;
   }

   @Override
   public int getBaseX() {
      // Multiplies back the stored base x. getBaseY uses its own factor.
      return this.baseX * -793021063;
   }

   void addSoundEvent(int plane, int x, int y, ComponentLookup loc, int orientation, byte dummy) {
      try {
         // The area is tagged with this view's read-back world index, so the top-level view's
         // areas carry -1.
         AmbientSoundArea area = new AmbientSoundArea(this.worldIndex * 1326880253, plane, x, y, orientation, loc);
         this.eventQueue.append(area);
         // The event must be posted after the append. postAmbientSoundCreated reads lastNode, and
         // calling it earlier would announce the previous area.
         this.postAmbientSoundCreated(plane, x, y, loc, orientation);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("dj.as(").append(')').toString());
      }
   }

   void queueSoundEvent(int plane, int x, int y, ComponentLookup loc, int orientation) {
      // Adds the area without posting AmbientSoundEffectCreated. Callers that need the event must
      // call postAmbientSoundCreated afterwards.
      AmbientSoundArea area = new AmbientSoundArea(this.worldIndex * 1326880253, plane, x, y, orientation, loc);
      this.eventQueue.append(area);
   }

   public void postAmbientSoundCreated(int plane, int x, int y, ComponentLookup loc, int orientation) {
      // Its arguments are ignored. It announces whatever node is last in eventQueue, and fails on
      // the cast if that node is not an AmbientSoundArea.
      AmbientSoundArea added = (AmbientSoundArea) this.eventQueue.lastNode();
      AmbientSoundEffectCreated created = new AmbientSoundEffectCreated(added);
      ClientHolder2.instance.getCallbacks().post(created);
   }

   /**
    * Only the first matching area is removed.
    */
   void removeEventMatch(int plane, int x, int y, ComponentLookup loc, int orientation) {
      // A null object, or one without an ambient sound, removes nothing.
      if(null != loc && loc.hasAmbientSound(-1058741567)) {
         int width = 976061623 * loc.sizeX;
         int length = 142094165 * loc.sizeY;
         if(orientation == 1 || orientation == 3) {
            width = loc.sizeY * 142094165;
            length = 976061623 * loc.sizeX;
         }

         // The far corner comes from the origin plus the oriented footprint, and the near corner
         // from the origin alone. All four go through PackedCoord.toLocal before comparison.
         int x1 = PackedCoord.toLocal(x + width, -751624576);
         int y1 = PackedCoord.toLocal(y + length, -751624576);
         int x2 = PackedCoord.toLocal(x, -751624576);
         int y2 = PackedCoord.toLocal(y, -751624576);
         int soundId = loc.ambientSoundId * 1439603373;
         int volume_max = PackedCoord.toLocal(loc.soundRange * -1670246677, -751624576);
         int volume_min = PackedCoord.toLocal(-385839769 * loc.soundInnerRange, -751624576);
         // A resolved transform supplies the sound id and ranges, so the area is matched against
         // what addSoundEvent would have built for the current variant.
         if(loc.transforms != null) {
            ComponentLookup transformed = loc.transform(-1399132118);
            if(null != transformed) {
               soundId = transformed.ambientSoundId * 1439603373;
               volume_max = PackedCoord.toLocal(transformed.soundRange * -1670246677, -751624576);
               volume_min = PackedCoord.toLocal(-385839769 * transformed.soundInnerRange, -751624576);
            }
         }

         // The scan starts at the head of eventQueue. Areas added earlier are therefore matched
         // before later duplicates.
         for (AmbientSoundArea area = (AmbientSoundArea) this.eventQueue.firstNode(); null != area; area = (AmbientSoundArea) this.eventQueue.nextNode()) {
            if(area.getPlaneLevel(430990942) == plane && area.getMinX(517261240) == x2 && AmbientSoundArea.getMinYOf(area, 1268180317) == y2 && area.getMaxX((short) 352) == x1 && area.getMaxYOf(-2100356981) == y1 && area.getSoundId(-1633299559) == soundId && AmbientSoundArea.getVolumeMaxOf(area, 392151216) == volume_max && area.getVolumeMinScaled(-1407367541) == volume_min) {
               AmbientSoundArea.releaseToPoolOf(area, 1317294678);
               return;
            }
         }

      }
   }

   /**
    * This has the same matching as removeEventMatch.
    */
   void removeMatchingEvent(int plane, int x, int y, ComponentLookup loc, int orientation) {
      if(null != loc && loc.hasAmbientSound(1285554608)) {
         int width = 976061623 * loc.sizeX;
         int length = 142094165 * loc.sizeY;
         if(orientation == 1 || orientation == 3) {
            width = loc.sizeY * 142094165;
            length = 976061623 * loc.sizeX;
         }

         // Coordinates and ranges are converted in the same order as removeEventMatch, so both
         // find the same area for the same input.
         int x1 = PackedCoord.toLocal(x + width, -751624576);
         int y1 = PackedCoord.toLocal(y + length, -751624576);
         int x2 = PackedCoord.toLocal(x, -751624576);
         int y2 = PackedCoord.toLocal(y, -751624576);
         int soundId = loc.ambientSoundId * 1439603373;
         int volume_max = PackedCoord.toLocal(loc.soundRange * -1670246677, -751624576);
         int volume_min = PackedCoord.toLocal(-385839769 * loc.soundInnerRange, -751624576);
         if(loc.transforms != null) {
            ComponentLookup transformed = loc.transform(-1495804335);
            if(null != transformed) {
               soundId = transformed.ambientSoundId * 1439603373;
               volume_max = PackedCoord.toLocal(transformed.soundRange * -1670246677, -751624576);
               volume_min = PackedCoord.toLocal(-385839769 * transformed.soundInnerRange, -751624576);
            }
         }

         for (AmbientSoundArea area = (AmbientSoundArea) this.eventQueue.firstNode(); null != area; area = (AmbientSoundArea) this.eventQueue.nextNode()) {
            if(area.getPlaneLevel(430990942) == plane && area.getMinX(351823941) == x2 && AmbientSoundArea.getMinYOf(area, 2121233982) == y2 && area.getMaxX((short) 352) == x1 && area.getMaxYOf(-1807861033) == y1 && area.getSoundId(-1633299559) == soundId && AmbientSoundArea.getVolumeMaxOf(area, 1734104428) == volume_max && area.getVolumeMinScaled(-996706137) == volume_min) {
               AmbientSoundArea.releaseToPoolOf(area, 716045640);
               return;
            }
         }

      }
   }

   /**
    * This has the same matching as removeEventMatch.
    * Orientations 1 and 3 swap the footprint.
    */
   void removeEventChecked(int plane, int x, int y, ComponentLookup loc, int orientation, int guard) {
      try {
         if(null != loc) {
            // The guard value -787625250 makes this method throw or return early at any of several
            // checks. Any other value gives the full removeEventMatch behaviour.
            if(guard == -787625250) {
               throw new IllegalStateException();
            }

            if(loc.hasAmbientSound(1726935737)) {
               if(guard == -787625250) {
                  throw new IllegalStateException();
               }

               int width = loc.sizeX * 976061623;
               int length = 142094165 * loc.sizeY;
               // Orientation 1 and orientation 3 both take the swapped sizes through separate
               // branches. Orientations 0 and 2 keep sizeX as width.
               if(orientation != 1) {
                  if(guard == -787625250) {
                     throw new IllegalStateException();
                  }

                  if(orientation == 3) {
                     if(guard == -787625250) {
                        return;
                     }

                     width = loc.sizeY * 142094165;
                     length = 976061623 * loc.sizeX;
                  }
               } else {
                  width = loc.sizeY * 142094165;
                  length = 976061623 * loc.sizeX;
               }

               int x1 = PackedCoord.toLocal(width + x, -751624576);
               int y1 = PackedCoord.toLocal(length + y, -751624576);
               int x2 = PackedCoord.toLocal(x, -751624576);
               int y2 = PackedCoord.toLocal(y, -751624576);
               int soundId = loc.ambientSoundId * 1439603373;
               int volume_max = PackedCoord.toLocal(loc.soundRange * -1670246677, -751624576);
               int volume_min = PackedCoord.toLocal(-385839769 * loc.soundInnerRange, -751624576);
               if(loc.transforms != null) {
                  if(guard == -787625250) {
                     throw new IllegalStateException();
                  }

                  ComponentLookup transformed = loc.transform(-1763525174);
                  if(null != transformed) {
                     if(guard == -787625250) {
                        return;
                     }

                     soundId = transformed.ambientSoundId * 1439603373;
                     volume_max = PackedCoord.toLocal(transformed.soundRange * -1670246677, -751624576);
                     volume_min = PackedCoord.toLocal(-385839769 * transformed.soundInnerRange, -751624576);
                  }
               }

               // The nested tests are the same eight comparisons as removeEventMatch, checked one
               // at a time, and only the first full match is released.
               for (AmbientSoundArea area = (AmbientSoundArea) this.eventQueue.firstNode(); null != area; area = (AmbientSoundArea) this.eventQueue.nextNode()) {
                  if(area.getPlaneLevel(430990942) == plane) {
                     if(guard == -787625250) {
                        throw new IllegalStateException();
                     }

                     if(area.getMinX(-945798593) == x2) {
                        if(guard == -787625250) {
                           throw new IllegalStateException();
                        }

                        if(AmbientSoundArea.getMinYOf(area, 1294145359) == y2) {
                           if(guard == -787625250) {
                              throw new IllegalStateException();
                           }

                           if(area.getMaxX((short) 352) == x1) {
                              if(guard == -787625250) {
                                 throw new IllegalStateException();
                              }

                              if(area.getMaxYOf(-2006666489) == y1) {
                                 if(guard == -787625250) {
                                    throw new IllegalStateException();
                                 }

                                 if(area.getSoundId(-1633299559) == soundId) {
                                    if(guard == -787625250) {
                                       return;
                                    }

                                    if(AmbientSoundArea.getVolumeMaxOf(area, 1856585365) == volume_max) {
                                       if(guard == -787625250) {
                                          throw new IllegalStateException();
                                       }

                                       if(area.getVolumeMinScaled(-892658102) == volume_min) {
                                          if(guard == -787625250) {
                                             throw new IllegalStateException();
                                          }

                                          AmbientSoundArea.releaseToPoolOf(area, -706749813);
                                          return;
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         // Errors are wrapped with a short tag, as in the other wrapped methods here.
         throw Mode3.wrapError(e, new StringBuilder().append("dj.ap(").append(')').toString());
      }
   }

   boolean hasNoWorldId() {
      return 1326880253 * this.worldIndex == -1;
   }

   @Override
   public byte[][][] getTileSettings() {
      // Returns the live array indexed [plane][x][y], so writes by a caller change this view's
      // settings.
      return this.settings;
   }

   void releaseAllEvents(int flag) {
      try {
         for (AmbientSoundArea area = (AmbientSoundArea) this.eventQueue.firstNode(); null != area; area = (AmbientSoundArea) this.eventQueue.nextNode()) {
            // Any flag other than 285711210 throws on the first area, and the catch wraps it. With
            // an empty queue the flag is never checked.
            if(flag != 285711210) {
               throw new IllegalStateException();
            }

            AmbientSoundArea.releaseToPoolOf(area, -45814275);
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("dj.ah(").append(')').toString());
      }

   }

   public void linkToScene() {
      // Gives the scene a back-reference to this view. The constructor calls it once, and it must
      // be called again if scene is replaced.
      this.scene.worldView = this;
   }

   public void postItemSpawns() {
      // Nothing is posted until a local player exists.
      if(ClientHolder2.instance.getLocalPlayer() == null) {
         return;
      }

      GroundTile[][][] tiles = this.scene.getTiles();
      // Only the current plane is visited. The loops below cover a fixed 104 by 104 grid rather
      // than sizeX by sizeY.
      Deque2[][] itemPiles = this.groundItems[-978921491 * this.plane];

      for (int x = 0; x < 104; ++x) {
         for (int y = 0; y < 104; ++y) {
            Deque2 itemPile = itemPiles[x][y];
            if(null != itemPile) {
               // Tile and item indices are used directly, with no tileOffset, unlike
               // getSelectedSceneTile.
               GroundTile tile = tiles[this.plane * -978921491][x][y];

               for (SceneItem item = (SceneItem) itemPile.headItem(); null != item; item = (SceneItem) itemPile.nextItem()) {
                  // Each item is given its tile coordinates and this view's id before the event is
                  // posted, so listeners see where the item lies.
                  item.setTileX(x);
                  item.setTileY(y);
                  item.worldViewId = this.getId();
                  ItemSpawned spawned = new ItemSpawned(tile, item);
                  ClientHolder2.instance.getCallbacks().post(spawned);
               }
            }
         }
      }

   }

   public static void resetWorldView(WorldViewImpl worldView, int idx) {
      if(worldView == null) {
         worldView.resetSize(idx);
         return;
      }

      // Performs the same clearing sequence as resetScene.
      try {
         worldView.sceneCache.reset(1910686459);
         worldView.zoneCache.reset(1047256705);
         worldView.players.clear();
         worldView.npcs.clear();
         worldView.baseChunks.clear();
         worldView.graphicsObjects.removeAll();
         worldView.tempQueue = new Deque2();

         for (int plane = 0; plane < 4; ++plane) {
            for (int x = 0; x < worldView.sizeX * 1058891635; ++x) {
               if(idx <= 887481809) {
                  throw new IllegalStateException();
               }

               for (int y = 0; y < worldView.sizeY * 471429473; ++y) {
                  if(idx <= 887481809) {
                     throw new IllegalStateException();
                  }

                  worldView.groundItems[plane][x][y] = null;
               }
            }
         }

         worldView.scene.clear();

         for (int plane = 0; plane < 4; ++plane) {
            if(idx <= 887481809) {
               throw new IllegalStateException();
            }

            worldView.collisionMaps[plane].reset(-624160629);
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("dj.ab(").append(')').toString());
      }

   }

   Deque2 getEventChain() {
      return this.eventQueue;
   }

   @Override
   public int[][][] getInstanceTemplateChunks() {
      return this.templateChunks;
   }

   boolean isRootWorldFlag(byte flag) {
      try {
         // The flag argument is unused. The result is the same -1 test as isTopLevel.
         return 1326880253 * this.worldIndex == -1;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("dj.al(").append(')').toString());
      }
   }

   @Override
   public CollisionData2 getScene() {
      return this.scene;
   }

   @Override
   public CollisionMap[] getCollisionMaps() {
      return this.collisionMaps;
   }

   @Override
   public int getSizeY() {
      return this.sizeY * 471429473;
   }

   Player getPlayerSlot(int playerIndex) {
      // Every player getter here does the same lookup. A missing index gives whatever get returns,
      // and a non-Player entry would throw ClassCastException at the cast.
      return (Player)this.players.get(playerIndex);
   }

   Player getPlayerSlot(int playerIndex, int dummy) {
      try {
         // Same lookup as getPlayerSlot(int). Only this overload wraps runtime errors with a tag.
         return (Player)this.players.get(playerIndex);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("dj.av(").append(')').toString());
      }
   }

   Player getPlayer(int playerIndex) {
      return (Player)this.players.get(playerIndex);
   }

   Player findPlayer(int playerIndex) {
      return (Player)this.players.get(playerIndex);
   }

   @Override
   public Deque getGraphicsObjects() {
      // Returns the live queue. The reset methods empty it in place with removeAll rather than
      // replacing it.
      return this.graphicsObjects;
   }

   @Override
   public int[][][] getTileHeights() {
      return this.heights;
   }

   @Override
   public int[] getMapRegions() {
      return this.mapRegions;
   }

   Deque2 getEventRoot() {
      return this.eventQueue;
   }

   void resetScene() {
      // The caches are reset first, then the tables and queues, then ground items across all four
      // planes, the scene, and the collision maps last.
      this.sceneCache.reset(1140124957);
      this.zoneCache.reset(2071599297);
      this.players.clear();
      this.npcs.clear();
      this.baseChunks.clear();
      this.graphicsObjects.removeAll();
      // tempQueue is replaced rather than emptied, so any reference held elsewhere keeps the old
      // nodes.
      this.tempQueue = new Deque2();

      for (int plane = 0; plane < 4; ++plane) {
         for (int x = 0; x < this.sizeX * 1058891635; ++x) {
            for (int y = 0; y < this.sizeY * 471429473; ++y) {
               this.groundItems[plane][x][y] = null;
            }
         }
      }

      this.scene.clear();

      for (int plane = 0; plane < 4; ++plane) {
         this.collisionMaps[plane].reset(1532341047);
      }

   }

   Deque2 getEventQueueAlt() {
      // Returns the same eventQueue as the other event getters.
      return this.eventQueue;
   }

   @Override
   public int getBaseY() {
      // Multiplies back the stored base y by its own factor, which differs from the one used for
      // baseX.
      return this.baseY * -1567916071;
   }

   /**
    * An item stack size as shown on an item: yellow below 100000, white thousands below 10000000,
    * green millions above.
    */
   static String formatQuantity(int quantity) {
      // Integer division truncates. For example, 99999 shows as 99999 in yellow, 1999999 as 1999
      // with suffixK in white, and 12345678 as 12 with suffixM in green. Negative quantities fall
      // in the first case.
      if(quantity < 100000) {
         return "<col=ffff00>" + quantity + "</col>";
      } else if(quantity < 10000000) {
         return "<col=ffffff>" + quantity / 1000 + Strings.suffixK + "</col>";
      } else {
         return "<col=00ff80>" + quantity / 1000000 + Strings.suffixM + "</col>";
      }
   }

   /**
    * A transparency from 0 (solid) to 255 as an alpha from 256 (solid) down.
    */
   static int opacityOf(int transparency) {
      // Only the low 8 bits count. For example, 0 gives 256, 255 gives 1, and 300 gives 256 - 44 =
      // 212.
      return 256 - (transparency & 255);
   }
}
