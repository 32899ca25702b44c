/*
 * Starts each applet in its own viewer window, usually on the boxes scene. Synthetic key and mouse
 * events are sent straight to the panel, and the tests then check the bound nodes, camera or light
 * that result. start and boxes build the viewer arguments and return the applet's panel once init
 * and start have run. key and mouse build the events, and look checks that the Examine camera
 * faces the scene's box centre. Per-frame work runs on the panel's own thread, so tests sleep or
 * poll before they read state that the frame loop sets.
 */
package applets;

import static org.junit.Assert.*;

import appletviewer.AppletViewer;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import shout3d.Shout3DApplet;
import shout3d.Shout3DPanel;
import shout3d.core.Node;
import shout3d.core.Searcher;
import shout3d.core.Shout3DException;
import shout3d.core.Transform;
import shout3d.math.Quaternion;

public class AppletsTest {

  /**
   * Prefixes the package to the applet name and passes the rest as name=value parameters; the
   * viewer runs init and start before returning, so a failure in either reaches the caller as an
   * exception, which the last two tests rely on.
   */
  static Shout3DPanel start(String applet,String... params) throws Exception {
    String[] a=new String[params.length+1];
    a[0]="applets."+applet;
    System.arraycopy(params,0,a,1,params.length);
    return ((Shout3DApplet)AppletViewer.start(a)).panel;
  }

  static Shout3DPanel boxes(String applet) throws Exception {
    return start(applet,"src=models/boxes.wrl");
  }

  /**
   * Only KEY_PRESSED is sent; the panel turns it into a keyboard input with which 0 and the char
   * as key.
   */
  static void key(Shout3DPanel p,char c) {
    p.dispatchEvent(new KeyEvent(p,KeyEvent.KEY_PRESSED,0,0,KeyEvent.getExtendedKeyCodeForChar(c),c));
  }

  /**
   * Button 1 is always added to the modifiers; the panel passes on pressed, released and dragged
   * ids and drops all others.
   */
  static void mouse(Shout3DPanel p,int id,int x,int y,int mods) {
    p.dispatchEvent(new MouseEvent(p,id,0,mods|InputEvent.BUTTON1_DOWN_MASK,x,y,1,false,MouseEvent.BUTTON1));
  }

  @Test
  public void modDunkShowsTheFileUnderRoot() throws Exception {
    Shout3DPanel p=boxes("ModDunkApplet");
    assertTrue(p instanceof ModDunkPanel);
    Transform root=(Transform)p.getScene();
    assertEquals("#Root",root.getDEFName());
    Searcher s=p.getNewSearcher();
    s.setNode(p.getNodeByName("Box1"));
    // A path of two nodes, the root then Box1, means Box1 is a direct child of the root.
    assertEquals(2,s.searchFirst(root).length);
    // The file's first Viewpoint and Background are bound on load, here Camera and Sky.
    assertSame(p.getNodeByName("Camera"),p.getCurrentBindableNode("Viewpoint"));
    assertSame(p.getNodeByName("Sky"),p.getCurrentBindableNode("Background"));
  }

  @Test
  public void bindingKeysCycleViewpointsAndBackgrounds() throws Exception {
    BindingTestPanel p=(BindingTestPanel)boxes("BindingTestApplet");
    // Each v moves to the next of three viewpoints and wraps, and B does the same over four
    // backgrounds; each loop ends with one extra press, so vp1 and bk1 are bound afterwards.
    Node[] vps={p.vp0,p.vp1,p.vp2,p.vp0};
    Node[] bks={p.bk0,p.bk1,p.bk2,p.bk3,p.bk0};
    assertSame(p.getNodeByName("Sky"),p.bk0);
    for (Node v:vps) {
      assertSame(v,p.getCurrentBindableNode("Viewpoint"));
      key(p,'v');
    }
    for (Node b:bks) {
      assertSame(b,p.getCurrentBindableNode("Background"));
      key(p,'B');
    }
    // Any other key leaves both bindings as they were.
    key(p,'x');
    assertSame(p.vp1,p.getCurrentBindableNode("Viewpoint"));
    assertSame(p.bk1,p.getCurrentBindableNode("Background"));
    // Without a src parameter the scene is null, which the binding panel rejects while the applet
    // starts.
    Exception e=assertThrows(Shout3DException.class,()->start("BindingTestApplet"));
    assertEquals("BindingTestPanel got null scene",e.getMessage());
  }

