// Stand-in microphone line: a TargetDataLine whose "captured" sound is the WAV file, delivered at its real-time pace; at the end of the file read returns -1.
package standin.sound;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

public class MicLine implements TargetDataLine {
    private final String file;
    private AudioFormat format;
    private AudioInputStream in;
    private boolean running;
    private long startedAt;
    private long delivered;

    public MicLine(String file, AudioFormat format) {
        this.file = file;
        this.format = format;
    }

    public void open(AudioFormat wanted, int bufferSize) throws LineUnavailableException {
        try {
            AudioInputStream raw = AudioSystem.getAudioInputStream(new File(file));
            in = wanted == null || raw.getFormat().matches(wanted) ? raw : AudioSystem.getAudioInputStream(wanted, raw);
            format = in.getFormat();
        } catch (Exception e) {
            throw (LineUnavailableException) new LineUnavailableException("cannot play back " + file + ": " + e).initCause(e);
        }
    }

    public void open(AudioFormat wanted) throws LineUnavailableException { open(wanted, AudioSystem.NOT_SPECIFIED); }

    public void open() throws LineUnavailableException { open(format); }

    /** Reads the next bytes of the file, no faster than they would be recorded. */
    public int read(byte[] b, int off, int len) {
        if (in == null) return -1;
        // Rounds len down to whole frames, where a real TargetDataLine throws
        // IllegalArgumentException for a partial frame.
        len -= len % Math.max(1, format.getFrameSize());
        try {
            int n = in.readNBytes(b, off, len);
            if (n == 0 && len > 0) return -1;
            delivered += n;
            long due = startedAt + (long) (delivered * 1000.0 / (format.getFrameRate() * format.getFrameSize()));
            long wait = due - System.currentTimeMillis();
            if (wait > 0) Thread.sleep(wait);
            return n;
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
    }

    public void start() {
        running = true;
        startedAt = System.currentTimeMillis();
        delivered = 0;
    }

    public void stop() { running = false; }

    public void flush() {}

    public void drain() {}

    public void close() {
        try {
            if (in != null) in.close();
        } catch (IOException ignored) {
        }
        in = null;
        running = false;
    }

    public boolean isOpen() { return in != null; }

    public boolean isRunning() { return running; }

    public boolean isActive() { return running; }

    public AudioFormat getFormat() { return format; }

    public int getBufferSize() { return 4096; }

    /**
     * Always 0, unlike a real line, which reports how many bytes can be read without blocking.
     */
    public int available() { return 0; }

    public int getFramePosition() { return (int) getLongFramePosition(); }

    public long getLongFramePosition() { return delivered / Math.max(1, format.getFrameSize()); }

    public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1_000_000L / format.getFrameRate()); }

    public float getLevel() { return AudioSystem.NOT_SPECIFIED; }

    public Line.Info getLineInfo() { return new DataLine.Info(TargetDataLine.class, format); }

    public Control[] getControls() { return new Control[0]; }

    public boolean isControlSupported(Control.Type type) { return false; }

    public Control getControl(Control.Type type) { throw new IllegalArgumentException("no controls"); }

    /**
     * Listeners are ignored, so no OPEN, START, STOP or CLOSE events are sent as a real line sends
     * them.
     */
    public void addLineListener(LineListener listener) {}

    public void removeLineListener(LineListener listener) {}
}
