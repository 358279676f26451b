/*
 * Keeps one process-wide integer activity type behind a lazily created singleton, so code that
 * sets it with the setter and code that reads it with the getter share the same value.
 */
package co.renlatro.mentionmybiz.managers;

public class ActivityRecognitionManager {
    private static ActivityRecognitionManager instance;
    private int probableActivityType;

    private ActivityRecognitionManager() {
        // Starts at -1. The getter returns -1 until the first setProbableActivityType call.
        probableActivityType = -1;
    }

    public static synchronized ActivityRecognitionManager getInstance() {
        if (instance == null) {
            instance = new ActivityRecognitionManager();
        }

        return instance;
    }

    public int getProbableActivityType() {
        return probableActivityType;
    }

    public void setProbableActivityType(int probableActivityType) {
        this.probableActivityType = probableActivityType;
    }
}
