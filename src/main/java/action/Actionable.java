package action;

/**
 * An action held by ActionViewModel and run by executeSelected.
 */
public interface Actionable {
    void execute();
}
