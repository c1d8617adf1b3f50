/*
 * Builds its own children in code: a preview, a span label, start and end bars and a cut button.
 * setVideoURI reads track lengths with mp4parser to size both bars in milliseconds, and
 * SpanListener keeps the bars consistent and moves the preview. cut reads the bars on the main
 * thread, runs cutSpan on a new thread and posts the result back. cutSpan snaps the start to a key
 * frame, then crops every track to whole samples inside the span.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.VideoTrimmerSection;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import trimmer.OnTrimVideoListener;

/**
 * Video trimming panel: previews an MP4, lets the user pick a start and an end with two seek bars
 * (the span never longer than the max duration) and, on "Cut", writes that span as a new MP4 named
 * MP4_<time>.mp4 in the destination folder. The listener hears of the new file on the main thread.
 */
public class K4LVideoTrimmer extends LinearLayout {
    public VideoView videoView;
    public TextView spanText;
    public SeekBar startBar;
    public SeekBar endBar;
    public Button cutButton;
    public Uri videoUri;
    public String destinationPath;
    /** Longest span the user may keep, in seconds. */
    public int maxDuration = Integer.MAX_VALUE / 1000;
    public OnTrimVideoListener listener;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        spanText = new TextView(context);
        addView(spanText);
        startBar = new SeekBar(context);
        addView(startBar);
        endBar = new SeekBar(context);
        addView(endBar);
        cutButton = new Button(context);
        cutButton.setText(android.R.string.cut);
        // Stays disabled until setVideoURI finds a length above zero.
        cutButton.setEnabled(false);
        addView(cutButton);
        SpanListener spanListener = new SpanListener();
        startBar.setOnSeekBarChangeListener(spanListener);
        endBar.setOnSeekBarChangeListener(spanListener);
        cutButton.setOnClickListener(v -> cut());
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    /** Shows the video and sets the span to its whole length (capped by the max duration). */
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        videoView.setVideoURI(uri);
        long durationMs = 0;
        try {
            Movie movie = MovieCreator.build(uri.getPath());
            for (Track track : movie.getTracks()) {
                // Each track length is turned from its timescale into ms, keeping the longest:
                // 270000 units at timescale 90000 give 3000 ms.
                durationMs = Math.max(durationMs, track.getDuration() * 1000 / track.getTrackMetaData().getTimescale());
                track.close();
            }
        } catch (IOException | RuntimeException e) {
            // On a read failure, the longest length found so far is kept, possibly 0, and the cut
            // button stays off when it is 0.
            Log.e("K4LVideoTrimmer", "Cannot read " + uri, e);
        }
        startBar.setMax((int) durationMs);
        endBar.setMax((int) durationMs);
        startBar.setProgress(0);
        // The end sits at the whole length or at the max duration, whichever is less; setting
        // progress also triggers SpanListener.
        endBar.setProgress((int) Math.min(durationMs, maxDuration * 1000L));
        cutButton.setEnabled(durationMs > 0);
        showSpan();
    }

    /** @param seconds the longest span that may be kept */
    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
        if (endBar.getProgress() - startBar.getProgress() > seconds * 1000L) {
            endBar.setProgress((int) (startBar.getProgress() + seconds * 1000L));
        }
    }

    /** @param path folder the cut videos are written to */
    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    /** Cuts the chosen span on a worker thread and hands the new file to the listener. */
    public void cut() {
        final File source = new File(videoUri.getPath());
        final File target = new File(destinationPath, "MP4_" + System.currentTimeMillis() + ".mp4");
        final double start = startBar.getProgress() / 1000.0;
        final double end = endBar.getProgress() / 1000.0;
        final Handler main = new Handler(Looper.getMainLooper());
        // Disabled so a second cut cannot start while this one runs; it is turned back on in the
        // posted task, whether or not the cut worked.
        cutButton.setEnabled(false);
        new Thread(() -> {
            boolean done = false;
            try {
                target.getParentFile().mkdirs();
                cutSpan(source, target, start, end);
                done = true;
            } catch (IOException | RuntimeException e) {
                Log.e("K4LVideoTrimmer", "Trim failed", e);
            }
            final boolean written = done;
            // Views and the listener are touched only in this task on the main looper, and the
            // listener is told only when the file was written.
            main.post(() -> {
                cutButton.setEnabled(true);
                if (written && listener != null) {
                    listener.onVideoTrimmed(Uri.fromFile(target));
                }
            });
        }).start();
    }

    /**
     * Writes the samples of every track from start to end (seconds) of source into target. The
     * start moves back to the key frame at or before it, so the new video begins with a whole picture.
     */
    public static void cutSpan(File source, File target, double start, double end) throws IOException {
        Movie movie = MovieCreator.build(source.getAbsolutePath());
        for (Track track : movie.getTracks()) {
            // The first track that has sync samples sets the start for all tracks, so every track
            // is cut from the same time.
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                start = keyFrameTime(track, start);
                break;
            }
        }
        Movie cutMovie = new Movie();
        for (Track track : movie.getTracks()) {
            long[] durations = track.getSampleDurations();
            double timescale = track.getTrackMetaData().getTimescale();
            long from = -1;
            long to = durations.length;
            double time = 0;
            for (int i = 0; i < durations.length; i++) {
                // from is the first sample starting at or after start, and to is the first
                // starting at or after end. With 0.5 s samples, start 1.0 and end 2.0 give from 2
                // and to 4, keeping samples 2 and 3.
                if (from < 0 && time >= start) {
                    from = i;
                }
                if (time >= end) {
                    to = i;
                    break;
                }
                time += durations[i] / timescale;
            }
            if (from >= 0 && from < to) {
                cutMovie.addTrack(new CroppedTrack(track, from, to));
            }
        }
        Container container = new DefaultMp4Builder().build(cutMovie);
        try (FileOutputStream out = new FileOutputStream(target)) {
            container.writeContainer(out.getChannel());
        }
        // The cropped tracks wrap these originals, so they are closed only after the container has
        // been written.
        for (Track track : movie.getTracks()) {
            track.close();
        }
    }

    /** Time (seconds) of the last key frame of track that starts at or before time. */
    static double keyFrameTime(Track track, double time) {
        long[] sync = track.getSyncSamples(); // 1-based sample numbers, ascending
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        double sampleTime = 0;
        double keyTime = 0;
        int next = 0;
        // Walks the samples while their start is at or before time, remembering the latest key
        // frame. With 1 s samples, sync [1, 4] and time 4.5, it returns 3.0, the start of sample
        // 4.
        for (int i = 0; i < durations.length && sampleTime <= time; i++) {
            if (next < sync.length && sync[next] == i + 1) {
                keyTime = sampleTime;
                next++;
            }
            sampleTime += durations[i] / timescale;
        }
        return keyTime;
    }

    void showSpan() {
        spanText.setText(clock(startBar.getProgress()) + " - " + clock(endBar.getProgress()));
    }

    static String clock(int ms) {
        // Shows whole minutes and leftover seconds, not wrapped at an hour: 125000 ms shows 02:05.
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    /** Keeps start ≤ end and the span within the max duration, and moves the preview to the bar moved. */
    class SpanListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            long maxMs = maxDuration * 1000L;
            if (bar == startBar) {
                int end = endBar.getProgress();
                if (end < progress || end - progress > maxMs) {
                    // Pushes the end to at least the new start and at most max duration past it.
                    // With a 10 s max, end 20000 and start moved to 5000, the end becomes 15000.
                    endBar.setProgress((int) Math.min(Math.max(end, progress), progress + maxMs));
                }
            } else {
                int start = startBar.getProgress();
                if (start > progress || progress - start > maxMs) {
                    // Same rule from the end side: with start 8000 and end moved to 3000, the
                    // start becomes 3000.
                    startBar.setProgress((int) Math.max(Math.min(start, progress), progress - maxMs));
                }
            }
            // Setting the other bar above calls this method for that bar first, so the preview
            // lands on the bar the user moved.
            videoView.seekTo(progress);
            showSpan();
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
        }
    }
}
