/*
 * Declares report, finish and request hooks for delivering scan results.
 */
package app.scan.callback;

import java.util.List;

public interface ScanCallback {
    void report(List list);

    void finish();

    void request();
}
