// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

public interface RenderObserver {
  void onPreRender(Renderer sender,Object tag);
  void onPostRender(Renderer sender,Object tag);
}
