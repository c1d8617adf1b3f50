// Stand-in for Universal-Image-Loader's DefaultConfigurationFactory.createExecutor, with the queue type as the code passes it (a number).
package imageloader;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

/** Makes the thread pools the image loader runs its load tasks on. */
public final class DefaultConfigurationFactory {
    /**
     * @param queueType 0 = first in, first out; 1 = last in, first out (the newest request, e.g.
     *                  the row just scrolled into view, is served first)
     */
    public static Executor createExecutor(int threadPoolSize, int threadPriority, int queueType) {
        // A queueType other than 0 or 1 throws ArrayIndexOutOfBoundsException from values().
        return com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority,
                QueueProcessingType.values()[queueType]);
    }
}
