// Stand-in for Markwon inline-parser's MarkwonInlineParser (not served), reached by no job of the app; compile-only.
package chain;

import java.util.List;

import common.Holder;
import pipeline.Pipeline;

public final class ChainPipeline implements Pipeline {
    public ChainPipeline(Holder context, boolean referencesEnabled, List processors, List delimiterProcessors) {
    }
}
