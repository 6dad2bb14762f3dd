package pl.dravenor.fracht.core.fragment;

/**
 * Receives amount and currency changes from the currency converter widgets.
 */
public interface ExchangeLoader {

    /**
     * Converts the amount typed into the source widget into the target widget.
     */
    void calculateExchange(double val);

    /**
     * Called after the widget with the given id (0 source, 1 target) switched to currency id.
     */
    void getCurrencyExchange(String id, int widgetId);
}
