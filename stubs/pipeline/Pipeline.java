// Stand-in for Markwon inline-parser's InlineParser role (not served), reached by no job of the app; compile-only.
package pipeline;

public interface Pipeline {
}
