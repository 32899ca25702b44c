package applets;

import shout3d.Shout3DApplet;
import shout3d.Shout3DPanel;
import shout3d.core.Background;
import shout3d.core.DeviceInput;
import shout3d.core.DeviceObserver;
import shout3d.core.Group;
import shout3d.core.ImageTexture;
import shout3d.core.KeyboardInput;
import shout3d.core.Node;
import shout3d.core.Shout3DException;
import shout3d.core.Viewpoint;

/**
 * BindingTestPanel demonstrates the concept of bindable node stacks by creating
 * 3 viewpoints at different places in the scene, and 4 backgrounds.
 *
 * The first viewpoint (0) is bound first - press v to bind the second and
 * press v again to bind the third (2). Press again to return to viewpoint0.
 *
 * The backgrounds are shown in a similar manner. Press b to bind backgrounds
 * in order, 0-3 and back again.
 *
 */
public class BindingTestPanel extends Shout3DPanel implements DeviceObserver {
  
  Viewpoint vp0,vp1,vp2;
  Background bk0,bk1,bk2,bk3;
  
  float[] pos0={0f,10f,-75f};
  float[] pos1={40f,10f,-40f};
  float[] pos2={0f,50f,-10f};
  float[] rot0={0f,1f,0f,3.14159f};
  float[] rot1={0f,1f,0f,2.36f};
  float[] rot2={1f,0f,0f,-1.57079f};
  
  void createViewpointNodes() {
    
    vp0=new Viewpoint(this);
    vp1=new Viewpoint(this);
    vp2=new Viewpoint(this);
    // All three start unbound, so the later explicit bind of vp0 decides which viewpoint shows
    // first.
    vp0.isBound.setValue(false);
    vp1.isBound.setValue(false);
    vp2.isBound.setValue(false);
    
    Node[] kids={vp0,vp1,vp2};
    // The viewpoints are added under the scene root; a missing or non-Group scene is rejected with
    // an exception.
    if (getScene()!=null&&getScene() instanceof Group) {
      getScene().addChildren(kids);
      vp0.position.setValue(pos0);
      vp1.position.setValue(pos1);
      vp2.position.setValue(pos2);
      vp0.orientation.setValue(rot0);
      vp1.orientation.setValue(rot1);
      vp2.orientation.setValue(rot2);
    } else {
      throw new Shout3DException("BindingTestPanel got null scene");
    }
  }
  
  void createBackgroundNodes() {
    // bk0 is the Background already bound at this point, so the b-key cycle returns to the scene's
    // own background.
    bk0=(Background)getCurrentBindableNode("Background");
    ImageTexture it=new ImageTexture(applet);
    String[] url={"images/shared/sky_starry_bg.gif"};
    it.url.setValue(url);
    
    bk1=new Background(this);
    bk1.texture.setValue(it);
    
    ImageTexture it2=new ImageTexture(applet);
    String[] url2={"images/shared/partly_transparent_bg.gif"};
    it2.url.setValue(url2);
    
    bk2=new Background(this);
    bk2.texture.setValue(it2);
    
    // bk3 shares it2's texture with bk2 and differs only in stretching the image to fit.
    bk3=new Background(this);
    bk3.texture.setValue(it2);
    bk3.stretchToFit.setValue(true);
  }
  
  public boolean onDeviceInput(DeviceInput evt,Object tag) {
    if (! (evt instanceof KeyboardInput)) return false;
    KeyboardInput ki=(KeyboardInput)evt;
    if (ki.which==0) {
      if (ki.key=='v'||ki.key=='V') {
        Viewpoint cur=(Viewpoint)getCurrentBindableNode("Viewpoint");
        // Binding the next viewpoint makes it current; if the bound viewpoint is none of the
        // three, v does nothing.
        if (cur==vp0) vp1.isBound.setValue(true);
        else if (cur==vp1) vp2.isBound.setValue(true);
        else if (cur==vp2) vp0.isBound.setValue(true);
        return true;
      }
      if (ki.key=='b'||ki.key=='B') {
        Background cur=(Background)getCurrentBindableNode("Background");
        // Unlike viewpoints, any background other than bk0 to bk2 falls back to bk0.
        if (cur==bk0) bk1.isBound.setValue(true);
        else if (cur==bk1) bk2.isBound.setValue(true);
        else if (cur==bk2) bk3.isBound.setValue(true);
        else bk0.isBound.setValue(true); // from bk3 (or any other background) go back to bk0
        return true;
      }
    }
    return false;
  }

  public BindingTestPanel(Shout3DApplet applet) {
	  super(applet);
  }

  public void customInitialize() {
    addDeviceObserver(this,"KeyboardInput",null);
    createViewpointNodes();
    // Bound after the nodes exist so vp0 starts the v-key cycle.
    vp0.isBound.setValue(true);
    createBackgroundNodes();
    bk0.isBound.setValue(true);
  }

  protected void finalize() throws Throwable {
	removeDeviceObserver(this,"KeyboardInput");
	super.finalize();
  }
}
