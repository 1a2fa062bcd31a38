/*
 * Moves a Position in a straight line from a captured origin to a target over a time window,
 * turning the plane angle the short way round a 2048-unit circle. A setup call (start, begin or
 * setup) copies the start position and node.buffer and sets the window from the given time and
 * node.count. Each later per-frame call (advance, step, update, interpolate, advanceSmoothly)
 * turns the current time into a fraction of that window, writes the blended position and returns
 * true once the fraction reaches 1. The shift methods move origin and target together, so the
 * remaining path is translated as a whole. Static helpers handle blending, fraction maths, table
 * allocation and insertion into a ValueArray.
 */
package unnamed;

public class TweenMover extends RegionPainter {

   /**
    * Window start, which the setup methods set from time - 1; the per-frame methods compare it
    * with endTime before dividing.
    */
   int startTime;
   /**
    * Position captured at setup; every blend starts from here.
    */
   final Position origin = new Position();
   /**
    * Destination copied from node.buffer; it is copied into the output when the window is empty or
    * has been reached.
    */
   final Position target = new Position();
   static final int STEP_COUNT = 12;
   /**
    * Computed once when the class initializes, so later changes to client.timingOffset do not
    * alter the duration of moves set up afterwards.
    */
   static final int BASE_DURATION = 1256473553 + 435268177 * client.timingOffset;
   /**
    * Window end, set from BASE_DURATION plus a term from node.count; a value not past startTime
    * makes the per-frame methods snap straight to target.
    */
   int endTime;

   @Override
   boolean advance(Position position, int time, int unused) {
      // An empty or reversed window would divide by zero or run backwards, so the position jumps
      // to target and the move reports done.
      if(this.startTime * -920631977 >= this.endTime * 1141711793) {
         position.copyFrom(this.target);
         return true;
      } else {
         int start = -920631977 * this.startTime;
         // Fraction of the window elapsed. Before the window it is negative and after it above 1,
         // and lerp clamps both, so the method returns false until time reaches the end. For
         // example, a window from 100 to 200 at time 150 gives 0.5 and places the output halfway.
         float fraction = (float)(time - start) / (float)(this.endTime * 1141711793 - start);
         lerp(this.origin, this.target, fraction, position);
         return (double)fraction >= 1.0D;
      }
   }

   /**
    * Captures the current position as origin and node.buffer as target, then sets the start from
    * time and the end from BASE_DURATION and node.count, so the end does not depend on time.
    */
   @Override
   void start(Position from, Node2 node, int time) {
      this.origin.copyFrom(from);
      this.target.copyFrom(node.buffer);
      this.startTime = 1705145959 * (time - 1);
      this.endTime = BASE_DURATION * 1536056451 + -1799969963 * node.count;
   }

   @Override
   boolean advanceSmoothly(Position position, int time, int unused, byte dummy) {
      if(this.startTime * -920631977 >= this.endTime * 1141711793) {
         position.copyFrom(this.target);
         return true;
      } else {
         // Adds Timing.frameOffset to the time in float before taking the fraction, so the result
         // can fall between whole time steps.
         float fraction = progress((float)time + (float)Timing.frameOffset, this.startTime * -920631977, this.endTime * 1141711793);
         lerp(this.origin, this.target, fraction, position);
         return fraction >= 1.0F;
      }
   }

