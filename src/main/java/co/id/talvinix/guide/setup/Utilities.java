package co.id.talvinix.guide.setup;

/**
 * Converts between the player position and the 0-100 seek bar of the prayer screens.
 */
public class Utilities {

    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) return 0;
        return (int) (currentDuration * 100 / totalDuration);
    }

    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
