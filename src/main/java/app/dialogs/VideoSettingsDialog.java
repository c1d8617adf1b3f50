/*
 * Bottom sheet with three horizontal option lists for video resolution, bitrate and frame rate,
 * each backed by an OptionAdapter over a label array and a parallel value array. The constructor
 * finds each stored value's index in its value array and stores it in resolutionIndex,
 * bitrateIndex or fpsIndex; the matching listener class overwrites that field whenever the user
 * taps an option. Tapping a section header shows that section's list and hides the other two.
 * Confirm saves the three values at the current indices only when the display is wide enough for
 * the chosen resolution.
 */
package app.dialogs;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import decoration.ItemDividerDecoration;
import utils.ArrayLookup;
import prefs.PreferenceHelper;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

/**
 * Settings dialog for the video resolution, bitrate and fps.
 */
public class VideoSettingsDialog extends BottomSheetDialog implements  View.OnClickListener{

    /**
     * Each header tap leaves exactly one of these three lists visible.
     */
    public final RecyclerView resolutionList, bitrateList,fpsList;
    /**
     * Indices into the value arrays, not the label arrays; confirm uses them to pick the strings
     * to save, so each label array and its value array must line up entry for entry.
     */
    public int resolutionIndex, bitrateIndex;
    public int fpsIndex;
    public Context context;

