/*
 * Holds a number that follows a checked flag: current is onValue while checked and offValue
 * otherwise, and refresh re-reads the flag from the CheckSource.
 */
package app.cleaner.model;

public class CheckableState {
    public boolean checked;
    public final int offValue, onValue;
    public int current, paddingStart, paddingEnd;

    public final CheckSource checker;

    public interface CheckSource {
        boolean isChecked();
    }

    public CheckableState(boolean checked, int offValue, int onValue, int paddingStart, int paddingEnd, CheckSource checker){
        this.checked = checked;
        this.current = checked ? onValue : offValue;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.offValue = offValue;
        this.onValue = onValue;
        this.checker = checker;
    }

    public void refresh(){
        // Example: with offValue 0 and onValue 24, a checker returning true gives checked true and
        // current 24.
        checked = checker.isChecked();
        current = checked ? onValue : offValue;
    }
}
