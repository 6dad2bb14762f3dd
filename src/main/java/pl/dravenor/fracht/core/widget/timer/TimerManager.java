/*
 * Keeps a list of callbacks and runs each of them roughly every 100 ms through one Handler,
 * chaining a new postDelayed after each tick. The chain starts on the first registration and ends
 * once a tick finds the list empty; a later registration starts it again.
 */
package pl.dravenor.fracht.core.widget.timer;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class TimerManager {

    private final List<Runnable> taskToDo = new ArrayList<>();
    private boolean isStarted = false;
    private final Handler handler = new Handler();

    private void startTimer() {

        isStarted = true;

        handler.postDelayed(() -> {
            if (taskToDo.size() > 0) {
                // Runs a snapshot, so a task that unregisters itself during the tick does not
                // change the list being looped over.
                final List<Runnable> copyOfList = new ArrayList<>(taskToDo);
                for (final Runnable action : copyOfList) {
                    try {
                        action.run();
                    } catch (final Exception e) {

                    }
                }

                startTimer();

            } else {
                // Clearing the flag lets the next registerForTimer start a fresh chain.
                isStarted = false;
            }
        }, 100);
    }


    public void registerForTimer(final Runnable onTick) {
        // The same Runnable registered twice runs twice per tick; one remove call drops only one
        // of the entries.
        taskToDo.add(onTick);

        if (!isStarted) startTimer();
    }

    public void unregisterFromTimer(final Runnable onTick) {
        taskToDo.remove(onTick);
    }
}