    public VideoSettingsDialog(Context context, LayoutInflater inflater) {
        super(context);

       View contentView = inflater.inflate(R.layout.dailog_videosetting, null, false);
        setContentView(contentView);
         this.context=context;
        final ConstraintLayout conlresolution = (ConstraintLayout) contentView.findViewById(R.id.conlresolution);
        final ConstraintLayout conqulity = (ConstraintLayout) contentView.findViewById(R.id.conqulity);
         final ConstraintLayout constfps = (ConstraintLayout) contentView.findViewById(R.id.constfps);
        final ImageView confirmButton = (ImageView) contentView.findViewById(R.id.confirm_iv);
        conlresolution.setOnClickListener(this);
        conqulity.setOnClickListener(this);
        constfps.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        this.resolutionList = (RecyclerView) contentView.findViewById(R.id.rvresolution);
        this.bitrateList = (RecyclerView) contentView.findViewById(R.id.rvqulity);
        this.fpsList = (RecyclerView) contentView.findViewById(R.id.rvfps);


        /*
        Resolution
         */
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // A LayoutManager can be attached to only one RecyclerView, so each list builds its own,
        // and its decoration receives that same instance.
        resolutionList.setLayoutManager(manager);

        resolutionList.addItemDecoration(new ItemDividerDecoration(
                getContext(), RecyclerView.HORIZONTAL, manager));

        Context dialogContext = getContext();
        String[] options = dialogContext.getResources().getStringArray(R.array.resolutionsArray);
        String[] resolutions = dialogContext.getResources().getStringArray(R.array.resolutionValues);
        String selectedRes = PreferenceHelper.getString(dialogContext, dialogContext.getString(R.string.res_key),
                "720");
        int resIndex = ArrayLookup.indexOf(resolutions, selectedRes);
        // Math.max turns a negative lookup result into 0, so confirm would save the first value,
        // while the adapter receives the raw index; a raw index outside the list highlights no row
        // until the user taps one.
        resolutionIndex = Math.max(resIndex, 0);
        OptionAdapter resolutionAdapter = new OptionAdapter(dialogContext, options, resIndex);
        // ResolutionListener writes the tapped position into resolutionIndex, so the field tracks
        // the highlighted row after any tap.
        resolutionAdapter.listener = new ResolutionListener(this);
        resolutionList.setAdapter(resolutionAdapter);


        /*
        Bitrate
         */
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        bitrateList.setLayoutManager(manager1);

        bitrateList.addItemDecoration(new ItemDividerDecoration(
                getContext(), RecyclerView.HORIZONTAL, manager1));

        String[] options1 = dialogContext.getResources().getStringArray(R.array.bitrateArray);
        String[] resolutions1 = dialogContext.getResources().getStringArray(R.array.bitratesValue);
        String selectedRes1 = PreferenceHelper.getString(dialogContext, dialogContext.getString(R.string.bitrate_key),
                "7130317");
        // Same lookup and clamp as the resolution list; the bitrate is stored as a string and
        // matched by exact text.
        int resIndex1 = ArrayLookup.indexOf(resolutions1, selectedRes1);
        bitrateIndex = Math.max(resIndex1, 0);
        OptionAdapter resolutionAdapter1 = new OptionAdapter(getContext(), options1, resIndex1);
        resolutionAdapter1.listener = new BitrateListener(this);
        bitrateList.setAdapter(resolutionAdapter1);

        /*
        Fps
         */
        LinearLayoutManager manager3 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        fpsList.setLayoutManager(manager3);

        fpsList.addItemDecoration(new ItemDividerDecoration(
                getContext(), RecyclerView.HORIZONTAL, manager3));

        String[] options3 = dialogContext.getResources().getStringArray(R.array.fpsviewArray);
        String[] resolutions3 = dialogContext.getResources().getStringArray(R.array.fpsArray);
        String selectedRes3 = PreferenceHelper.getString(dialogContext, dialogContext.getString(R.string.fps_key),
                "30");
        int resIndex3 = ArrayLookup.indexOf(resolutions3, selectedRes3);
        // Same lookup and clamp again, with "30" as the default when nothing is stored;
        // FpsListener keeps fpsIndex current.
        fpsIndex = Math.max(resIndex3, 0);
        OptionAdapter resolutionAdapter3 = new OptionAdapter(getContext(), options3, resIndex3);
        resolutionAdapter3.listener = new FpsListener(this);
        fpsList.setAdapter(resolutionAdapter3);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.conlresolution:
                this.resolutionList.setVisibility(View.VISIBLE);
                this.bitrateList.setVisibility(View.GONE);
                this.fpsList.setVisibility(View.GONE);
                break;
            case R.id.conqulity:
                this.resolutionList.setVisibility(View.GONE);
                this.bitrateList.setVisibility(View.VISIBLE);
                this.fpsList.setVisibility(View.GONE);

                break;
            case R.id.constfps:
                this.resolutionList.setVisibility(View.GONE);
                this.bitrateList.setVisibility(View.GONE);
                this.fpsList.setVisibility(View.VISIBLE);

                break;
           case R.id.confirm_iv:
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRealMetrics(metrics);
                // widthPixels from getRealMetrics is the full display width in the current
                // rotation, including system bar areas, and is the limit the chosen resolution
                // value is compared with.
                int maxResolution = Integer.parseInt(String.valueOf(metrics.widthPixels));

                // The resolution value must parse as an integer. Example: with a width of 1080 and
                // a chosen value "720", 1080 >= 720, so all three settings are saved; with "1440"
                // the check fails and nothing is saved.
                if (maxResolution >= Integer.parseInt(context.getResources().
                        getStringArray(R.array.resolutionValues)[resolutionIndex]))
                {
                    // Bitrate and fps are saved only together with the resolution, so all three
                    // stay unchanged when the width check fails.
                    PreferenceHelper.putString(context,
                            context.getString(R.string.res_key), context.getResources()
                                    .getStringArray(R.array.resolutionValues)[resolutionIndex]);
                    PreferenceHelper.putString(context,
                            context.getString(R.string.bitrate_key), context.getResources()
                                    .getStringArray(R.array.bitratesValue)[bitrateIndex]);
                    PreferenceHelper.putString(context,
                            context.getString(R.string.fps_key), context.getResources()
                                    .getStringArray(R.array.fpsArray)[fpsIndex]);
                    dismiss();
                }
                else
                {
                    // The sheet stays open on this path, so the user can pick a smaller resolution
                    // and confirm again.
                    Toast.makeText(context, context.getString(R.string.notsupport), Toast.LENGTH_LONG).show();
                }

                break;
        }
    }
}
