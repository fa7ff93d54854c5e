package org.belrato.journalsystem.core;

import java.util.Collection;

/**
 * Implementations must signal through isFullIssue whether getArticles is complete, and
 * getPublisher may return null.
 */
public interface IJournal {

    /**
     * @return The name of this journal.
     */
    String getName();

    /**
     * @return The publisher of this journal. May be null.
     */
    IPublisher getPublisher();

    /**
     * @return The ISSN identifier for this journal.
     */
    String getIssn();

    /**
     * @return The articles that appear in this journal. This may contain only a subset of the
     * articles actually in the journal. See the "isFullIssue" method.
     */
    Collection<? extends IArticle> getArticles();

    /**
     * @return Whether the list of articles from getArticles includes every article in the issue or
     * only some. If true, the list includes every article in the issue. If false, the list does not
     * include every article in the issue - instead, it contains some sample of articles somehow
     * within the issue.
     */
    boolean isFullIssue();

}
