package pl.dravenor.fracht.core.widget.collapsingrecycler.listeners;

/**
 * Receives a click on a group row by its flat position.
 */
public interface OnGroupClickListener {

    /**
     * Toggles the group and returns true when it is expanded afterwards.
     */
    boolean onGroupClick(int flatPosition);
}
