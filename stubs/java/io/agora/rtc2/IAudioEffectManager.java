// Stand-in for the Agora RTC 4 SDK's sound-effect player: keeps which effects are loaded and playing.
package io.agora.rtc2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IAudioEffectManager {
    private final Map<Integer, String> loaded = new HashMap<>();
    private final Set<Integer> playing = new HashSet<>();
    private boolean paused;

    public synchronized int preloadEffect(int soundId, String filePath) {
        loaded.put(soundId, filePath);
        return 0;
    }

    public synchronized int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan,
                                       double gain, boolean publish) {
        playing.add(soundId);
        return 0;
    }

    public synchronized int unloadEffect(int soundId) {
        playing.remove(soundId);
        return loaded.remove(soundId) == null ? -1 : 0;
    }

    public synchronized int stopEffect(int soundId) {
        return playing.remove(soundId) ? 0 : -1;
    }

    public synchronized int stopAllEffects() {
        playing.clear();
        return 0;
    }

    public synchronized int pauseAllEffects() {
        paused = true;
        return 0;
    }

    public synchronized int resumeAllEffects() {
        paused = false;
        return 0;
    }

    public synchronized boolean isPlaying(int soundId) {
        return !paused && playing.contains(soundId);
    }
}
