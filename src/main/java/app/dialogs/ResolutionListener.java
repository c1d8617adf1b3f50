package app.dialogs;

/*
Stores the selected resolution option index in the VideoSettingsDialog.
 */
public class ResolutionListener implements OptionAdapter.OptionSelectListener
{

    public final VideoSettingsDialog dialog;

    public ResolutionListener(VideoSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onOptionSelected(int position, String option)
    {
        // Position indexes resolutionValues when the dialog confirms.
        dialog.resolutionIndex = position;
    }

}
