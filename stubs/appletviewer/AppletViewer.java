// A stand-in for a browser's applet viewer, not one: AppletViewer <applet class> [name=value ...]
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppletViewer {
  public static void main(String[] args) throws Exception {
    start(args);
  }

  /** Opens a window, hands the applet its parameters and codebase, then calls init and start. */
  public static Applet start(String... args) throws Exception {
    Applet a=(Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
    Map<String,String> params=new HashMap<>();
    for (int i=1;i<args.length;i++) {
      String[] kv=args[i].split("=",2);
      params.put(kv[0],kv[1]);
    }
    // the codebase is the folder the applet classes are loaded from
    URL base=a.getClass().getProtectionDomain().getCodeSource().getLocation();
    a.setStub(new AppletStub() {
      public boolean isActive() {
        return true;
      }

      public URL getDocumentBase() {
        return base;
      }

      public URL getCodeBase() {
        return base;
      }

      public String getParameter(String name) {
        return params.get(name);
      }

      public AppletContext getAppletContext() {
        return null;
      }

      public void appletResize(int w,int h) {
      }
    });
    Frame f=new Frame(args[0]);
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    f.add(a);
    f.setSize(400,300);
    f.setVisible(true);
    a.init();
    a.start();
    return a;
  }
}
