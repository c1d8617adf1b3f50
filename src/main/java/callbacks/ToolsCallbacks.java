/*
 * Callback with the same shape as the activity permission-result method, for answers passed on
 * from HomeActivity.
 */
package callbacks;

/**
 * Implemented by the home screens' fragments; HomeActivity hands the result of every permission
 * request on to the one it holds as permissionHandler.
 */
public interface ToolsCallbacks {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
