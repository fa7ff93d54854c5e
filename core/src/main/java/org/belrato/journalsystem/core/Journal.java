package org.belrato.journalsystem.core;

import java.util.Collection;

/**
 * A journal with its publisher, ISSN and the articles known of it.
 */
public class Journal implements IJournal {

    private final String name;
    private final IPublisher publisher;
    private final String issn;
    private final Collection<IArticle> articles;
    /**
     * This flag only records what the caller passed in; nothing here checks it against the
     * articles.
     */
    private final boolean fullIssue;

    /**
     * @param name The name of this journal.
     * @param publisher The publisher of this journal, or null.
     * @param issn The ISSN identifier for this journal.
     * @param articles The articles that appear in this journal.
     * @param fullIssue Whether the articles are every article in the issue.
     */
    public Journal(String name, IPublisher publisher, String issn, Collection<IArticle> articles, boolean fullIssue) {
        this.name = name;
        this.publisher = publisher;
        this.issn = issn;
        // The collection is kept as given, not copied. getArticles returns this same object, so
        // changes made through it show in every later query.
        this.articles = articles;
        this.fullIssue = fullIssue;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public IPublisher getPublisher() {
        return publisher;
    }

    @Override
    public String getIssn() {
        return issn;
    }

    @Override
    public Collection<IArticle> getArticles() {
        return articles;
    }

    @Override
    public boolean isFullIssue() {
        return fullIssue;
    }

}
