package pl.dravenor.fracht.core.model;

/**
 * News entry; only passed to the news details screen, which this code does not have.
 */
public class NewsItem {
}
