/*
 * Keeps a fixed int array and a size counter that are used as a stack. The push-style methods step
 * the counter and store below it. The read methods index the array directly, and the reset methods
 * set the counter back to zero. The stored size field is not returned as stored: count and depth
 * multiply it by 669807823.
 */
package unnamed;

public class IntStack
{
  static final int CAPACITY_HINT = 17;
  static final int DEFAULT_CAPACITY = 20;
  static final int MAX_DEPTH = 3;
  static boolean debugEnabled;
  int size;
  /**
   * Allocated once by the constructor and never grown, so a computed slot outside its length
   * throws ArrayIndexOutOfBoundsException.
   */
  final int[] values;
  
  /**
   * peek, get, fetch and read all index the array directly and do not check the index against
   * size.
   */
  public int peek(int index)
  {
    return this.values[index];
  }
  
  public int get(int index)
  {
    return this.values[index];
  }
  
  public void setAt(int value, int index)
  {
    try {
      // The index argument is ignored; the slot comes only from the counter, adjusted first and
      // then scaled, minus one.
      this.values[(this.size -= 694152657) * 669807823 - 1] = value;
    } catch (RuntimeException ex) {
      throw Mode3.wrapError(ex, new StringBuilder().append("sp.al(").append(')').toString());
    }
  }
  
  public int count()
  {
    return size(this, -1632193794);
  }
  
  /**
   * Gives the same value as depth, stack.size times 669807823.
   */
  public static int size(IntStack stack, int guard)
  {
    if (stack == null) {
      stack.depth(guard);
    }
    try
    {
      return stack.size * 669807823;
    }
    catch (RuntimeException ex) {
      throw Mode3.wrapError(ex, new StringBuilder().append("sp.ac(").append(')').toString());
    }
  }
  
  public void pushValue(int value)
  {
    this.values[(this.size -= 694152657) * 669807823 - 1] = value;
  }
  
  /**
   * guard is never read; the try only wraps runtime errors from the assignment.
   */
  public void reset(int guard)
  {
    try {
      this.size = 0;
    } catch (RuntimeException ex) {
      throw Mode3.wrapError(ex, new StringBuilder().append("sp.av(").append(')').toString());
    }
  }
  
  public void clearAll()
  {
    this.size = 0;
  }
  
  public void push(int value)
  {
    this.values[(this.size -= 694152657) * 669807823 - 1] = value;
  }
  
  public void clear()
  {
    this.size = 0;
  }
  
  public int readAt(int index, short guard)
  {
    try {
      // A bad index is rethrown through Mode3.wrapError tagged sp.ab(, whereas the plain readers
      // let the exception escape.
      return this.values[index];
    } catch (RuntimeException ex) {
      throw Mode3.wrapError(ex, new StringBuilder().append("sp.ab(").append(')').toString());
    }
  }
  
  public int fetch(int index)
  {
    return this.values[index];
  }
  
  public int read(int index)
  {
    return this.values[index];
  }
  
  public int depth(int guard)
  {
    try
    {
      return this.size * 669807823;
    }
    catch (RuntimeException ex) {
      throw Mode3.wrapError(ex, new StringBuilder().append("sp.ac(").append(')').toString());
    }
  }
  
  /**
   * size starts at Java's default of 0.
   */
  public IntStack(int capacity)
  {
    this.values = new int[capacity];
  }
}
