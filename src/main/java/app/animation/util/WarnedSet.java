package app.animation.util;

import java.util.HashSet;

/**
 * Holder for the registry of warnings that were already logged.
 */
public final class WarnedSet {

    /** Set of warning messages already logged, used by {@link WarnLog#warnOnce} for deduplication. */
    public static final HashSet<String> warnedMessages = new HashSet<>();
}
