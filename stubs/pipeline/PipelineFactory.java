// Stand-in for Markwon inline-parser's parser factory role (not served), reached by no job of the app; compile-only.
package pipeline;

import common.Holder;

public interface PipelineFactory {
    Pipeline create(Holder context);
}
