/*
 * Tracks an entity moving through a world view: a current position plus ten preallocated waypoint
 * nodes, where indices 0 up to the decoded waypointCount are live and index 0 holds the newest
 * target. Routing calls push a target onto the front when its region X and Z lie in 0..103, and
 * otherwise snap everything to it. The per-cycle advance methods hand currentPosition and
 * waypoints[0] to a TweenMover and drop one from the count when it reports a step done. Shift
 * methods move all stored positions together, transform helpers map points through a rotation
 * built from the current height, and mute setters write the view's canvas.
 */
package unnamed;

import net.runelite.api.WorldEntity;

public class PathfindingEntity extends Node2 implements DataReader, WorldEntity {
   /**
    * These constants hold the same values the mute setters write as literals; isMuted and
    * isStopped compare the volume with exactly 0.01F.
    */
   static final float EPSILON = 0.01F;
   static final byte SOUND_ID = 38;
   static final byte SOUND_DELAY = 2;
   static final byte SOUND_RANGE = 127;
   static final int DEFAULT_ROUTE_COST = -1200;
   /**
    * Stored multiplied; readVarInt and resolvePlane decode it with -1162347163 and treat a decoded
    * -1 as no linked view.
    */
   public int targetPlayerId;
   public int ordinalId;
   public WorldViewImpl worldView;
   public ObjectDefinition2 destination;
   /**
    * Final, so every move goes through calls on this same object; getCurrentPosition hands out
    * this object itself.
    */
   public final Position currentPosition;
   /**
    * Ten nodes made once in the constructor and only reordered afterwards; live entries are
    * indices 0 up to the count, newest first, and each node's buffer holds its position.
    */
   Node2[] waypoints;
   // Stored scaled: the real count is waypointCount * -1270356363, one step is 1164327389.
   int waypointCount;
   Mode3 context;
   /**
    * Receives the same shifts as the stored positions in the shift methods.
    */
   RegionPainter pathFinder;
   /**
    * Set once a step has begun and cleared when it finishes or the route is reset, so begin runs
    * once per step.
    */
   boolean stepInProgress;
   /** Whether the entity's area overlaps another actor, NPC or entity (FontLoader.updateMarkerOverlaps). */
   boolean overlapping;

   public void processMovement(int currentCycle) {
      try {
         // With nothing queued the entity snaps: resetPosition copies waypoints[0] onto
         // currentPosition, keeping both equal while idle.
         if(this.waypointCount * -1270356363 == 0) {
            this.resetPosition(this.waypoints[0].buffer, (short)-256);
         } else {
            // begin runs only on the first cycle of a step; later cycles only call
            // advanceSmoothly.
            if(!this.stepInProgress) {
               this.pathFinder.begin(this.currentPosition, this.waypoints[0], currentCycle, 1180625178);
               this.stepInProgress = true;
            }

            // A true result ends the step. Example: a decoded count of 2 becomes 1 and
            // stepInProgress turns false, so the next call runs begin again.
            if(this.pathFinder.advanceSmoothly(this.currentPosition, currentCycle, -1270356363 * this.waypointCount, (byte)116)) {
               this.waypointCount -= 1164327389;
               this.stepInProgress = false;
            }
         }
      } catch(RuntimeException e) {
         // Any RuntimeException is rethrown through Mode3.wrapError with a short method label; the
         // other try blocks in this class do the same.
         throw Mode3.wrapError(e, new StringBuilder().append("tz.ar(").append(')').toString());
      }

   }

