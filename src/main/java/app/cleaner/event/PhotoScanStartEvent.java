package app.cleaner.event;

/**
 * Posted when one page of similar-photo grouping starts to run.
 */
public class PhotoScanStartEvent {
}
