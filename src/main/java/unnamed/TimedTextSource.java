/*
 * Contract for timed cues: the cues at a time, plus indexed event times.
 */
package unnamed;

import java.util.List;

public interface TimedTextSource {
    List getCues(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();

    int getNextEventIndex(long currentPosition);
}
