package app.model;

/**
 * One row of a media store query: the file's path.
 */
public class QueryRecord {
    public String path;

    public QueryRecord(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
