/*
 * Single-method callback that is handed a TaskHandle through onEvent.
 */
package unnamed;

public interface EventCallback {
    void onEvent(TaskHandle task);
}
