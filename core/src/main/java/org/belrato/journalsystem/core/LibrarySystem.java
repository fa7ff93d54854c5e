package org.belrato.journalsystem.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A library system over the journals it is given and the citation links recorded between their
 * articles. Both citation directions are read from the same links.
 */
public class LibrarySystem implements ILibrarySystem {

    private final Collection<IJournal> journals;
    /**
     * Each link is stored under both of its ends, so each direction is a single map lookup.
     * addCitation must keep the two maps in step.
     */
    private final Map<IArticle, Set<IArticle>> articlesCitedByArticle = new HashMap<>();
    private final Map<IArticle, Set<IArticle>> articlesCitingArticle = new HashMap<>();

    /**
     * @param journals Every journal in the system.
     */
    public LibrarySystem(Collection<IJournal> journals) {
        // The collection is kept, not copied, so every query reads it as it stands at that time.
        this.journals = journals;
    }

    /**
     * Records that one article cites another.
     *
     * @param citingArticle The article whose citation this is.
     * @param citedArticle The article it cites.
     */
    public void addCitation(IArticle citingArticle, IArticle citedArticle) {
        // LinkedHashSet drops a repeated pair and keeps the order links were first recorded.
        // Recording the same citation twice leaves one link.
        articlesCitedByArticle.computeIfAbsent(citingArticle, article -> new LinkedHashSet<>()).add(citedArticle);
        articlesCitingArticle.computeIfAbsent(citedArticle, article -> new LinkedHashSet<>()).add(citingArticle);
    }

    @Override
    public Collection<IJournal> getAllJournals() {
        return journals;
    }

    @Override
    public Collection<IAuthor> getAllAuthors() {
        // An author on several articles appears once, at the position of their first article.
        Set<IAuthor> authors = new LinkedHashSet<>();
        for (IArticle article : getAllArticles()) {
            authors.addAll(article.getAuthors());
        }
        return authors;
    }

    @Override
    public Collection<IArticle> getArticlesByAuthor(IAuthor author) {
        Set<IArticle> articles = getAllArticles();
        // getAllArticles builds a new set on each call, so removeIf changes only this copy and
        // never a journal's collection.
        articles.removeIf(article -> !article.getAuthors().contains(author));
        return articles;
    }

    @Override
    public Collection<IArticle> getArticlesCitedByArticle(IArticle article) {
        // A copy is returned, so callers cannot change the stored links. An article with no
        // recorded links gets an empty set.
        return new LinkedHashSet<>(articlesCitedByArticle.getOrDefault(article, Set.of()));
    }

    @Override
    public Collection<IArticle> getArticlesCitingArticle(IArticle article) {
        return new LinkedHashSet<>(articlesCitingArticle.getOrDefault(article, Set.of()));
    }

    private Set<IArticle> getAllArticles() {
        Set<IArticle> articles = new LinkedHashSet<>();
        for (IJournal journal : journals) {
            articles.addAll(journal.getArticles());
        }
        return articles;
    }

}
