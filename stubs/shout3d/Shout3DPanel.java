// A stand-in for the shout3d engine, not the engine.
// It binds, feeds input, runs the frame loop and draws each Shape's box outline; it renders nothing.
package shout3d;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import shout3d.core.*;
import shout3d.math.MatUtil;

/**
 * Loads the scene named by the applet through SceneReader, keeping its root Transform and the
 * DEF-name map that getNodeByName reads. Bindable nodes push and pop themselves on the per-type
 * stacks, and getCurrentBindableNode reads the top of a stack. Input events become KeyboardInput
 * or MouseInput and go to the matching observers in the order they were added; the walk stops at
 * the first one that returns true. The thread from run calls the render observers before and after
 * each frame. Between those calls it draws the boxes that boxes() projects through the inverse of
 * the bound Viewpoint, and the picker tests against these same boxes.
 */
public class Shout3DPanel extends Panel implements Runnable {
  public Shout3DApplet applet;
  Transform scene;
  Map<String,Node> defs=new HashMap<>();
  Map<String,List<Node>> stacks=new HashMap<>();
  List<Object[]> observers=new CopyOnWriteArrayList<>();
  Renderer renderer=new Renderer();
  float fps=30;

  public Shout3DPanel(Shout3DApplet applet) {
    this.applet=applet;
    enableEvents(AWTEvent.KEY_EVENT_MASK|AWTEvent.MOUSE_EVENT_MASK|AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  public void customInitialize() {
  }

  void load(String src) {
    try (Reader r=new InputStreamReader(new URL(applet.getCodeBase(),src).openStream())) {
      SceneReader s=new SceneReader(r,this);
      scene=s.read();
      defs=s.defs;
    } catch (Exception e) {
      throw new Shout3DException("can not read "+src+": "+e);
    }
  }

  public Group getScene() {
    return scene;
  }

  public Node getNodeByName(String name) {
    return defs.get(name);
  }

  /** The binding stack of a type, its bound node first. */
  public List<Node> stack(String type) {
    return stacks.computeIfAbsent(type,k->new LinkedList<>());
  }

  public Node getCurrentBindableNode(String type) {
    List<Node> s=stack(type);
    return s.isEmpty()?null:s.get(0);
  }

  public void addDeviceObserver(DeviceObserver o,String type,Object tag) {
    observers.add(new Object[]{o,type,tag});
  }

  public void removeDeviceObserver(DeviceObserver o,String type) {
    observers.removeIf(x->x[0]==o&&x[1].equals(type));
  }

  public Searcher getNewSearcher() {
    return new Searcher();
  }

  public Picker getNewPicker() {
    // The hit test uses each Shape's screen bounding rectangle rather than its projected outline,
    // so a point in a corner of the rectangle outside the drawn box still counts as a hit. boxes()
    // lists far to near, so the last rectangle that matches is the nearest.
    return (x,y)->{
      Node[] hit=null;
      for (Object[] b:boxes()) if (((Rectangle)b[1]).contains(x,y)) hit=(Node[])b[0];
      return hit;
    };
  }

  public float getFramesPerSecond() {
    return fps;
  }

  /** Key presses and releases, mouse presses, releases and drags go to their observers. */
  protected void processEvent(AWTEvent e) {
    int id=e.getID();
    DeviceInput d;
    if (e instanceof KeyEvent) {
      if (id==KeyEvent.KEY_TYPED) return;
      KeyboardInput k=new KeyboardInput();
      k.which=id==KeyEvent.KEY_PRESSED?0:1;
      k.key=((KeyEvent)e).getKeyChar();
      d=k;
    } else {
      MouseEvent m=(MouseEvent)e;
      MouseInput mi=new MouseInput();
      mi.which=id==MouseEvent.MOUSE_PRESSED?0:id==MouseEvent.MOUSE_RELEASED?1:id==MouseEvent.MOUSE_DRAGGED?3:-1;
      if (mi.which<0) return;
      mi.x=m.getX();
      mi.y=m.getY();
      mi.modifiers=m.getModifiers();
      d=mi;
    }
    for (Object[] o:observers)
      if ((o[1].equals("DeviceInput")||o[1].equals(d.getClass().getSimpleName()))
          &&((DeviceObserver)o[0]).onDeviceInput(d,o[2])) return;
  }

  /** The frame loop: pre-render observers, the drawing, post-render observers. */
  public void run() {
    for (long t=System.nanoTime();;) {
      renderer.observe(false);
      Graphics g=getGraphics();
      int w=getWidth(),h=getHeight();
      if (g!=null&&w>0&&h>0) {
        BufferedImage b=new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
        draw(b.getGraphics(),w,h);
        g.drawImage(b,0,0,null);
        g.dispose();
      }
      renderer.observe(true);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        return;
      }
      long n=System.nanoTime();
      fps=1e9f/Math.max(1,n-t);
      t=n;
    }
  }

  /** The Shapes' screen boxes through the bound Viewpoint, far to near: {path,box,depth}. */
  List<Object[]> boxes() {
    List<Object[]> l=new ArrayList<>();
    Viewpoint v=(Viewpoint)getCurrentBindableNode("Viewpoint");
    if (scene==null||v==null) return l;
    Matrix4f m=MatUtil.matrix(v.position.getValue(),v.orientation.getValue());
    m.invert();
    float w=getWidth()/2f,h=getHeight()/2f,f=Math.min(w,h)/(float)Math.tan(v.fieldOfView.getValue()/2);
    Node.shapes(new ArrayList<>(List.of(scene)),(p,c)->{
      Rectangle r=null;
      float z=0;
      for (Point3f q:c) {
        m.transform(q);
        if (q.z>-.1f) return; // behind the camera
        z+=q.z;
        Point s=new Point((int)(w-f*q.x/q.z),(int)(h+f*q.y/q.z));
        if (r==null) r=new Rectangle(s);
        else r.add(s);
      }
      l.add(new Object[]{p,r,z});
    });
    l.sort(Comparator.comparing(b->(Float)b[2]));
    return l;
  }

  /** The Background's image or a plain colour, then each box's outline, filled where a light shines. */
  void draw(Graphics g,int w,int h) {
    g.setColor(Color.darkGray);
    g.fillRect(0,0,w,h);
    Background bk=(Background)getCurrentBindableNode("Background");
    ImageTexture it=bk==null?null:bk.texture.getValue();
    Image img=it==null?null:it.image;
    if (img!=null) {
      if (bk.stretchToFit.getValue()) g.drawImage(img,0,0,w,h,null);
      else g.drawImage(img,0,0,null);
    }
    Set<String> lit=new HashSet<>();
    for (Node n:defs.values())
      if (n instanceof DirectionalLight) lit.addAll(Arrays.asList(((DirectionalLight)n).affectedGroups.getValue()));
    for (Object[] b:boxes()) {
      Rectangle r=(Rectangle)b[1];
      String name=null;
      boolean on=false;
      for (Node n:(Node[])b[0]) if (n.getDEFName()!=null) {
        name=n.getDEFName();
        on|=lit.contains(name);
      }
      g.setColor(Color.yellow);
      if (on) g.fillRect(r.x,r.y,r.width,r.height);
      g.setColor(Color.white);
      g.drawRect(r.x,r.y,r.width,r.height);
      g.drawString(name,r.x,r.y-2);
    }
  }
}