   /**
    * Sum of the view's multiplied sizeX and the destination's X; buildPathModel subtracts it and
    * buildPathTransform adds it back.
    */
   public int getOriginX(int callerTag) {
      try {
         return this.worldView.sizeX * -950412096 + this.destination.getPosX((short)-30827);
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.aj(").append(')').toString());
      }
   }

   public static Position resolveLocation(PathfindingEntity entity, int callerTag) {
      if(entity == null) {
         return entity.getPositionOrTarget(callerTag);
      }
      try {
         // Same choice as getCurrentPosition: the newest waypoint while any is queued, otherwise
         // the current position.
         return -1270356363 * entity.waypointCount == 0?entity.currentPosition:entity.waypoints[0].buffer;
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.as(").append(')').toString());
      }
   }

   /**
    * True only when volume is exactly 0.01F, the value the mute setters write; after unmuting to
    * 1.0F it gives false.
    */
   public boolean isStopped() {
      return 0.01F == this.worldView.canvas.volume;
   }

   /**
    * Passes a tag above 1337069835, so applyShift's gate lets every position move.
    */
   public void shiftBy(int dx, int dz) {
      this.applyShift(dx, dz, 2133095573);
   }

   public static int getPlaneValue(PathfindingEntity entity) {
      return Position.getY(entity.currentPosition, (byte)71);
   }

   public int getRouteStartX() {
      return this.worldView.sizeX * -950412096 + this.destination.getPosX((short)152);
   }

   /**
    * The DataReader methods here report coordinates: readBits, readChar and readUnsignedInt give
    * X; readByteValue, readVarLength and readInt give Z; readVarInt, readShort and readIntDefault
    * give a plane.
    */
   @Override
   public int readBits(int callerTag) {
      try {
         return this.currentPosition.getPosX(761635057);
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.dt(").append(')').toString());
      }
   }

   public int getDisplayX(byte callerTag) {
      try {
         return Position.getY(this.currentPosition, (byte)87);
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.av(").append(')').toString());
      }
   }

   /**
    * Maps a point into the entity's frame: subtracts the origin from getOriginX and getEndY, then
    * runs it through a matrix built from a yaw taken from the current height and a translation to
    * the current X and Z. Example: a point equal to the origin enters the matrix as (0, 0, 0).
    */
   public Vector3 buildPathModel(int originOffsetX, int originOffsetZ) {
      Transform transform = new Transform();
      // The matrix comes from RotationMatrix.obtain, is filled from the transform before the
      // transform is reset, and is released before returning.
      RotationMatrix matrix = RotationMatrix.obtain();
      LayoutHelper.fromAngles(transform.rotation, BrowserUtils.angleFromIndex(this.currentPosition.getHeight((short)24685), (byte)2), 0.0F, 0.0F, (byte)14);
      transform.position.set(this.currentPosition.getPosX(761635057), 0.0F, this.currentPosition.getPosZ(1945283955), -1827711953);
      int localX = originOffsetX - this.getOriginX(498667193);
      int localZ = originOffsetZ - this.getEndY(-1258841942);
      matrix.setFromTransform(transform, 1117655575);
      Transform.resetInstance(transform, -2053808224);
      Vector3 result = matrix.transform(localX, 0.0F, localZ, 1259825260);
      matrix.release((byte)13);
      return result;
   }

   @Override
   public int readVarInt(int callerTag) {
      try {
         // A stored target of -1 means there is no linked view, and the plane of
         // AsyncLoader.scene is used instead.
         if(this.targetPlayerId * -1162347163 != -1) {
            // Only tag -1261334993 passes; readShort and readIntDefault supply it.
            if(callerTag != -1261334993) {
               throw new IllegalStateException();
            }
            // An id with no registered view also falls back to the scene plane.
            WorldViewImpl view = client.worldViews.getWorldView(-1162347163 * this.targetPlayerId, -428966030);
            if(null != view) {
               if(callerTag != -1261334993) {
                  throw new IllegalStateException();
               }
               return -978921491 * view.plane;
            }
         }

         return AsyncLoader.scene.plane * -978921491;
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.al(").append(')').toString());
      }
   }

   /**
    * Keeps the canvas's sizeA and heightValue equal to the new destination's X and Y;
    * updateDestination and updateDestinationSilent do the same without the error wrapping.
    */
   public void setDestination(ObjectDefinition2 destination, int callerTag) {
      try {
         this.destination = destination;
         this.worldView.canvas.sizeA = destination.getPosX((short)9);
         this.worldView.canvas.heightValue = destination.getPosY(1682935534);
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.ah(").append(')').toString());
      }
   }

   public Mode3 resolveContext(int callerTag) {
      try {
         return this.context;
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.ap(").append(')').toString());
      }
   }

   public void setContext(Mode3 context) {
      this.context = context;
   }

   /**
    * Shifts every waypoint node, live or not, plus the current position and the tween by the same
    * delta, so relative positions are kept. A callerTag at or below 1337069835 returns at the
    * first check before anything moves, since the array always has ten entries.
    */
   public void applyShift(int dx, int dz, int callerTag) {
      try {
         for(int i = 0; i < this.waypoints.length; ++i) {
            if(callerTag <= 1337069835) {
               return;
            }
            this.waypoints[i].buffer.shiftXZ(dx, dz, (byte)123);
         }

         this.currentPosition.shiftXZ(dx, dz, (byte)79);
         this.pathFinder.shiftBy(dx, dz, -466918095);
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.ay(").append(')').toString());
      }
   }

   /**
    * A target whose region X and Z are both in 0..103 is queued as the new front waypoint;
    * anything outside, such as region X 104 or -1, snaps the entity there and clears the queue.
    */
   public final void routeTo(Position target) {
      int regionX = target.getRegionX(1445057426);
      int regionZ = target.getRegionZ(-1972050185);
      if(regionX >= 0 && regionX < 104 && regionZ >= 0 && regionZ < 104) {
         int deltaX = target.getPosX(761635057) - this.waypoints[0].buffer.getPosX(761635057);
         int deltaZ = target.getPosZ(2122026203) - this.waypoints[0].buffer.getPosZ(-327624398);
         this.shiftWaypoints(target, Math.abs(deltaX), Math.abs(deltaZ), (byte)30);
      } else {
         this.resetPosition(target, (short)-256);
      }

   }

   /**
    * Copies pos into both currentPosition and waypoints[0] and zeroes the count and step flag, so
    * getCurrentPosition returns currentPosition. resetToPosition, resetRoute, resetTo, snapTo,
    * jumpTo, clearRoute and resetStatic repeat these four steps.
    */
   public void resetPosition(Position pos, short callerTag) {
      try {
         Position.copyInto(this.currentPosition, pos, (short)2137);
         Position.copyInto(this.waypoints[0].buffer, pos, (short)20678);
         this.waypointCount = 0;
         this.stepInProgress = false;
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.ai(").append(')').toString());
      }
   }

   /**
    * Inserts the target at index 0 by bubbling the node just past the live range down to the
    * front, moving the others up one. The decoded count grows by one up to 9; at 9 the node at
    * index 9, the oldest, is the one reused. Example: count 1 with [A, B] becomes count 2 with
    * [target, A, B]. callerTag must be above 8.
    */
   void shiftWaypoints(Position target, int deltaX, int deltaZ, byte callerTag) {
      try {
         if(this.waypointCount * -1270356363 < 9) {
            if(callerTag <= 8) {
               throw new IllegalStateException();
            }
            this.waypointCount += 1164327389;
         }

         for(int i = this.waypointCount * -1270356363; i > 0; --i) {
            if(callerTag <= 8) {
               throw new IllegalStateException();
            }
            Node2 swapped = this.waypoints[i];
            this.waypoints[i] = this.waypoints[i - 1];
            this.waypoints[i - 1] = swapped;
         }

         Position.copyInto(this.waypoints[0].buffer, target, (short)8806);
         // The front node is stamped with client.currentCycle at the time it is queued.
         this.waypoints[0].count = -1221571851 * client.currentCycle;
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.ak(").append(')').toString());
      }
   }

   /**
    * Starts idle with a zero count, context Mode3.ZERO and a new TweenMover; ordinalId is stored
    * as ordinal times -1076171107.
    */
   public PathfindingEntity(int ordinal, WorldViewImpl worldView) {
      this.targetPlayerId = -13692013;
      this.currentPosition = new Position();
      this.waypoints = new Node2[10];
      this.context = Mode3.ZERO;
      this.pathFinder = new TweenMover();
      this.stepInProgress = false;
      this.ordinalId = ordinal * -1076171107;
      this.worldView = worldView;
      this.waypointCount = 0;

      // All ten nodes exist from the start, so shifting and reordering never meet a null slot.
      for(int i = 0; i < 10; ++i) {
         this.waypoints[i] = new Node2();
      }

   }

   /**
    * Same mapping as buildPathModel, with error wrapping; buildPathModelDefault calls it with a
    * tag.
    */
   public Vector3 buildPathModelAt(int x, int z, int callerTag) {
      try {
         Transform transform = new Transform();
         RotationMatrix matrix = RotationMatrix.obtain();
         LayoutHelper.fromAngles(transform.rotation, BrowserUtils.angleFromIndex(this.currentPosition.getHeight((short)17985), (byte)2), 0.0F, 0.0F, (byte)5);
         transform.position.set(this.currentPosition.getPosX(761635057), 0.0F, this.currentPosition.getPosZ(-346816595), -1908524076);
         int localX = x - this.getOriginX(498667193);
         int localZ = z - this.getEndY(-1866881955);
         matrix.setFromTransform(transform, 1614917395);
         Transform.resetInstance(transform, -1283727884);
         Vector3 result = matrix.transform(localX, 0.0F, localZ, 192598217);
         matrix.release((byte)10);
         return result;
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.at(").append(')').toString());
      }
   }

   /**
    * Goes the other way from buildPathModelAt: raw x and z pass through the matrix first, then
    * getOriginX and getEndY are added to the result; buildPathModelFor repeats this without
    * wrapping.
    */
   public Vector3 buildPathTransform(int x, int z, int callerTag) {
      try {
         Transform transform = new Transform();
         RotationMatrix matrix = RotationMatrix.obtain();
         LayoutHelper.fromAngles(transform.rotation, BrowserUtils.angleFromIndex(this.currentPosition.getHeight((short)16494), (byte)2), 0.0F, 0.0F, (byte)82);
         transform.position.set(this.currentPosition.getPosX(761635057), 0.0F, this.currentPosition.getPosZ(1686701352), -1396818697);
         matrix.setFromTransform(transform, 418911304);
         matrix.setIdentity();
         Transform.resetInstance(transform, -1262570789);
         Vector3 result = matrix.transform(x, 0.0F, z, -2037833777);
         result.accumulate(this.getOriginX(498667193), 0.0F, this.getEndY(-1172488082), (byte)-86);
         matrix.release((byte)54);
         return result;
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.ax(").append(')').toString());
      }
   }

   public void updateDestination(ObjectDefinition2 newDestination) {
      this.destination = newDestination;
      this.worldView.canvas.sizeA = newDestination.getPosX((short)-26824);
      this.worldView.canvas.heightValue = newDestination.getPosY(1991055755);
   }

   @Override
   public int readChar() {
      return this.currentPosition.getPosX(761635057);
   }

   /**
    * canvas.plane is copied from the view's plane first in every case. True writes volume 0.01F,
    * fadeTarget -1200 and effect bytes 38, 2, 20, 127; false writes volume 1.0F and fadeTarget 0
    * and resets the effect. With true, tag -1176438949 returns after only the plane copy.
    */
   public void setSoundEnabled(boolean isMuted, int callerTag) {
      try {
         this.worldView.canvas.plane = this.worldView.plane * -978921491;
         if(isMuted) {
            if(callerTag == -1176438949) {
               return;
            }
            this.worldView.canvas.muted = false;
            this.worldView.canvas.fadeTarget = -1200;
            this.worldView.canvas.volume = 0.01F;
            this.worldView.canvas.effect.setAll((byte)38, (byte)2, (byte)20, (byte)127);
         } else {
            this.worldView.canvas.muted = true;
            this.worldView.canvas.fadeTarget = 0;
            this.worldView.canvas.volume = 1.0F;
            ByteQuad.resetState(this.worldView.canvas.effect);
         }
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.ab(").append(')').toString());
      }

   }

   @Override
   public int readUnsignedInt() {
      return this.currentPosition.getPosX(761635057);
   }

   /**
    * Ungated form of applyShift; applyRegionShift is the static equivalent.
    */
   public void flushRegion(int dx, int dz) {
      for(int i = 0; i < this.waypoints.length; ++i) {
         this.waypoints[i].buffer.shiftXZ(dx, dz, (byte)118);
      }

      this.currentPosition.shiftXZ(dx, dz, (byte)110);
      this.pathFinder.shiftBy(dx, dz, 1059169954);
   }

   /**
    * Same writes as setSoundEnabled without its tag check; setMutedAlt and setSilenced are
    * identical copies.
    */
   public void setMuted(boolean muted) {
      this.worldView.canvas.plane = this.worldView.plane * -978921491;
      if(muted) {
         this.worldView.canvas.muted = false;
         this.worldView.canvas.fadeTarget = -1200;
         this.worldView.canvas.volume = 0.01F;
         this.worldView.canvas.effect.setAll((byte)38, (byte)2, (byte)20, (byte)127);
      } else {
         this.worldView.canvas.muted = true;
         this.worldView.canvas.fadeTarget = 0;
         this.worldView.canvas.volume = 1.0F;
         ByteQuad.resetState(this.worldView.canvas.effect);
      }

   }

   public void setMutedAlt(boolean muted) {
      this.worldView.canvas.plane = this.worldView.plane * -978921491;
      if(muted) {
         this.worldView.canvas.muted = false;
         this.worldView.canvas.fadeTarget = -1200;
         this.worldView.canvas.volume = 0.01F;
         this.worldView.canvas.effect.setAll((byte)38, (byte)2, (byte)20, (byte)127);
      } else {
         this.worldView.canvas.muted = true;
         this.worldView.canvas.fadeTarget = 0;
         this.worldView.canvas.volume = 1.0F;
         ByteQuad.resetState(this.worldView.canvas.effect);
      }

   }

   public void setSilenced(boolean muted) {
      this.worldView.canvas.plane = this.worldView.plane * -978921491;
      if(muted) {
         this.worldView.canvas.muted = false;
         this.worldView.canvas.fadeTarget = -1200;
         this.worldView.canvas.volume = 0.01F;
         this.worldView.canvas.effect.setAll((byte)38, (byte)2, (byte)20, (byte)127);
      } else {
         this.worldView.canvas.muted = true;
         this.worldView.canvas.fadeTarget = 0;
         this.worldView.canvas.volume = 1.0F;
         ByteQuad.resetState(this.worldView.canvas.effect);
      }

   }

   public void resetToPosition(Position pos) {
      Position.copyInto(this.currentPosition, pos, (short)22633);
      Position.copyInto(this.waypoints[0].buffer, pos, (short)8285);
      this.waypointCount = 0;
      this.stepInProgress = false;
   }

   public boolean isMuted() {
      return 0.01F == this.worldView.canvas.volume;
   }

   /**
    * getLocalSize, getLocalDepth, getLocalZ, getDisplayX and getPlaneValue all return
    * Position.getY of the current position.
    */
   public int getLocalSize() {
      return Position.getY(this.currentPosition, (byte)59);
   }

   public int getLocalDepth() {
      return Position.getY(this.currentPosition, (byte)21);
   }

   /**
    * getOffsetX, getPlaneOffset and getRouteStartX compute the same sum as getOriginX.
    */
   public int getOffsetX() {
      return this.worldView.sizeX * -950412096 + this.destination.getPosX((short)-5538);
   }

   /**
    * getAnchorX, getAnchorY and getLocalRotation return the height value that the path models turn
    * into a yaw angle.
    */
   public int getAnchorX() {
      return this.currentPosition.getHeight((short)32104);
   }

   public int getAnchorY() {
      return this.currentPosition.getHeight((short)30176);
   }

   /**
    * Returns the stored object itself, the newest queued target when the decoded count is
    * non-zero, else the current position.
    */
   public Position getCurrentPosition() {
      return -1270356363 * this.waypointCount == 0?this.currentPosition:this.waypoints[0].buffer;
   }

   public int getLocalZ() {
      return Position.getY(this.currentPosition, (byte)9);
   }

   public void updateDestinationSilent(ObjectDefinition2 newDestination) {
      this.destination = newDestination;
      this.worldView.canvas.sizeA = newDestination.getPosX((short)-28623);
      this.worldView.canvas.heightValue = newDestination.getPosY(2119219738);
   }

   public Mode3 getContext() {
      return this.context;
   }

   @Override
   public int readVarLength() {
      return this.currentPosition.getPosZ(-1312801980);
   }

   @Override
   public int readByteValue(byte callerTag) {
      try {
         return this.currentPosition.getPosZ(-1319561534);
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.du(").append(')').toString());
      }
   }

   /**
    * Static form of routeTo, with the same 0..103 region test.
    */
   public static void clampRoute(PathfindingEntity entity, Position target) {
      if(entity == null) {
         entity.getLocalSize();
      }

      int regionX = target.getRegionX(1445057426);
      int regionZ = target.getRegionZ(-1972050185);
      if(regionX >= 0 && regionX < 104 && regionZ >= 0 && regionZ < 104) {
         int deltaX = target.getPosX(761635057) - entity.waypoints[0].buffer.getPosX(761635057);
         int deltaZ = target.getPosZ(1087691417) - entity.waypoints[0].buffer.getPosZ(-1196217605);
         entity.shiftWaypoints(target, Math.abs(deltaX), Math.abs(deltaZ), (byte)29);
      } else {
         entity.resetPosition(target, (short)-256);
      }

   }

   @Override
   public WorldViewImpl getWorldView() {
      return this.worldView;
   }

   public int getPlaneOffset() {
      return this.worldView.sizeX * -950412096 + this.destination.getPosX((short)-14875);
   }

   /**
    * Nested form of routeTo's test: only region X and Z both in 0..103 reach shiftWaypoints and
    * return; every other case falls through to resetPosition. A tag of 0 throws once region X is
    * non-negative.
    */
   public final void moveAlongRoute(Position target, byte callerTag) {
      try {
         int regionX = target.getRegionX(1445057426);
         int regionZ = target.getRegionZ(-1972050185);
         if(regionX >= 0) {
            if(callerTag == 0) {
               throw new IllegalStateException();
            }
            if(regionX < 104) {
               if(callerTag == 0) {
                  throw new IllegalStateException();
               }
               if(regionZ >= 0) {
                  if(regionZ < 104) {
                     int deltaX = target.getPosX(761635057) - this.waypoints[0].buffer.getPosX(761635057);
                     int deltaZ = target.getPosZ(-1040866092) - this.waypoints[0].buffer.getPosZ(-724308199);
                     this.shiftWaypoints(target, Math.abs(deltaX), Math.abs(deltaZ), (byte)63);
                     return;
                  }
                  if(callerTag == 0) {
                     throw new IllegalStateException();
                  }
               }
            }
         }

         this.resetPosition(target, (short)-256);
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.aa(").append(')').toString());
      }

   }

   /**
    * Same exact 0.01F volume test as isMuted; the true branch also needs tag 629319418 or it
    * throws.
    */
   public boolean isAtTarget(int callerTag) {
      try {
         boolean atTarget;
         if(0.01F == this.worldView.canvas.volume) {
            if(callerTag != 629319418) {
               throw new IllegalStateException();
            }
            atTarget = true;
         } else {
            atTarget = false;
         }
         return atTarget;
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.ac(").append(')').toString());
      }
   }

   public static void applyRegionShift(PathfindingEntity entity, int dx, int dz) {
      if(entity == null) {
         entity.readBits(dx);
      }

      for(int i = 0; i < entity.waypoints.length; ++i) {
         entity.waypoints[i].buffer.shiftXZ(dx, dz, (byte)108);
      }

      entity.currentPosition.shiftXZ(dx, dz, (byte)66);
      entity.pathFinder.shiftBy(dx, dz, -944814499);
   }

   public final void noopUpdate(int dx, int dz) {
   }

   public int getWorldSize() {
      return this.worldView.sizeY * 106715200 + this.destination.getPosY(1856951549);
   }

   /**
    * Same per-cycle step logic as processMovement without the error wrapping; advanceMovementAlt
    * differs only in returning early after the snap.
    */
   public final void advanceMovement(int currentCycle) {
      if(this.waypointCount * -1270356363 == 0) {
         this.resetPosition(this.waypoints[0].buffer, (short)-256);
      } else {
         if(!this.stepInProgress) {
            this.pathFinder.begin(this.currentPosition, this.waypoints[0], currentCycle, 1180625178);
            this.stepInProgress = true;
         }

         if(this.pathFinder.advanceSmoothly(this.currentPosition, currentCycle, -1270356363 * this.waypointCount, (byte)96)) {
            this.waypointCount -= 1164327389;
            this.stepInProgress = false;
         }
      }

   }

   public static void setContextStatic(PathfindingEntity entity, Mode3 context, int callerTag) {
      if(entity == null) {
         entity.setContextIndex(context, callerTag);
         return;
      }
      try {
         entity.context = context;
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.am(").append(')').toString());
      }
   }

   public void resetRoute(Position newRoute) {
      Position.copyInto(this.currentPosition, newRoute, (short)1237);
      Position.copyInto(this.waypoints[0].buffer, newRoute, (short)6515);
      this.waypointCount = 0;
      this.stepInProgress = false;
   }

   public Vector3 buildPathModelFor(int x, int z) {
      Transform transform = new Transform();
      RotationMatrix matrix = RotationMatrix.obtain();
      LayoutHelper.fromAngles(transform.rotation, BrowserUtils.angleFromIndex(this.currentPosition.getHeight((short)6181), (byte)2), 0.0F, 0.0F, (byte)41);
      transform.position.set(this.currentPosition.getPosX(761635057), 0.0F, this.currentPosition.getPosZ(-514876213), -1505272522);
      matrix.setFromTransform(transform, 842394208);
      matrix.setIdentity();
      Transform.resetInstance(transform, -1643008221);
      Vector3 result = matrix.transform(x, 0.0F, z, 1943327889);
      result.accumulate(this.getOriginX(498667193), 0.0F, this.getEndY(-1753033804), (byte)-81);
      matrix.release((byte)65);
      return result;
   }

   public void resetTo(Position pos) {
      Position.copyInto(this.currentPosition, pos, (short)27848);
      Position.copyInto(this.waypoints[0].buffer, pos, (short)14170);
      this.waypointCount = 0;
      this.stepInProgress = false;
   }

   public Vector3 buildPathModelDefault(int x, int z) {
      return this.buildPathModelAt(x, z, 2136749503);
   }

   public void snapTo(Position pos) {
      Position.copyInto(this.currentPosition, pos, (short)25376);
      Position.copyInto(this.waypoints[0].buffer, pos, (short)14672);
      this.waypointCount = 0;
      this.stepInProgress = false;
   }

   public void jumpTo(Position pos) {
      Position.copyInto(this.currentPosition, pos, (short)26927);
      Position.copyInto(this.waypoints[0].buffer, pos, (short)18020);
      this.waypointCount = 0;
      this.stepInProgress = false;
   }

   public int getLocalRotation() {
      return this.currentPosition.getHeight((short)27236);
   }

   /**
    * Unchecked copy of shiftWaypoints: the same rotation, cap of 9 and cycle stamp.
    */
   void prependWaypoint(Position src, int deltaX, int deltaZ) {
      if(this.waypointCount * -1270356363 < 9) {
         this.waypointCount += 1164327389;
      }

      for(int i = this.waypointCount * -1270356363; i > 0; --i) {
         Node2 swapped = this.waypoints[i];
         this.waypoints[i] = this.waypoints[i - 1];
         this.waypoints[i - 1] = swapped;
      }

      Position.copyInto(this.waypoints[0].buffer, src, (short)17548);
      this.waypoints[0].count = -1221571851 * client.currentCycle;
   }

   /**
    * Tag-free twin of readVarInt.
    */
   @Override
   public int resolvePlane() {
      if(this.targetPlayerId * -1162347163 != -1) {
         WorldViewImpl view = client.worldViews.getWorldView(-1162347163 * this.targetPlayerId, -289243308);
         if(null != view) {
            return -978921491 * view.plane;
         }
      }

      return AsyncLoader.scene.plane * -978921491;
   }

   public final void advanceMovementAlt(int currentCycle) {
      if(this.waypointCount * -1270356363 == 0) {
         this.resetPosition(this.waypoints[0].buffer, (short)-256);
         return;
      }
      if(!this.stepInProgress) {
         this.pathFinder.begin(this.currentPosition, this.waypoints[0], currentCycle, 1180625178);
         this.stepInProgress = true;
      }
      if(this.pathFinder.advanceSmoothly(this.currentPosition, currentCycle, -1270356363 * this.waypointCount, (byte)99)) {
         this.waypointCount -= 1164327389;
         this.stepInProgress = false;
      }
   }

   /**
    * Z-side counterpart of getOriginX: the view's multiplied sizeY plus the destination's Y.
    */
   public int getEndY(int callerTag) {
      try {
         return this.worldView.sizeY * 106715200 + this.destination.getPosY(2120971921);
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.ag(").append(')').toString());
      }
   }

   @Override
   public int readInt() {
      return this.currentPosition.getPosZ(794226931);
   }

   /**
    * Passes the only tag readVarInt accepts.
    */
   @Override
   public int readShort() {
      return this.readVarInt(-1261334993);
   }

   /**
    * Returns null when the group has no entry of that name or its bytes cannot be read; otherwise
    * builds one Frame3 per decoded frame from the shared SpriteDecoder, Buffer3 and
    * SortedResampler arrays.
    */
   public static Frame3[] loadArchiveEntries(Archive reader, String group, String name, int callerTag) {
      try {
         if(!Archive.hasEntry(reader, group, name, 1812134831)) {
            if(callerTag != 1175007091) {
               throw new IllegalStateException();
            }
            return null;
         } else {
            // The group index is looked up once and used for both the entry lookup and the read.
            int groupId = reader.lookupIndex(group, (byte)21);
            if(!RecordReader.readBytesInto(reader, groupId, Archive.findEntry(reader, groupId, name, (byte)-14), -559822333)) {
               if(callerTag != 1175007091) {
                  throw new IllegalStateException();
               }
               return null;
            } else {
               Frame3[] frames = new Frame3[SpriteDecoder.frameCount * 194679809];

               for(int i = 0; i < 194679809 * SpriteDecoder.frameCount; ++i) {
                  if(callerTag != 1175007091) {
                     throw new IllegalStateException();
                  }
                  Frame3 frame = frames[i] = new Frame3();
                  frame.canvasWidth = 208987771 * SpriteDecoder.canvasWidth;
                  frame.canvasHeight = 1630794425 * SpriteDecoder.canvasHeight;
                  frame.offsetX = SpriteDecoder.frameOffsetX[i];
                  frame.offsetY = SpriteDecoder.frameOffsetY[i];
                  frame.width = SpriteDecoder.frameWidth[i];
                  frame.height = Buffer3.frameHeight[i];
                  // All frames get the same palette array.
                  frame.palette = SortedResampler.sortOrder;
                  frame.pixels = SpriteDecoder.pixelData[i];
               }

               // The shared arrays are nulled after copying while the frames keep their own
               // references, so another build needs them filled again first.
               SpriteDecoder.frameOffsetX = null;
               SpriteDecoder.frameOffsetY = null;
               SpriteDecoder.frameWidth = null;
               Buffer3.frameHeight = null;
               SortedResampler.sortOrder = null;
               SpriteDecoder.pixelData = (byte[][])null;
               return frames;
            }
         }
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.av(").append(')').toString());
      }
   }

   public void clearRoute(Position pos) {
      Position.copyInto(this.currentPosition, pos, (short)25376);
      Position.copyInto(this.waypoints[0].buffer, pos, (short)14672);
      this.waypointCount = 0;
      this.stepInProgress = false;
   }

   /**
    * readBits and readByteValue do not check their tags, so any value works here.
    */
   @Override
   public int readShortDefault() {
      return this.readBits(1626965421);
   }

   @Override
   public int readByteDefault() {
      return this.readByteValue((byte)33);
   }

   @Override
   public int readIntDefault() {
      return this.readVarInt(-1261334993);
   }

   public static void resetStatic(PathfindingEntity entity, Position pos) {
      if(entity == null) {
         entity.clearRoute(pos);
      }

      Position.copyInto(entity.currentPosition, pos, (short)16714);
      Position.copyInto(entity.waypoints[0].buffer, pos, (short)21560);
      entity.waypointCount = 0;
      entity.stepInProgress = false;
   }

   /**
    * Reads the raw posX field times a multiplier as a float instead of calling getPosX.
    */
   @Override
   public float readFloatA() {
      return this.currentPosition.posX * 885615569;
   }

   @Override
   public float readFloatB() {
      return this.currentPosition.posZ * 1886997969;
   }

   public int getSceneDepth(int callerTag) {
      try {
         // Region Z, not the world Z, of the current position.
         return this.currentPosition.getRegionZ(761635057);
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.dt(").append(')').toString());
      }
   }

   public Position getPositionOrTarget(int callerTag) {
      try {
         return -1270356363 * this.waypointCount == 0?this.currentPosition:this.waypoints[0].buffer;
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.as(").append(')').toString());
      }
   }

   public void setContextIndex(Mode3 context, int callerTag) {
      try {
         this.context = context;
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.am(").append(')').toString());
      }
   }

   public static int getSceneHeight(PathfindingEntity entity, int callerTag) {
      if(entity == null) {
         entity.getSceneDepth(callerTag);
      }

      try {
         // Height of the current position, the same value the path models turn into an angle.
         return entity.currentPosition.getHeight((short)9551);
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tz.au(").append(')').toString());
      }
   }
}
