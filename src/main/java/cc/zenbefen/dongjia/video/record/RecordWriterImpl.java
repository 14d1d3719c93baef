/*
 * Records video as a series of segment files and joins them into one MP4. Each start unlocks the
 * given camera and records into the given file; release stops and keeps the segment, cancel stops
 * and deletes it, and in both cases the camera is locked and freed through CameraManager. Kept
 * files gather in recording order until complete copies their samples into a new file, shifting
 * each segment's timestamps past the previous segment's.
 */
package cc.zenbefen.dongjia.video.record;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records segments with MediaRecorder and joins them with MediaMuxer, one segment's samples after
 * the other's.
 */
public class RecordWriterImpl implements RecordController.RecordWriter {

    private final RecordController.RecordListener listener;
    /**
     * Kept segment files in recording order. complete joins them in this order and does not clear
     * the list.
     */
    private final List<File> segments = new ArrayList<>();
    private MediaRecorder mediaRecorder;
    private Camera camera;
    private File currentSegment;

    public RecordWriterImpl(RecordController.RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Camera camera, File file) {
        this.camera = camera;
        this.currentSegment = file;
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can use it, and stop
            // locks it again.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // MediaRecorder requires the sources to be set before setProfile. The high-quality
            // profile supplies the format, the encoders and the frame size.
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            listener.onRecordStart();
        } catch (Exception e) {
            // A failed start deletes the file and frees the recorder without calling onRecordStop,
            // then reports the exception's message, which may be null.
            stop(false);
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void release() {
        stop(true);
    }

    @Override
    public void cancel() {
        stop(false);
    }

    private void stop(boolean keep) {
        // With no recorder running there is nothing to stop, so extra release or cancel calls do
        // nothing.
        if (mediaRecorder == null) {
            return;
        }
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written: the segment holds nothing.
            stopped = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        if (camera != null) {
            camera.lock();
            // Locking takes the camera back from the recorder. stopPreview then frees
            // CameraManager's camera, so the next start needs a newly opened one.
            CameraManager.getInstance().stopPreview();
            camera = null;
        }
        // A segment is kept only when keeping was asked for and the stop succeeded; any other file
        // is deleted.
        if (keep && stopped && currentSegment != null) {
            segments.add(currentSegment);
        } else if (currentSegment != null) {
            currentSegment.delete();
        }
        currentSegment = null;
        if (keep) {
            listener.onRecordStop();
        }
    }

    @Override
    public File complete(File file) {
        if (segments.isEmpty()) {
            return null;
        }
        MediaMuxer muxer = null;
        MediaExtractor first = null;
        MediaExtractor extractor = null;
        try {
            muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Map<String, Integer> tracks = new HashMap<>();
            first = new MediaExtractor();
            first.setDataSource(segments.get(0).getAbsolutePath());
            for (int i = 0; i < first.getTrackCount(); i++) {
                MediaFormat format = first.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Tracks are keyed by the first five characters of the MIME type, so "video/avc"
                // gives "video". Only the first segment's tracks are added, and the first track of
                // each kind wins.
                if (mime != null && !tracks.containsKey(mime.substring(0, 5))) {
                    tracks.put(mime.substring(0, 5), muxer.addTrack(format));
                }
            }
            first.release();
            first = null;
            // MediaMuxer needs every addTrack call before start.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (File segment : segments) {
                long lastUs = 0;
                extractor = new MediaExtractor();
                extractor.setDataSource(segment.getAbsolutePath());
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    // Tracks with no matching muxer track are skipped.
                    Integer track = mime == null ? null : tracks.get(mime.substring(0, 5));
                    if (track == null) {
                        continue;
                    }
                    extractor.selectTrack(i);
                    while (true) {
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        info.offset = 0;
                        info.size = size;
                        // Shifts each sample by offsetUs, e.g. a sample at 500 000 µs in a segment
                        // starting at 4 033 000 µs is written at 4 533 000 µs.
                        info.presentationTimeUs = offsetUs + extractor.getSampleTime();
                        info.flags = extractor.getSampleFlags();
                        muxer.writeSampleData(track, buffer, info);
                        lastUs = Math.max(lastUs, extractor.getSampleTime());
                        extractor.advance();
                    }
                    extractor.unselectTrack(i);
                    // Tracks are read one after another, so the extractor returns to the start
                    // before the next track is selected.
                    extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                }
                extractor.release();
                extractor = null;
                // The next segment starts 33 000 µs after this segment's latest sample, e.g.
                // latest 4 000 000 with offset 0 gives 4 033 000.
                offsetUs += lastUs + 33000;
            }
            muxer.stop();
            muxer.release();
            muxer = null;
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            if (first != null) {
                first.release();
            }
            if (extractor != null) {
                extractor.release();
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
