package app.events;

/**
 * Progress of the similar-photo scan: percent of pages done and the estimated remaining time.
 */
public class SimilarGroupProgressEvent {
    public int percent;
    // 剩余时间（毫秒）
    public long remainingTime;
}
