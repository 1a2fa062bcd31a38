/*
 * Static numeric helpers with no shared state. One computes a normal-distribution density, and
 * three kernel builders sample it at each integer offset in a symmetric window. Another reports a
 * provider's randomFuture status. The last is an in-place quicksort that reorders a values array
 * in step with its keys.
 */
package unnamed;

public class ArrayMath {

   public static final int SIZE = 6;

   /**
    * Construction always throws, so the class is reached only through its static members.
    */
   ArrayMath() throws Throwable {
      throw new Error();
   }

   /**
    * With z = (x - mean) / deviation this returns exp(-z²/2) / sqrt(2π) / deviation, which is
    * about 0.399 at x == mean with deviation 1. A zero deviation makes z infinite or NaN, and
    * every result NaN.
    */
   static double gaussianPdf(double x, double mean, double deviation) {
      double z = (x - mean) / deviation;
      return Math.exp(-z * z / 2.0D) / Math.sqrt(6.283185307179586D) / deviation;
   }

   public static double[] gaussianKernel(double mean, double deviation, int radius) {
      // There is one slot per integer offset from -radius to radius, stored at offset + radius, so
      // radius 1 fills indices 0, 1, 2 from offsets -1, 0, 1. The values are raw densities and are
      // not rescaled to sum to one. A negative radius makes the size negative and the allocation
      // fail.
      double[] kernel = new double[2 * radius + 1];

      for(int offset = -radius; offset <= radius; ++offset) {
         kernel[offset + radius] = gaussianPdf(offset, mean, deviation);
      }

      return kernel;
   }

   public static double[] gaussianKernelAlt(double mean, double deviation, int radius) {
      // This is the same computation as gaussianKernel; gaussianKernelCopy is identical too.
      double[] kernel = new double[2 * radius + 1];

      for(int offset = -radius; offset <= radius; ++offset) {
         kernel[offset + radius] = gaussianPdf(offset, mean, deviation);
      }

      return kernel;
   }

   public static double[] gaussianKernelCopy(double mean, double deviation, int radius) {
      double[] kernel = new double[2 * radius + 1];

      for(int offset = -radius; offset <= radius; ++offset) {
         kernel[offset + radius] = gaussianPdf(offset, mean, deviation);
      }

      return kernel;
   }

   static double gaussianPdfCopy(double x, double mean, double deviation) {
      // This is the same formula as gaussianPdf.
      double z = (x - mean) / deviation;
      return Math.exp(-z * z / 2.0D) / Math.sqrt(6.283185307179586D) / deviation;
   }

   public static boolean isTaskDone(SecureRandomProvider provider) {
      return provider.randomFuture.isDone()?true:false;
   }

   public static void quickSortPaired(int[] keys, int[] values, int from, int to, int guard) {
      try {
         if(from < to) {
            // The middle key is the pivot and is parked at `to`; smaller keys are swapped below
            // store, and every key swap is mirrored on values so pairs stay aligned. For keys
            // [3,1,2] over 0..2, pivot 1 moves to the end giving [3,2,1], no key passes the test,
            // store stays 0, and the final swap yields [1,2,3].
            int mid = (from + to) / 2;
            int store = from;
            int pivot = keys[mid];
            keys[mid] = keys[to];
            keys[to] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[to];
            values[to] = pivotValue;
            // no tie-break for Integer.MAX_VALUE, so pivot + 1 cannot overflow
            int tieBreak;
            if(0x7FFFFFFF == pivot) {
               if(guard != -1257778455) {
                  return;
               }
               tieBreak = 0;
            } else {
               tieBreak = 1;
            }
            for(int index = from; index < to; ++index) {
               if(guard != -1257778455) {
                  throw new IllegalStateException();
               }

               // At odd indices the test is keys < pivot + 1, meaning <= pivot, and at even
               // indices it is strictly < pivot. Keys equal to the pivot are therefore split
               // between both sides rather than all going right.
               if(keys[index] < pivot + (index & tieBreak)) {
                  if(guard != -1257778455) {
                     throw new IllegalStateException();
                  }

                  int swap = keys[index];
                  keys[index] = keys[store];
                  keys[store] = swap;
                  swap = values[index];
                  values[index] = values[store];
                  values[store++] = swap;
               }
            }

            keys[to] = keys[store];
            keys[store] = pivot;
            values[to] = values[store];
            values[store] = pivotValue;
            // Bounds are inclusive, and a range with from >= to is already sorted. Recursive calls
            // pass the guard value the checks above accept.
            quickSortPaired(keys, values, from, store - 1, -1257778455);
            quickSortPaired(keys, values, store + 1, to, -1257778455);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ro.as(" + ')');
      }
   }
}
