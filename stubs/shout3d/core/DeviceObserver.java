// A stand-in for the shout3d engine, not the engine.
package shout3d.core;

public interface DeviceObserver {
  boolean onDeviceInput(DeviceInput evt,Object tag);
}
