/*
 * Dialog that records microphone audio to a file, shows an elapsed-time chronometer and a live
 * amplitude wave, and hands the file path to the host activity when the user sends. The record
 * button toggles between startRecording and stopRecording. The send button stops any running
 * recording and reports filePath only if the last stop succeeded; otherwise it shows a toast. The
 * recording, saved and recorder fields are shared by these paths and by amplitudeUpdater, which
 * polls the recorder on the handler while recording is true. The host activity must implement
 * AudioRecordingListener, because onViewCreated casts it.
 */
package app.notes;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.helpers.AudioRecordingListener;
import app.resids.DrawableIds;
import app.resids.StringIds;
import app.resids.ViewIds;

import app.notesbinding.AudioRecordBinding;

import logging.Logger;

import java.io.File;

import app.helpers.FileUtils;

public class AudioRecordFragment extends DialogFragment implements View.OnClickListener {

    private AudioRecordingListener listener;

    private String filePath;

    private Boolean recording = false;

    private AudioRecordBinding binding;

    private MediaRecorder recorder;

    private Handler handler = new Handler();

    /**
     * True after a stop that ended without an exception; the send button requires it before
     * reporting the file.
     */
    private Boolean saved = false;

    public AudioRecordFragment() {
        // Required empty public constructor
    }

    private void bindClickListeners() {
        binding.recordButton.setOnClickListener(this);
        binding.sendButton.setOnClickListener(this);
    }

    private void startRecording() {
        binding.recordButton.setImageDrawable(getResources().getDrawable(DrawableIds.stopIcon));
        // The previous saved recording is deleted before a new one starts, and any error during
        // the deletion is ignored.
        if (saved) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        }
        // The path is built from the same relative location on every call, so each recording
        // writes to the path FileUtils returns for it.
        filePath = FileUtils.getExternalPath(getContext(), "/Acme Field/Media/Acme Field Audio/" + ".sent");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // Requests mono, 48 kHz, 128 kbps AAC in MPEG-4; if any of these setters throws, the
        // fallback sets only the container and encoder and keeps the recorder's defaults.
        try {
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(48000);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioEncodingBitRate(128000);
        } catch (Exception e) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        recorder.setOutputFile(filePath);
        // If prepare or start fails, the recorder is released and recording stays false, so the
        // amplitude updater is never posted.
        try {
            recorder.prepare();
            recorder.start();
            //start timer
            binding.timer.setBase(SystemClock.elapsedRealtime());
            binding.timer.start();
            recording = true;
            handler.post(amplitudeUpdater);
        } catch (Exception e) {
            Logger.e(e);
            recorder.release();
            recorder = null;
            recording = false;
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example when stop follows start at once; saved then becomes false and send will
            // refuse the file.
            boolean stopped = true;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Logger.e(e);
                stopped = false;
            }
            recorder.release();
            binding.timer.stop();
            recorder = null;
            saved = stopped;
        }
        recording = false;
        // Removes any pending updater post so the wave stops redrawing even if one was already
        // queued.
        handler.removeCallbacks(amplitudeUpdater);
        binding.recordButton.setImageDrawable(getResources().getDrawable(DrawableIds.micIcon));
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.recordButton) {
            if (!recording) {
                // The wave view is cleared before each new recording so it starts without the
                // previous trace.
                binding.waveView.reset();
                startRecording();
            } else {
                stopRecording();
            }
        } else if (id == ViewIds.sendButton) {
            // Stopping first sets saved from this recording's outcome before it is checked.
            if (recording) {
                stopRecording();
            }
            if (saved) {
                listener.onAudioSaved(filePath);
                dismiss();
            } else {
                Toast.makeText(getActivity(), getString(StringIds.recordingRequired), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        AudioRecordBinding.ensureInitialized(inflater);
        binding = AudioRecordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends the recording; the file stays usable only if that stop
        // succeeded.
        if (recording)
            stopRecording();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog full width; its height wraps the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Casts the host activity, so a host that does not implement AudioRecordingListener fails
        // here with a ClassCastException.
        listener = (AudioRecordingListener) getActivity();
        bindClickListeners();
    }

    // Redraws the wave view with the current amplitude every 40 ms while recording
    Runnable amplitudeUpdater = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                // getMaxAmplitude returns the peak since its previous call, so each tick draws the
                // loudest sample of that interval.
                final int amp = recorder.getMaxAmplitude();
                binding.waveView.setAmplitude(amp);
                binding.waveView.invalidate();
                // The runnable posts itself again only while recording is true, so the loop ends
                // on the first tick after a stop.
                handler.postDelayed(this, 40);
            }
        }
    };
}
