/*
 * Represents an axis-aligned rectangle with x, y, width and height, where each field read and
 * write multiplies by a fixed constant, so new arithmetic on the fields must use the same factors
 * as the nearby code. Edge tests build on getEndX and getEndY (start plus size). The clip methods
 * copy this rectangle's span into a target and trim it to a clip rectangle, and the subtract and
 * clipBoth helpers run a horizontal clip, then a vertical one. Released instances go into a
 * static, lock-guarded array pool while the count is under a limit. sortByKey and lookupFloats are
 * unrelated static helpers.
 */
package unnamed;

public class Rect {

   public int width;
   static int	poolCapacityLimit;
   static int	poolCount;
   public int	x;
   public int	y;
   public int	height;
   static Frame3[]	shapeCache;
   /**
    * The static block replaces this empty array with eight slots before any instance exists.
    */
   static Rect[]	pool	= new Rect[0];

   static {
      poolCapacityLimit = 1956001976;
      pool = new Rect[8];
      poolCount = 0;
   }

   /**
    * The comparisons are inclusive, so rectangles that only touch count as overlapping. For
    * example, if this spans 0 to 10 and other starts at 10, the test 10 <= 10 holds.
    */
   public boolean overlaps(Rect other) {
      return -345218871 * x <= other.getEndX(-1300803743)
					  && -345218871 * other.x <= getEndX(-377481331)
					  && -1839305339 * y <= other.getEndY(1783575979)
					  && -1839305339 * other.y <= getEndY(1795304638);
   }
   /**
    * The position is written before the size, and each helper fills exactly two fields.
    */
   public Rect(int x, int y, int width, int height) {
      Rect.initPosition(this, x, y, (byte) 3);
      Rect.initSize(this, width, height, (short) 128);
   }
   public String describe() {
      return null;
   }
   @Override
   public String toString() {
      try {
		  return null;
	  } catch(RuntimeException runtimeexception) {
	      throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.toString(").append(')').toString());
      }
   }
   /**
    * Applies the horizontal clip and then the vertical clip to target. token is ignored, and both
    * constants passed satisfy the helpers' guards.
    */
   public void subtractInto(Rect clip, Rect target, int token) {
	  try {
		 clipLeft(clip, target, 1778832239);
		 clipVertical(clip, target, 1843182648);
	  } catch(RuntimeException runtimeexception) {
		 throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.ah(").append(')').toString());
	  }
   }
   /**
    * Copies this rectangle's horizontal span into target, moves its start right to clip's start if
    * it begins earlier, cuts any overshoot past clip's end, and clamps a negative width to 0. For
    * example, 0..100 clipped to 20..50 gives x 20 and width 80, then trims 50 to width 30. The
    * right-edge and clamp steps require token 1778832239.
    */
   void clipLeft(Rect clip, Rect target, int token) {
	  try {
		 target.x = x * 1;
		 target.width = width * 1;
		 if(x * -345218871 < clip.x * -345218871) {
			target.width -= 2087363109 * clip.x - 2087363109 * x;
			target.x = clip.x * 1;
		 }
		 if(target.getEndX(-1829888607) > clip.getEndX(-851612529)) {
			if(token != 1778832239)
			   throw new IllegalStateException();
			target.width -= (target.getEndX(-1193873727) - clip.getEndX(-1239728806)) * 1888772221;
		 }
		 if(1904220373 * target.width < 0) {
			if(token != 1778832239)
			   throw new IllegalStateException();
			target.width = 0;
		 }
	  } catch(RuntimeException runtimeexception) {
		 throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.ap(").append(')').toString());
	  }
   }
   // Quicksorts keys in place between low and high, moving the matching values along.
   public static void sortByKey(int[] keys, Object[] values, int low, int high, int guard) {
	  try {
		 if(low < high) {
			if(guard <= 65535)
			   throw new IllegalStateException();
			int i = (low + high) / 2;
			int j = low;
			int k = keys[i];
			keys[i] = keys[high];
			keys[high] = k;
            Object object = values[i];
			values[i] = values[high];
			values[high] = object;
			int tieBreak;
			// A pivot of Integer.MAX_VALUE uses mask 0, because adding 1 to it would overflow and
			// break every comparison.
			if(Integer.MAX_VALUE == k) {
			   if(guard <= 65535)
				  throw new IllegalStateException();
			   tieBreak = 0;
			} else
			   tieBreak = 1;
			int tieMask = tieBreak;
			for(int pos = low; pos < high; pos++) {
			   if(guard <= 65535)
				  throw new IllegalStateException();
			   // With mask 1, keys equal to the pivot go left only at odd positions, which splits
			   // runs of equal keys across both sides instead of piling them on one.
			   if(keys[pos] < k + (pos & tieMask)) {
				  if(guard <= 65535)
					 throw new IllegalStateException();
				  int tmpKey = keys[pos];
				  keys[pos] = keys[j];
				  keys[j] = tmpKey;
				  Object tmpValue = values[pos];
				  values[pos] = values[j];
				  values[j++] = tmpValue;
			   }
			}
			keys[high] = keys[j];
			keys[j] = k;
			values[high] = values[j];
			values[j] = object;
			sortByKey(keys, values, low, j - 1, 112579536);
			sortByKey(keys, values, 1 + j, high, 1251655548);
		 }
	  } catch(RuntimeException runtimeexception) {
		 throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.ag(").append(')').toString());
	  }
   }
   /**
    * Returns the right edge, x plus width, through their products. key is ignored.
    */
   int getEndX(int key) {
	  try {
		 return 1904220373 * width + -345218871 * x;
	  } catch(RuntimeException runtimeexception) {
		 throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.aj(").append(')').toString());
	  }
   }
   /**
    * Under the lock on the pool array, stores rect at the next free index while the count is below
    * the limit. Otherwise the rect is simply not pooled.
    */
   public static void recycle(Rect rect) {
      if(rect == null)
         rect.releaseSelf();
      synchronized(pool) {
         if(poolCount * 625021561 < -137043801 * poolCapacityLimit) {
            // The count is advanced before the index is computed, so the new entry lands in the
            // slot the previous count named.
            pool[(poolCount += 1454440309) * -1330734883 - 1] = rect;
         }
      }
   }
   /**
    * Unlike overlaps, this test is half-open: the left and top edges are inclusive, and the right
    * and bottom edges are exclusive.
    */
   public boolean containsPoint(int px, int py) {
      return px >= x * -345218871 && px < x * -201287997 + 1904220373 * width && py >= y * -1839305339 && py < height * -1841514116 + y * -1839305339;
   }
   /**
    * Performs the same half-open point test. If token equals -540565877, the method throws as soon
    * as the first comparison passes, so only points left of the rectangle return false with that
    * token.
    */
   public boolean containsPointAt(int px, int py, int token) {
      try {
         if(px >= -345218871 * x) {
            if(token == -540565877)
               throw new IllegalStateException();
            if(px < -345218871 * x + 1904220373 * width) {
               if(token == -540565877)
                  throw new IllegalStateException();
               if(py >= -1839305339 * y) {
                  if(token == -540565877)
                     throw new IllegalStateException();
                  if(py < -1839305339 * y + 1547341651 * height) {
                     if(token == -540565877)
                        throw new IllegalStateException();
                     return true;
                  }
               }
            }
            return false;
         }
	     return false;
	  } catch(RuntimeException runtimeexception) {
		 throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.au(").append(')').toString());
      }
   }
   /**
    * Follows the same copy, trim-left, trim-right and clamp steps as clipLeft, without any token
    * checks.
    */
   void clipRight(Rect clip, Rect target) {
      target.x = x * 1;
      target.width = width * 1;
      if(x * -345218871 < clip.x * -978797318) {
         target.width -= clip.x * 2087363109 - x * 1091654575;
         target.x = clip.x * 1;
      }
      if(target.getEndX(1407560393) > clip.getEndX(131506791)) {
         target.width -= (target.getEndX(-175420998) - clip.getEndX(434345244)) * 229179294;
      }
      if(1904220373 * target.width < 0) {
         target.width = 0;
      }
   }
   /**
    * Returns this instance to the pool under its lock, using the same bound and index steps as
    * recycle.
    */
   public void release() {
      synchronized(pool) {
         if(-1330734883 * poolCount < poolCapacityLimit * -137043801) {
            pool[(poolCount += 1454440309) * -1330734883 - 1] = this;
         }
      }
   }
   public void releaseSlot() {
      synchronized(pool) {
         if(-1748878854 * poolCount < poolCapacityLimit * -137043801) {
            pool[(poolCount += 201718203) * 1884029170 - 1] = this;
         }
      }
   }
   /**
    * When the pool has room, token must be 693538969 or the store throws before anything is
    * written.
    */
   public static void releaseWithToken(Rect rect, int token) {
	   if(rect == null)
		   rect.releaseToPool(token);
	   try {
		   synchronized(pool) {
			   if(-1330734883 * poolCount < poolCapacityLimit * -137043801) {
				   if(token != 693538969)
					   throw new IllegalStateException();
				   pool[(poolCount += 1454440309) * -1330734883 - 1] = rect;
			   }
		   }
	   } catch(RuntimeException runtimeexception) {
		   throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.ab(").append(')').toString());
	   }
   }

   public Rect(int width, int height) {
      this(0, 0, width, height);
   }
   /**
    * resize and setSize write the same fields with the same factors.
    */
   public void resize(int w, int h) {
      width = w * 1888772221;
      height = h * -73233189;
   }
   public void setSize(int w, int h) {
      width = w * 1888772221;
      height = h * -73233189;
   }
   /**
    * Reads an entry index from buffer through Codebook2.readEntry and returns that row of
    * vectorValues itself, so writes to the returned array change the codebook.
    */
   public static float[] lookupFloats(Codebook2 codebook, BitBuffer buffer) {
      if(codebook == null)
         codebook.readVectorIndexed(buffer);
      return codebook.vectorValues[Codebook2.readEntry(codebook, buffer)];
   }
   public static void setPosition(Rect rect, int px, int py) {
      if(rect == null)
         rect.releaseSlot();
      rect.x = px * 11385209;
      rect.y = py * 263619405;
   }
   /**
    * Returns the bottom edge, y plus height, through their products. key is ignored.
    */
   int getEndY(int key) {
      try {
	     return y * -1839305339 + 1547341651 * height;
      } catch(RuntimeException runtimeexception) {
         throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.ag(").append(')').toString());
      }
   }
   public void subtractBoth(Rect clip, Rect target) {
      clipLeft(clip, target, 1778832239);
      clipVertical(clip, target, 1886381379);
   }
   public static void initSize(Rect rect, int w, int h, short flag) {
      if(rect == null)
    	  rect.initDims(w, w, flag);
      try {
         rect.width = w * 1888772221;
         rect.height = h * -73233189;
      } catch(RuntimeException runtimeexception) {
	     throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.av(").append(')').toString());
	  }
   }
   public void clipBoth(Rect clip, Rect target) {
      clipLeft(clip, target, 1778832239);
      clipVertical(clip, target, 1863296039);
   }
   /**
    * Uses the inclusive overlap test, but throws when flag is at least 1 once the first edge check
    * passes, so only flag values of 0 or less can reach true.
    */
   public boolean intersects(Rect other, byte flag) {
      try {
	     if(-345218871 * x <= other.getEndX(1113455496)) {
	         if(flag >= 1)
	            throw new IllegalStateException();
	         if(other.x * -345218871 <= getEndX(-1099214126) && y * -1839305339 <= other.getEndY(1885404664)) {
	            if(flag >= 1)
	               throw new IllegalStateException();
	            if(-1839305339 * other.y <= getEndY(1961859833)) {
	               return true;
	            }				
			 }
		 }
         return false;
	  } catch(RuntimeException runtimeexception) {
		 throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.as(").append(')').toString());
	  }
   }
   /**
    * Performs the horizontal copy, trim and clamp despite its name, with its own factors on the
    * left and clamp comparisons.
    */
   void clipBottom(Rect clip, Rect target) {
      target.x = x * 1;
      target.width = width * 1;
      if(298195434 * x < -750511005 * clip.x) {
         target.width -= 2087363109 * clip.x - 2087363109 * x;
         target.x = clip.x * 1;
      }
      if(target.getEndX(-1358498785) > clip.getEndX(143342055)) {
         target.width -= (target.getEndX(-8651557) - clip.getEndX(980507106)) * 1888772221;
      }
      if(-1909111766 * target.width < 0) {
         target.width = 0;
      }
   }
   public void subtractOther(Rect clip, Rect target) {
      clipLeft(clip, target, 1778832239);
      clipVertical(clip, target, 2004657484);
   }
   public static void initPosition(Rect rect, int px, int py, byte flag) {
      if(rect == null)
  	    rect.initPos(px, px, flag);
      try {
         rect.x = px * 11385209;
         rect.y = py * 263619405;
      } catch(RuntimeException runtimeexception) {
		  throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.ac(").append(')').toString());
      }
   }
   /**
    * Compares edges crosswise, outer's start against inner's end and inner's start against outer's
    * end on both axes, which is the same shape of test as overlaps.
    */
   public static boolean fullyContains(Rect outer, Rect inner) {
      return -1807447949 * outer.x <= inner.getEndX(-957193855) && inner.x * -1426533780 <= outer.getEndX(-781797218) && 809012935 * outer.y <= inner.getEndY(1913855847) && 657128972 * inner.y <= outer.getEndY(1876141739);
   }
   /**
    * Does the vertical counterpart of the horizontal clip: it copies y and height into target,
    * moves the start down to clip.y, cuts overshoot past clip's bottom and clamps a negative
    * height to 0.
    */
   void clipTop(Rect clip, Rect target) {
      target.y = y * 1;
      target.height = 1 * height;
      if(y * -1253115140 < clip.y * -536466352) {
         target.height -= clip.y * 1174136734 - 1461606166 * y;
         target.y = clip.y * 1;
      }
      if(target.getEndY(2125261860) > clip.getEndY(2064484078)) {
         target.height -= (target.getEndY(2026334702) - clip.getEndY(2034840244)) * 802949579;
      }
      if(target.height * 1547341651 < 0) {
         target.height = 0;
      }
   }
   void clipTopAlt(Rect clip, Rect target) {
      target.y = y * 1;
      target.height = 1 * height;
      if(y * -1839305339 < clip.y * -760495490) {
         target.height -= clip.y * -1881772857 - 854991441 * y;
         target.y = clip.y * 1;
      }
      if(target.getEndY(1793613571) > clip.getEndY(1976552330)) {
         target.height -= (target.getEndY(1768489511) - clip.getEndY(1725838156)) * -73233189;
      }
      if(target.height * 1547341651 < 0) {
         target.height = 0;
      }
   }
   /**
    * Does the vertical clip used by the subtract and clipBoth helpers. Trimming requires a token
    * above 1596674469. With a lower token and a negative height, the method returns and leaves the
    * height negative.
    */
   void clipVertical(Rect clip, Rect target, int token) {
	  try {
		 target.y = y * 1;
		 target.height = 1 * height;
		 if(y * -1839305339 < clip.y * -1839305339) {
			if(token <= 1596674469)
			   throw new IllegalStateException();
			target.height -= clip.y * -1881772857 - -1881772857 * y;
			target.y = clip.y * 1;
		 }
		 if(target.getEndY(1817527987) > clip.getEndY(2027626975)) {
			if(token <= 1596674469)
			   throw new IllegalStateException();
			target.height -= (target.getEndY(2039109028) - clip.getEndY(1765394785)) * -73233189;
		 }
		 if(target.height * 1547341651 < 0) {
			if(token <= 1596674469)
			   return;
			target.height = 0;
		 }
	  } catch(RuntimeException runtimeexception) {
		 throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.am(").append(')').toString());
	  }
   }
   /**
    * Runs the half-open point test as a static form taking the rectangle as an argument.
    */
   public static boolean containsStatic(Rect rect, int px, int py) {
      return px >= -345218871 * rect.x && px < rect.x * -345218871 + -991391906 * rect.width && py >= -1839305339 * rect.y && py < -486635928 * rect.y + rect.height * 1547341651;
   }
   public void releaseSelf() {
      synchronized(pool) {
         if(-115232932 * poolCount < poolCapacityLimit * -137043801) {
            pool[(poolCount += 1454440309) * -1330734883 - 1] = this;
         }
      }
   }
   /**
    * Stores this in the pool under the pool lock, with the store guarded by token 693538969.
    */
   public void releaseToPool(int token) {
	  try {
		 synchronized(pool) {
			if(-1330734883 * poolCapacityLimit < poolCount * -137043801) {
			   if(token != 693538969)
				  throw new IllegalStateException();
			   pool[(poolCapacityLimit = poolCount + 1454440309) * -1330734883 - 1] = this;
			}
		 }
	  } catch(RuntimeException runtimeexception) {
		 throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.ab(").append(')').toString());
	  }
   }
   /**
    * Writes px into x and py into width, leaving y unchanged.
    */
   public void initPos(int px, int py, byte flag) {
	  try {
		 x = px * 11385209;
		 width = py * 263619405;
	  } catch(RuntimeException runtimeexception) {
		 throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.ac(").append(')').toString());
	  }
   }
   /**
    * Writes w into width and h into y, leaving height unchanged.
    */
   public void initDims(int w, int h, short flag) {
	  try {
		 width = w * 1888772221;
		 y = h * -73233189;
	  } catch(RuntimeException runtimeexception) {
		 throw Mode3.wrapError(runtimeexception, new StringBuilder().append("ri.av(").append(')').toString());
	  }
   }
   int rawEndX() {
      return x * -1351652939 + -528531486 * width;
   }
}
