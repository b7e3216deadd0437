// Stand-in for the portrait scanner base cn.itguy.zxingportrait: only the members this app uses; not the vendor's code.
package cn.itguy.zxingportrait;

/**
 * The camera is a device and this stand-in opens none: it only keeps the torch state the screen
 * asked for.
 */
public class CameraManager {

    private boolean flashOn;

    public synchronized void toggleFlash() {
        flashOn = !flashOn;
    }

    public synchronized boolean isFlashOn() {
        return flashOn;
    }
}
