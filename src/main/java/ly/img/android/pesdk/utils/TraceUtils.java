package ly.img.android.pesdk.utils;

/**
 * Stack traces as text, for log messages.
 */
public final class TraceUtils {

    private TraceUtils() {
    }

    /**
     * @return where the method that calls this was called from.
     */
    public static String callerTrace() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 callerTrace, 2 the logging method, 3 its caller.
        return trace.length > 3 ? trace[3].toString() : "";
    }

    /**
     * @return the whole stack of the calling thread.
     */
    public static String fullTrace() {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            builder.append("\n\tat ").append(element);
        }
        return builder.toString();
    }
}
