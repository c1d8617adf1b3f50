/*
 * Handles two clicks, chosen by mode. On the home screen it opens the video settings dialog and
 * refreshes the resolution, bit rate and frame rate labels when the dialog closes. In the image
 * viewer it asks for confirmation before deleting the shown image. The deletion runs in
 * ImageDeleteListener on the positive button, while the negative button is bound to
 * NoOpDialogClickListener.INSTANCE.
 */
package app.clicks;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.FullViewImageActivity;
import app.dialogs.VideoSettingsDialog;
import app.listeners.ImageDeleteListener;
import app.listeners.NoOpDialogClickListener;
import androidx.core.content.ContextCompat;

public final class DeleteImageClickListener implements View.OnClickListener {
    // 0: video settings dialog on the home screen; any other value: delete confirmation in the image viewer
    public final int mode;
    public final java.lang.Object target;


    public DeleteImageClickListener(java.lang.Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void onClick(final View view) {

        switch (this.mode) {
            case 0:
                final HomeFragment homeFragment = (HomeFragment) this.target;

                final VideoSettingsDialog settingsDialog = new VideoSettingsDialog(homeFragment.getContext(), homeFragment.getLayoutInflater());
                // SettingsDismissListener refreshes the fragment's labels once the dialog is
                // dismissed, so values changed in it show at once.
                settingsDialog.setOnDismissListener(new SettingsDismissListener(homeFragment));
                settingsDialog.show();
                break;

            default:
                final FullViewImageActivity fullViewImageActivity = (FullViewImageActivity) this.target;

                final AlertDialog.Builder builder = new AlertDialog.Builder(fullViewImageActivity);
                // Title, message and icon are written straight into the builder's parameter object
                // rather than through its setters.
                builder.P.mTitle = builder.P.mContext.getText(R.string.delete_image);
                builder.P.mMessage = builder.P.mContext.getText(R.string.delete_confirmation);
                builder.P.mIconId = R.drawable.ic_delete;
                builder.setPositiveButton(R.string.delete, new ImageDeleteListener(fullViewImageActivity));
                builder.setNegativeButton(R.string.cancel, NoOpDialogClickListener.INSTANCE);
                final AlertDialog create = builder.create();
                // The window is taken from the created dialog. It is centered, and the dim behind
                // it is cleared by masking out FLAG_DIM_BEHIND.
                final Window window = create.getWindow();
                final WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.CENTER;
                attributes.flags = (attributes.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(attributes);
                create.show();
                // Button colors are set after show(), because getButton returns the buttons only
                // once the dialog has been shown.
                create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(fullViewImageActivity.getApplicationContext(), R.color.colorAccent));
                create.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(fullViewImageActivity.getApplicationContext(), R.color.colorAccent));
                // The dialog fills the width but keeps its own height.
                create.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                break;
        }
    }
}
