/*
 * Registers each instance in MyApplication.pendingItems from onCreate until onDestroy, so the list
 * holds the subclass activities created and not yet destroyed.
 */
package ads;

import android.os.Bundle;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.MyApplication;

import androidx.appcompat.app.AppCompatActivity;

public class TrackedActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.pendingItems.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.pendingItems.remove(this);
    }
}
