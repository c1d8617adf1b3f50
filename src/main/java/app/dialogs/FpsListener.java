package app.dialogs;

/*
Stores the selected fps option index in the VideoSettingsDialog.
 */
public class FpsListener implements OptionAdapter.OptionSelectListener
{

    public final VideoSettingsDialog dialog;

    public FpsListener(VideoSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onOptionSelected(int position, String option)
    {
        // Position indexes fpsArray when the dialog confirms.
        dialog.fpsIndex = position;
    }

}
