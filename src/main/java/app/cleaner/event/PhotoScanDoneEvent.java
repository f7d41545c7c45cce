package app.cleaner.event;

import java.util.List;

import app.cleaner.model.PhotoGroup;

/**
 * Posted when one page of similar-photo grouping ends, with the groups it found and how long it took.
 */
public class PhotoScanDoneEvent {
    public List<PhotoGroup> groups;
    // 耗时（毫秒）
    public long durationMs;
}
