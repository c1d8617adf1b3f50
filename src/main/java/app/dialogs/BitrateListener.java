package app.dialogs;

/*
Stores the selected bitrate option index in the VideoSettingsDialog.
 */
public class BitrateListener implements OptionAdapter.OptionSelectListener
{

    public final VideoSettingsDialog dialog;

    public BitrateListener(VideoSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onOptionSelected(int position, String option)
    {
        // Position indexes bitratesValue when the dialog confirms.
        dialog.bitrateIndex = position;
    }

}
