package app.clean;

import android.content.Context;

import app.model.PathRule;

import java.util.ArrayList;

/**
 * Loads the absolute-path cache rules. The repo ships no rule data, so the list is empty.
 */
public class RuleLoader {

    public static ArrayList<PathRule> loadRules(Context context) {
        return new ArrayList<>();
    }
}
