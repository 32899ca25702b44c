// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Renderer {
  List<Object[]> observers=new CopyOnWriteArrayList<>();

  public void addRenderObserver(RenderObserver o,Object tag) {
    observers.add(new Object[]{o,tag});
  }

  public void removeRenderObserver(RenderObserver o) {
    observers.removeIf(x->x[0]==o);
  }

  /** Tells each observer that a frame is about to be drawn, or has been. */
  public void observe(boolean post) {
    for (Object[] x:observers) {
      RenderObserver o=(RenderObserver)x[0];
      if (post) o.onPostRender(this,x[1]);
      else o.onPreRender(this,x[1]);
    }
  }
}