   /**
    * Translates origin and target by the same dx and dy, so the rest of the move keeps its
    * direction and length; the catch tags failures with Mode3.wrapError.
    */
   @Override
   void shiftBy(int dx, int dy, int unused) {
      try {
         this.origin.shiftXZ(dx, dy, (byte)72);
         this.target.shiftXZ(dx, dy, (byte)79);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tr.ac(").append(')').toString());
      }
   }

   @Override
   void begin(Position from, Node2 node, int time, int unused) {
      try {
         this.origin.copyFrom(from);
         this.target.copyFrom(node.buffer);
         this.startTime = 1705145959 * (time - 1);
         this.endTime = BASE_DURATION * 1536056451 + -1799969963 * node.count;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tr.al(").append(')').toString());
      }
   }

   @Override
   void setup(Position from, Node2 node, int time) {
      this.origin.copyFrom(from);
      this.target.copyFrom(node.buffer);
      this.startTime = 1705145959 * (time - 1);
      this.endTime = BASE_DURATION * 1536056451 + -1799969963 * node.count;
   }

   /**
    * Works like lerp but reads and writes through the Position accessors and passes amount through
    * ChatLines.clamp first. The angle difference is masked to 0..2047 and values above 1024 become
    * negative, so turning from 2000 to 100 gives +148 rather than -1900. The sum goes to setPlane
    * without the final mask that lerp applies.
    */
   static void blend(Position from, Position to, float amount, Position out) {
      float eased = ChatLines.clamp(0.0F, 1.0F, amount, 2085337303);
      int dx = to.getPosX(761635057) - from.getPosX(761635057);
      int dy = to.getPosZ(-1498233250) - from.getPosZ(-359052780);
      out.setPosition(from.getPosX(761635057) + (int)((float)dx * eased), from.getPosZ(1704550929) + (int)((float)dy * eased), -1719952251);
      int startAngle = from.getHeight((short)5263);
      int delta = to.getHeight((short)25200) - startAngle & 2047;
      int turn;
      if(delta > 1024) {
         turn = -(2048 - delta);
      } else {
         turn = delta;
      }

      out.setPlane(from.getHeight((short)32352) + (int)((float)turn * eased), (byte)-33);
   }

   @Override
   boolean step(Position position, int time, int unused) {
      if(this.startTime * -920631977 >= this.endTime * 1141711793) {
         position.copyFrom(this.target);
         return true;
      } else {
         int start = -920631977 * this.startTime;
         float fraction = (float)(time - start) / (float)(this.endTime * 1141711793 - start);
         lerp(this.origin, this.target, fraction, position);
         return (double)fraction >= 1.0D;
      }
   }

   @Override
   boolean move(Position position, int time, int unused) {
      if(this.startTime * 2049109835 >= this.endTime * 1141711793) {
         position.copyFrom(this.target);
         return true;
      } else {
         int start = -1432157877 * this.startTime;
         float fraction = (float)(time - start) / (float)(-822763833 * this.endTime - start);
         lerp(this.origin, this.target, fraction, position);
         return (double)fraction >= 1.0D;
      }
   }

   @Override
   boolean update(Position position, int time, int unused) {
      if(this.startTime * -920631977 >= this.endTime * 1141711793) {
         position.copyFrom(this.target);
         return true;
      } else {
         int start = -920631977 * this.startTime;
         float fraction = (float)(time - start) / (float)(this.endTime * 1141711793 - start);
         lerp(this.origin, this.target, fraction, position);
         return (double)fraction >= 1.0D;
      }
   }

   @Override
   boolean interpolate(Position position, int time, int unused) {
      if(this.startTime * -920631977 >= this.endTime * 1141711793) {
         position.copyFrom(this.target);
         return true;
      } else {
         int start = -920631977 * this.startTime;
         float fraction = (float)(time - start) / (float)(this.endTime * 1141711793 - start);
         lerp(this.origin, this.target, fraction, position);
         return (double)fraction >= 1.0D;
      }
   }

   @Override
   void translateBy(int dx, int dy) {
      this.origin.shiftXZ(dx, dy, (byte)51);
      this.target.shiftXZ(dx, dy, (byte)44);
   }

   /**
    * Unclamped fraction of value between start and end: value 150 with start 100 and end 200 gives
    * 0.5. Equal start and end divide by zero in float and yield infinity or NaN, which is why
    * callers test the window first.
    */
   public static float progress(float value, int start, int end) {
      return (value - (float)start) / (float)(end - start);
   }

   /**
    * Repeats blend step for step.
    */
   static void blendPosition(Position from, Position to, float amount, Position out) {
      float eased = ChatLines.clamp(0.0F, 1.0F, amount, -823503261);
      int dx = to.getPosX(761635057) - from.getPosX(761635057);
      int dy = to.getPosZ(731380881) - from.getPosZ(613143376);
      out.setPosition(from.getPosX(761635057) + (int)((float)dx * eased), from.getPosZ(-1523111586) + (int)((float)dy * eased), -1768290967);
      int startAngle = from.getHeight((short)26541);
      int delta = to.getHeight((short)32600) - startAngle & 2047;
      int turn;
      if(delta > 1024) {
         turn = -(2048 - delta);
      } else {
         turn = delta;
      }

      out.setPlane(from.getHeight((short)28446) + (int)((float)turn * eased), (byte)10);
   }

   @Override
   void offsetBy(int dx, int dy) {
      this.origin.shiftXZ(dx, dy, (byte)14);
      this.target.shiftXZ(dx, dy, (byte)40);
   }

   /**
    * Clamps amount to 0..1, then moves x and z by the product of amount and each difference,
    * truncated toward zero. Each output field is written only after its inputs are read, so out
    * may be the same object as from or to.
    */
   public static void lerp(Position from, Position to, float amount, Position out) {
      if(amount < 0.0F) {
         amount = 0.0F;
      }

      if(amount > 1.0F) {
         amount = 1.0F;
      }

      int dx = to.posX * 885615569 - from.posX * 885615569;
      int dy = to.posZ * 1886997969 - from.posZ * 1886997969;
      int stepX = (int)(amount * (float)dx);
      int stepY = (int)(amount * (float)dy);
      out.posX = (from.posX * 885615569 + stepX) * -346239695;
      out.posZ = (from.posZ * 1886997969 + stepY) * 1289104177;
      int turn = to.plane * 1294571729 - from.plane * 1294571729 & 2047;
      // turn the short way round the 2048-unit circle
      if(turn > 1024) {
         turn = -(2048 - turn);
      }

      // Masking keeps the stored angle in 0..2047: from 2000 to 100 the turn is 148, and at amount
      // 0.5 the sum 2074 becomes 26, crossing zero instead of sweeping back.
      out.plane = (from.plane * 1294571729 + (int)((float)turn * amount) & 2047) * 1558036529;
   }

   @Override
   void moveBy(int dx, int dy) {
      this.origin.shiftXZ(dx, dy, (byte)62);
      this.target.shiftXZ(dx, dy, (byte)8);
   }

   /**
    * Starts with an empty window, so per-frame calls made before any setup copy the fresh target
    * straight into the output.
    */
   TweenMover() {
      this.startTime = 0;
      this.endTime = 0;
   }

   @Override
   void displace(int dx, int dy) {
      this.origin.shiftXZ(dx, dy, (byte)94);
      this.target.shiftXZ(dx, dy, (byte)88);
   }

   @Override
   void shift(int dx, int dy) {
      this.origin.shiftXZ(dx, dy, (byte)24);
      this.target.shiftXZ(dx, dy, (byte)88);
   }

   /**
    * Repeats blend step for step.
    */
   static void interpolatePosition(Position from, Position to, float amount, Position out) {
      float eased = ChatLines.clamp(0.0F, 1.0F, amount, 782277120);
      int dx = to.getPosX(761635057) - from.getPosX(761635057);
      int dy = to.getPosZ(-1172152865) - from.getPosZ(1433651827);
      out.setPosition(from.getPosX(761635057) + (int)((float)dx * eased), from.getPosZ(-1459069678) + (int)((float)dy * eased), -1474888044);
      int startAngle = from.getHeight((short)29272);
      int delta = to.getHeight((short)15433) - startAngle & 2047;
      int turn;
      if(delta > 1024) {
         turn = -(2048 - delta);
      } else {
         turn = delta;
      }

      out.setPlane(from.getHeight((short)23148) + (int)((float)turn * eased), (byte)8);
   }

   /**
    * Replaces TableBuffers.extra and tilePaintCount with fresh zeroed arrays of length size, then
    * calls client.rebuildTables. A negative size throws NegativeArraySizeException before either
    * array changes, and the catch wraps it.
    */
   public static void initTables(int size, int unused) {
      try {
         TableBuffers.extra = new int[size];
         TableBuffers.tilePaintCount = new int[size];
         client.rebuildTables(-1);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tr.al(").append(')').toString());
      }
   }

   /**
    * Inserts value at index, shifting later elements up one place; an index equal to size appends
    * without a copy. For example, with size 3 and index 1, elements 1 and 2 move to 2 and 3, value
    * lands at 1 and size becomes 4. A negative index or one past size ends in RuntimeException,
    * and a check of 0 throws IllegalStateException for any non-negative index; the catch wraps
    * both.
    */
   public static void insertAt(ValueArray list, int index, Object value, byte check) {
      try {
         ArrayUtils2.checkSized(list, null, true);
         if(index >= 0) {
            if(check == 0) {
               throw new IllegalStateException();
            }

            if(index <= list.size * -519676011) {
               // Runs with size + 1 before any element moves or the size changes.
               list.checkIndex(-519676011 * list.size + 1, -1139960371);
               // make room by moving the tail one slot up
               if(index < -519676011 * list.size) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  ArrayUtils2.copyRangeRaw(list, index, list, index + 1, -519676011 * list.size - index);
               }

               list.setElementChecked(index, value, -2123880166);
               // Size grows only after the value is stored, so a failure in setElementChecked
               // leaves the old size.
               list.size += 1527641021;
               return;
            }

            if(check == 0) {
               throw new IllegalStateException();
            }
         }

         throw new RuntimeException();
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("tr.aq(").append(')').toString());
      }
   }
}
