/*
 * Bottom sheet that lets the user pick one of three orientations and stores the choice as a
 * preference string. The constructor reads the stored value, turns it into an index in the
 * orientation values array with ArrayLookup.indexOf, and highlights the matching option. Taps on
 * the three options move the highlight and set selectedOrientation, and the confirm button writes
 * the chosen value and dismisses. Indices 0, 1 and 2 pair the adaptive, landscape and portrait
 * rows with the same positions in both the entries array and the values array.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import utils.ArrayLookup;
import prefs.PreferenceHelper;

/**
 * Dialog for choosing the desired orientation of the user.
 */
public class OrientationDialog extends BottomSheetDialog implements View.OnClickListener{

    public LinearLayout adaptiveLayout, landscapeLayout, portraitLayout;

    // Drawables and texts internal to the layout
    public TextView adaptiveText, landscapeText, portraitText;
    public ImageView adaptiveIcon, landscapeIcon, portraitIcon;

    /**
     * savedOrientation is the index read at construction; selectedOrientation starts equal to it
     * and changes with each option tap, and confirm compares the two.
     */
    public int savedOrientation, selectedOrientation;
    public ImageView confirmButton;
    public Context context;
    public OrientationDialog(Context context, LayoutInflater inflater)
    {
        super(context);
        // The layout is inflated without a parent and set as the sheet's content, and every view
        // lookup below searches this content view.
        View contentView = inflater.inflate(R.layout.dailog_orientation, null, false);
        setContentView(contentView);
        this.context=context;
        this.adaptiveLayout = (LinearLayout) contentView.findViewById(R.id.adaptive);
        this.landscapeLayout = (LinearLayout) contentView.findViewById(R.id.lanscape);
        this.portraitLayout = (LinearLayout) contentView.findViewById(R.id.potrait);
        this.confirmButton = (ImageView) contentView.findViewById(R.id.confirm_iv);
        adaptiveLayout.setOnClickListener(this);
        landscapeLayout.setOnClickListener(this);
        portraitLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Initializes the views of this layout
        this.adaptiveText = (TextView) contentView.findViewById(R.id.txt_adaptive);
        this.landscapeText = (TextView) contentView.findViewById(R.id.txt_lanscape);
        this.portraitText = (TextView) contentView.findViewById(R.id.txt_potrait);
        this.adaptiveIcon = (ImageView) contentView.findViewById(R.id.iv_adaptive);
        this.landscapeIcon = (ImageView) contentView.findViewById(R.id.iv_lanscap);
        this.portraitIcon = (ImageView) contentView.findViewById(R.id.iv_potrait);

        // Gets the options.
        String[] options = context.getResources().getStringArray(R.array.orientationEntries);
        String[] orientations = context.getResources().getStringArray(R.array.orientationValues);
        String orientationChoice = PreferenceHelper.getString(context,
                context.getString(R.string.orientation_key),
                "auto");
        // The stored string, or "auto" when none is stored, is looked up by value, so the index
        // points into orientationValues and the same index picks the label from
        // orientationEntries.
        savedOrientation = ArrayLookup.indexOf(orientations, orientationChoice);
        selectedOrientation = savedOrientation;

        // Both arrays need at least three entries, since labels 0 to 2 are read here and confirm
        // indexes orientationValues with selectedOrientation.
        this.adaptiveText.setText(options[0]);
        this.landscapeText.setText(options[1]);
        this.portraitText.setText(options[2]);

        // Only indices 0 to 2 get highlighted; any other lookup result leaves all three rows
        // unhighlighted until the user taps one.
        switch (savedOrientation)
        {
            case 0:
                highlight(adaptiveText, adaptiveIcon);
                break;
            case 1:
                highlight(landscapeText, landscapeIcon);
                break;
            case 2:
                highlight(portraitText, portraitIcon);
                break;
        }


    }

    @Override
    public void onClick(View v)  {

        // Each option case sets one row to the accent colour and the other two to black, so
        // exactly one row looks selected after any option tap.
        switch (v.getId()) {
            case R.id.adaptive:
                this.highlight(this.adaptiveText, this.adaptiveIcon);
                this.unhighlight(this.landscapeText, this.landscapeIcon);
                this.unhighlight(this.portraitText, this.portraitIcon);
                selectedOrientation = 0;
                break;
            case R.id.lanscape:
                this.unhighlight(this.adaptiveText, this.adaptiveIcon);
                this.highlight(this.landscapeText, this.landscapeIcon);
                this.unhighlight(this.portraitText, this.portraitIcon);
                selectedOrientation = 1;
                break;
            case R.id.potrait:
                this.unhighlight(this.adaptiveText, this.adaptiveIcon);
                this.unhighlight(this.landscapeText, this.landscapeIcon);
                this.highlight(this.portraitText, this.portraitIcon);
                selectedOrientation = 2;
                break;
            case R.id.confirm_iv:
                // Nothing is written when the choice equals the stored index, so confirming
                // without a change leaves the preference untouched; the dialog closes either way.
                if (selectedOrientation != savedOrientation) {
                    PreferenceHelper.putString(context,
                            context.getString(R.string.orientation_key), context.
                                    getResources().getStringArray(R.array.orientationValues)[selectedOrientation]);
                }
                dismiss();
                break;

        }
    }

    /**
     * Sets the text and image view to the color indicating it was selected.
     * @param textView The text view of the option.
     * @param imageView The image icon of the option.
     */
    public final void highlight(TextView textView, ImageView imageView)
    {
        // Text colour and icon tint both use colorAccent, the same pair that unhighlight resets to
        // black.
        textView.setTextColor(context.getResources().
                getColor(R.color.colorAccent));
        imageView.setColorFilter(context.getResources().
                getColor(R.color.colorAccent));
    }

    /**
     * Sets the text and image view to the color indicating it was not selected.
     * @param textView The text view of the option.
     * @param imageView The image icon of the option.
     */
    public final void unhighlight(TextView textView, ImageView imageView)
    {
        textView.setTextColor(context.getResources().
                getColor(R.color.black));
        imageView.setColorFilter(context.getResources().
                getColor(R.color.black));
    }

}
