// Stand-in microphone for javax.sound.sampled: a MixerProvider offering one mixer that plays back the WAV file named by the system property standin.mic (no mixer when the property is unset).
package standin.sound;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class MicProvider extends MixerProvider {
    static final Mixer.Info INFO = new Mixer.Info("Stand-in microphone", "standin", "plays back the file named by standin.mic", "1") {};

    public Mixer.Info[] getMixerInfo() {
        return System.getProperty("standin.mic") == null ? new Mixer.Info[0] : new Mixer.Info[] {INFO};
    }

    public Mixer getMixer(Mixer.Info info) {
        if (info != INFO || System.getProperty("standin.mic") == null) throw new IllegalArgumentException("no such mixer: " + info);
        return new MicMixer(System.getProperty("standin.mic"));
    }
}
