/*
 * Task contract used for TaskRunner's map values: active flag, timeout, ratio, and an awaitFinish
 * whose Defaults version returns Unit immediately.
 */
package app.coroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface TimedTask {
    Boolean isActive();
    Duration getTimeout();
    Double getRatio();
    Object awaitFinish(Continuation<? super Unit> continuation);

    abstract class Defaults {
        public static Object awaitFinish(TimedTask instance, Continuation<? super Unit> continuation) {
            return Unit.INSTANCE;
        }
    }
}