  static float[] look(ExaminePanel p) throws Exception {
    Thread.sleep(200);
    // Turns the view direction -Z by the camera orientation; walking dist along it from the camera
    // must land within 0.2 of the box centre.
    float[] pos=p.camera.position.getValue().clone(),d={0,0,-1};
    Quaternion q=new Quaternion();
    q.setAxisAngle(p.camera.orientation.getValue());
    q.xform(d);
    float dist=p.getDistance(pos,p.bboxCenter);
    for (int i=0;i<3;i++) assertEquals(p.bboxCenter[i],pos[i]+d[i]*dist,.2f);
    return new float[]{pos[0],pos[1],pos[2],dist};
  }

  @Test
  public void examineFitsTheSceneAndOrbitsOnDrag() throws Exception {
    ExaminePanel p=(ExaminePanel)boxes("ExamineApplet");
    while (p.bboxCenter==null) Thread.sleep(10);
    // the bar spans 40 across, so the camera backs off 1.1*40/(2*tan(fov/2)) along +Z
    assertArrayEquals(new float[]{0,-2.5f,0},p.bboxCenter,1e-4f);
    // The box centre appears only after the frame loop has run, hence the polling above.
    float[] a=look(p);
    // 44/(2*0.41421) is about 53.11, so the camera sits at z 53.11, straight in front of the
    // centre.
    assertArrayEquals(new float[]{0,-2.5f,53.11f,53.11f},a,.1f);
    // A drag 30 pixels right and 15 down, held for 300 ms, must orbit the camera to x below -5 and
    // keep its distance.
    mouse(p,MouseEvent.MOUSE_PRESSED,100,100,0);
    mouse(p,MouseEvent.MOUSE_DRAGGED,130,115,0);
    Thread.sleep(300);
    mouse(p,MouseEvent.MOUSE_RELEASED,130,115,0);
    float[] b=look(p);
    assertTrue(b[0]<-5);
    assertEquals(a[3],b[3],.01f);
    // A second look after release must match, so the camera stops moving once the button is up.
    assertArrayEquals(b,look(p),.01f);
    mouse(p,MouseEvent.MOUSE_PRESSED,100,100,0);
    // With Ctrl held, dragging moves the camera away from the centre instead of orbiting.
    mouse(p,MouseEvent.MOUSE_DRAGGED,100,140,InputEvent.CTRL_DOWN_MASK);
    Thread.sleep(300);
    mouse(p,MouseEvent.MOUSE_RELEASED,100,140,0);
    assertTrue(look(p)[3]>a[3]+.1f);
  }

  @Test
  public void lightTestLightsThePickedBox() throws Exception {
    LightTestPanel p=(LightTestPanel)boxes("LightTestApplet");
    // the camera stands 60 before the boxes, with a field of view of 0.785
    int w=p.getWidth()/2,h=p.getHeight()/2;
    // Pixels per scene unit at depth 60, as the panel projects: if the smaller half-side were 150,
    // f is 150/0.41421/60, about 6.04, which puts 15 units about 90 pixels right of centre.
    float f=Math.min(w,h)/.41421f/60;
    mouse(p,MouseEvent.MOUSE_PRESSED,w+(int)(15*f),h,0);
    assertArrayEquals(new String[]{"Box3"},p.light.affectedGroups.getValue());
    // A press 8 units below the centre sets the light's groups to #Root, and so does the press at
    // the top-left corner.
    mouse(p,MouseEvent.MOUSE_PRESSED,w,h+(int)(8*f),0);
    assertArrayEquals(new String[]{"#Root"},p.light.affectedGroups.getValue());
    mouse(p,MouseEvent.MOUSE_PRESSED,2,2,0);
    assertArrayEquals(new String[]{"#Root"},p.light.affectedGroups.getValue());
    // A scene with Box1 but no MyLight node makes start fail when the applet looks the light up.
    File f1=File.createTempFile("nolight",".wrl");
    Files.writeString(f1.toPath(),"DEF Box1 Transform {}\n");
    Exception e=assertThrows(Shout3DException.class,()->start("LightTestApplet","src="+f1.toURI()));
    assertEquals("can not find node name MyLight",e.getMessage());
  }
}
