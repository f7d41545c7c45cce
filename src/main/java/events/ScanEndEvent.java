package events;

import java.util.List;

import app.cleaner.model.PhotoGroup;

/**
 * Posted when the similar-photo scan ends (or its cached result is re-posted), with the groups found.
 */
public class ScanEndEvent {
    public List<PhotoGroup> results;
}
