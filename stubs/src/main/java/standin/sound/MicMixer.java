// Stand-in microphone mixer: has one kind of line, a capture line (TargetDataLine) reading the WAV file.
package standin.sound;

import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

public class MicMixer implements Mixer {
    private static final Line.Info CAPTURE = new Line.Info(TargetDataLine.class);
    private final String file;

    public MicMixer(String file) { this.file = file; }

    public Mixer.Info getMixerInfo() { return MicProvider.INFO; }

    public Line.Info[] getSourceLineInfo() { return new Line.Info[0]; }

    public Line.Info[] getTargetLineInfo() { return new Line.Info[] {CAPTURE}; }

    public Line.Info[] getSourceLineInfo(Line.Info info) { return new Line.Info[0]; }

    public Line.Info[] getTargetLineInfo(Line.Info info) { return isLineSupported(info) ? getTargetLineInfo() : new Line.Info[0]; }

    public boolean isLineSupported(Line.Info info) { return info.getLineClass() == TargetDataLine.class; }

    public Line getLine(Line.Info info) throws LineUnavailableException {
        if (!isLineSupported(info)) throw new IllegalArgumentException("not supported: " + info);
        return new MicLine(file, info instanceof DataLine.Info d && d.getFormats().length > 0 ? d.getFormats()[0] : null);
    }

    public int getMaxLines(Line.Info info) { return isLineSupported(info) ? javax.sound.sampled.AudioSystem.NOT_SPECIFIED : 0; }

    public Line[] getSourceLines() { return new Line[0]; }

    /**
     * Always empty, though a real mixer lists the target lines currently open on it.
     */
    public Line[] getTargetLines() { return new Line[0]; }

    public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("no synchronization"); }

    public void unsynchronize(Line[] lines) { throw new IllegalArgumentException("no synchronization"); }

    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }

    public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }

    public void open() {}

    public void close() {}

    /**
     * Always true, even before open(), unlike a real mixer, which is open only between open() and
     * close().
     */
    public boolean isOpen() { return true; }

    public Control[] getControls() { return new Control[0]; }

    public boolean isControlSupported(Control.Type type) { return false; }

    public Control getControl(Control.Type type) { throw new IllegalArgumentException("no controls"); }

    public void addLineListener(LineListener listener) {}

    public void removeLineListener(LineListener listener) {}
}
