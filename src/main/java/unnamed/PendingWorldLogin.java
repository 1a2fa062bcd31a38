/*
 * Records one pending login: a name key, a world number narrowed to short and a creation time. The
 * creation time is taken from ValueComparator.nextTimestamp, divided by 1000 and stored multiplied
 * by -528610113. getName and getWorld serve the PendingLogin interface. The static resetState
 * clears a Model3's cached normals and animation frames.
 */
package unnamed;

import net.runelite.api.PendingLogin;

public class PendingWorldLogin extends ListNode implements PendingLogin
{
  /**
   * The division happens on the long before the int cast; the multiplication is then done in int
   * arithmetic.
   */
  public int creationTime = (int)(ValueComparator.nextTimestamp(-195686444) / 1000L) * -528610113;
  public NameKey session;
  public short world;
  static SharedState sharedState;
  
  public void tick(NameKey session, int world)
  {
    // The parameters are unused. The stored time is multiplied by -2009898177, has 5 added and is
    // multiplied back by -528610113; the constructor calls this once per instance.
    this.creationTime = (this.creationTime * -2009898177 + 5) * -528610113;
  }
  
  @Override
  public String getName()
  {
    // Throws NullPointerException when session is null.
    return getSession().getName2();
  }
  
  public NameKey getSession()
  {
    return this.session;
  }
  
  @Override
  public short getWorld()
  {
    return this.world;
  }
  
  PendingWorldLogin(NameKey session, int world)
  {
    this.session = session;
    // World numbers outside short range wrap on this cast.
    this.world = ((short)world);
    tick(session, world);
  }
  
  public static void resetState(Model3 model)
  {
    if (model == null) {
      model.computeVertexNodes();
    } else {
      model.vertexNormals = null;
      model.faceNormals = null;
      model.animFrames = null;
      // Clearing the bounds flag alongside the cached arrays marks the bounds as not computed.
      model.boundsComputed = false;
    }
  }
}
