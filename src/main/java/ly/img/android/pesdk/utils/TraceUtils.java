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
        // The runtime may add frames before callerTrace; after it come the logging method, then its caller.
        int i = 0;
        while (i < trace.length && !(TraceUtils.class.getName().equals(trace[i].getClassName())
                && "callerTrace".equals(trace[i].getMethodName()))) {
            i++;
        }
        return trace.length > i + 2 ? trace[i + 2].toString() : "";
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
