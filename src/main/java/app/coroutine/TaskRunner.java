/*
 * Declares a coroutine-style runner that takes named TimedTasks, a name-and-Double progress
 * callback, a result-map-and-Boolean completion callback, and a Kotlin Continuation last.
 */
package app.coroutine;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface TaskRunner {
    Object execute(Map<String, ? extends TimedTask> taskMap,
                   Function2<? super String, ? super Double, Unit> onProgress,
                   Function2<? super Map<String, ? extends Object>, ? super Boolean, Unit> onComplete,
                   Continuation<? super Unit> completion);
}
