/*
 * Lifecycle callbacks a controller must handle: pause, resume and destroy.
 */
package dk.dr.radio.io.player;

public interface SimpleController {
    public void onPause();
    public void onResume();
    public void onDestroy();
}
